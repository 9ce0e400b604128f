// Bukkit API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {

    String header;

    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
