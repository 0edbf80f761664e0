// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Top-level keys only, which is all that is read or written here. */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract FileConfigurationOptions options();

    public boolean isSet(String path) {
        return values.containsKey(path);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public boolean getBoolean(String path, boolean def) {
        return values.getOrDefault(path, def) instanceof Boolean value ? value : def;
    }

    public String getString(String path) {
        Object value = values.getOrDefault(path, defaults.get(path));
        return value == null ? null : value.toString();
    }
}
