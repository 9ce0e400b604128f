// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    public final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        // A missing name gives a NullPointerException here, whereas Bukkit rejects such a file
        // when parsing it.
        return map.get("name").toString();
    }

    public String getVersion() {
        return map.get("version").toString();
    }
}
