// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Real Bukkit throws on a second call; this stub overwrites.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static ItemFactory getItemFactory() {
        return server.getItemFactory();
    }
}
