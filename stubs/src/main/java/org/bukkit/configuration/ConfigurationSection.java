// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    boolean isSet(String path);

    void set(String path, Object value);

    String getString(String path);

    int getInt(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
