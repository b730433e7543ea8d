// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private final FileConfiguration config;

    YamlConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String value) {
        // Ignored here; Bukkit writes the header at the top of saved files.
        return this;
    }

    /** Copies the defaults added so far into the values that are not set. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        if (value) config.copyDefaults();
        return this;
    }
}
