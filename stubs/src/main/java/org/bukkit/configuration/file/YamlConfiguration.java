// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null) {
                config.values = values;
            }
        } catch (IOException e) {
            // A missing file gives an empty configuration.
        }
        return config;
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>(values);
        if (options.copyDefaults) {
            // Merges top-level keys only: an existing section hides its nested defaults, which
            // Bukkit would still add.
            defaults.forEach(saved::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(options.header == null ? "" : "# " + options.header.replace("\n", "\n# "), new Yaml().dump(saved)));
    }
}
