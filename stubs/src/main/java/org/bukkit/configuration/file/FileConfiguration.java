// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract FileConfigurationOptions options();

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public String getString(String path) {
        return get(path) == null ? null : get(path).toString();
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean ? (Boolean) get(path) : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            ((List<?>) get(path)).forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>(values);
        if (options().copyDefaults) {
            defaults.forEach(saved::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Collections.singleton(new Yaml().dump(saved)));
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object value, String path) {
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
}
