/*
 * Keeps each player's named homes in memory, keyed by UUID, and writes them all to homes.yml in
 * saveAll; back locations live only in memory and are lost on restart. The constructor loads
 * homes.yml through setHome, reading each entry with ConfigManager.readLocation. saveAll rebuilds
 * the file from an empty configuration with writeLocation, so a removed home leaves the file at
 * the next save.
 */
package me.belrovia.msurvival.managers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import me.belrovia.msurvival.MSurvival;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds each player's homes, saved to homes.yml, and back location, kept in memory only.
 */
public class PlayerDataManager {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final File file;
    private final Map<UUID, Map<String, Location>> homes = new HashMap<>();
    private final Map<UUID, Location> backLocations = new HashMap<>();

    public PlayerDataManager(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
        this.file = new File(plugin.getDataFolder(), "homes.yml");

        YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
        for (String uuid : data.getKeys(false)) {
            ConfigurationSection section = data.getConfigurationSection(uuid);
            for (String name : section.getKeys(false)) {
                // Home names are the keys under each UUID section; a top-level key that is not a
                // UUID makes UUID.fromString throw and stops the load.
                setHome(UUID.fromString(uuid), name, cfg.readLocation(section, name));
            }
        }
    }

    /** A LinkedHashMap keeps the order the homes were set, which HomesCommand's slots follow. */
    public Map<String, Location> getHomes(UUID uuid) {
        // The first lookup creates and stores an empty map, so even a query for a player with no
        // homes leaves an entry, which saveAll then skips because it has nothing to write.
        return homes.computeIfAbsent(uuid, key -> new LinkedHashMap<>());
    }

    public Location getHome(UUID uuid, String name) {
        return getHomes(uuid).get(name);
    }

    public void setHome(UUID uuid, String name, Location location) {
        // Putting an existing name replaces the location but keeps that home's original place in
        // the LinkedHashMap order.
        getHomes(uuid).put(name, location);
    }

    public void removeHome(UUID uuid, String name) {
        getHomes(uuid).remove(name);
    }

    public boolean homeExists(UUID uuid, String name) {
        return getHomes(uuid).containsKey(name);
    }

    public int getHomeCount(UUID uuid) {
        return getHomes(uuid).size();
    }

    public Location getBackLocation(UUID uuid) {
        return backLocations.get(uuid);
    }

    public void setBackLocation(UUID uuid, Location location) {
        // Only one back location is kept per player; each call overwrites the last.
        backLocations.put(uuid, location);
    }

    public void saveAll() {
        YamlConfiguration data = new YamlConfiguration();
        homes.forEach((uuid, playerHomes) -> playerHomes.forEach(
                (name, location) -> cfg.writeLocation(data, uuid + "." + name, location)));
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save homes.yml: " + e.getMessage());
        }
    }
}
