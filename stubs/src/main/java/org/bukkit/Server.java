// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    PluginCommand getPluginCommand(String name);

    Player getPlayer(String name);

    World getWorld(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    ItemFactory getItemFactory();
}
