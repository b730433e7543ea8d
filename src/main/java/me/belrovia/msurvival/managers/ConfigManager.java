package me.belrovia.msurvival.managers;

import java.io.File;
import java.util.List;

import me.belrovia.msurvival.MSurvival;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads config.yml and messages.yml. Messages are coloured with '&' codes, and placeholders are
 * given in pairs, such as "{home}", name.
 */
public class ConfigManager {

    private final MSurvival plugin;
    private final FileConfiguration messages;

    /**
     * messages.yml is read once here, so later edits to the file show only when a new
     * ConfigManager is made.
     */
    public ConfigManager(MSurvival plugin) {
        this.plugin = plugin;
        // onEnable has already copied messages.yml into the data folder.
        this.messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
    }

    /**
     * A module key that is absent and has no default reads as false, so leaving a module out of
     * config.yml disables it.
     */
    public boolean isModuleEnabled(String name) {
        return plugin.getConfig().getBoolean("modules." + name);
    }

    public int getMaxHomes() {
        return plugin.getConfig().getInt("homes.max");
    }

    public int getRtpRadius() {
        return plugin.getConfig().getInt("rtp.radius");
    }

    public int getRtpMinRadius() {
        return plugin.getConfig().getInt("rtp.min-radius");
    }

    public int getRtpMaxAttempts() {
        return plugin.getConfig().getInt("rtp.max-attempts");
    }

    /** The spawn set by /setspawn, or null before one is set. */
    public Location getSpawn() {
        return readLocation(plugin.getConfig(), "spawn");
    }

    /** Saves config.yml at once, so the spawn survives a restart. */
    public void setSpawn(Location location) {
        writeLocation(plugin.getConfig(), "spawn", location);
        plugin.saveConfig();
    }

    public String getMessage(String key, String... placeholders) {
        // The prefix is coloured with the message, so a colour left open at its end carries into
        // the text.
        return colorize(messages.getString("prefix") + fill(messages.getString(key), placeholders));
    }

    /** The message without the prefix, for inventory titles and item names. */
    public String getRawMessage(String key, String... placeholders) {
        return colorize(fill(messages.getString(key), placeholders));
    }

    public List<String> getMessageList(String key) {
        return messages.getStringList(key).stream().map(this::colorize).toList();
    }

    public String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private String fill(String text, String... placeholders) {
        // Placeholders go in key and value pairs; an odd last key without a value is skipped.
        // Example: ("{home}", "base") turns "Home {home} set." into "Home base set."
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            // Every occurrence is replaced, pair by pair in order, so a value that contains a
            // later key is replaced as well.
            text = text.replace(placeholders[i], placeholders[i + 1]);
        }
        return text;
    }

    /** Stores a location as its world's name, x, y, z, yaw and pitch under path. */
    void writeLocation(ConfigurationSection section, String path, Location location) {
        // The location must have a world, since its name is what is stored.
        section.set(path + ".world", location.getWorld().getName());
        section.set(path + ".x", location.getX());
        section.set(path + ".y", location.getY());
        section.set(path + ".z", location.getZ());
        // Stored as doubles and narrowed back to float in readLocation.
        section.set(path + ".yaw", (double) location.getYaw());
        section.set(path + ".pitch", (double) location.getPitch());
    }

    Location readLocation(ConfigurationSection section, String path) {
        // Only the world key decides whether a location exists; missing coordinates read as 0.
        if (!section.isSet(path + ".world")) return null;
        return new Location(plugin.getServer().getWorld(section.getString(path + ".world")),
                section.getDouble(path + ".x"), section.getDouble(path + ".y"), section.getDouble(path + ".z"),
                (float) section.getDouble(path + ".yaw"), (float) section.getDouble(path + ".pitch"));
    }
}
