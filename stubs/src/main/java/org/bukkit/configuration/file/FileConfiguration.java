// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.*;

public abstract class FileConfiguration {

    Map<String, Object> values = new LinkedHashMap<>();
    final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract FileConfigurationOptions options();

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /**
     * Looks at loaded values only, whereas Bukkit also counts defaults when copyDefaults is on.
     */
    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            ((List<?>) value).forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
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
