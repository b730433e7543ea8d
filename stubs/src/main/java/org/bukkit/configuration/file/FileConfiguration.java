// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/** Values are nested maps; a path's dots step into them. */
public abstract class FileConfiguration implements ConfigurationSection {

    Map<String, Object> map = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract String saveToString();

    /**
     * Parent folders are not created here, unlike Bukkit's save, which creates them first.
     */
    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    void copyDefaults() {
        defaults.forEach((path, value) -> {
            if (!isSet(path)) set(path, value);
        });
    }

    public Object get(String path) {
        // Defaults added with addDefault are not consulted here until they are copied, whereas
        // Bukkit's get falls back to them.
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) return null;
            node = section.get(key);
        }
        return node;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = map;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored, so only top-level keys are returned, whereas Bukkit with true
        // also lists nested paths.
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public boolean isSet(String path) {
        return get(path) != null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    /** The section shares this configuration's map, so what is set in it is saved here. */
    @Override
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map<?, ?> section)) return null;
        YamlConfiguration view = new YamlConfiguration();
        view.map = (Map<String, Object>) section;
        return view;
    }
}
