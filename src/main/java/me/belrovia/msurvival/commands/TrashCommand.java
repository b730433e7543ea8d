/*
 * Gives players a disposable six-row chest opened by command, whose contents are wiped when it
 * closes. The command checks the sender and permission, records the player's UUID in a shared set,
 * then opens the inventory. The close listener acts only for players in that set whose closing
 * view title matches the configured trash title.
 */
package me.belrovia.msurvival.commands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class TrashCommand implements CommandExecutor, Listener {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    /**
     * UUIDs of players who opened a trash inventory and have not yet closed a view with the trash
     * title.
     */
    private final Set<UUID> openTrash = new HashSet<>();

    public TrashCommand(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(cfg.getMessage("player-only"));
            return true;
        }

        if (!player.hasPermission("msurvival.trash")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        String title = cfg.getRawMessage("trash.title");
        // 54 slots is six rows of nine, and the null holder ties it to no block or entity.
        Inventory trash = plugin.getServer().createInventory(null, 54, title);
        // Added before opening so the close handler can recognise this player.
        openTrash.add(player.getUniqueId());
        player.openInventory(trash);
        return true;
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;
        UUID uuid = player.getUniqueId();
        if (!openTrash.contains(uuid)) return;

        String title = cfg.getRawMessage("trash.title");
        // If a recorded player closes a view with another title, the set entry stays and that
        // inventory is left alone.
        if (!event.getView().getTitle().equals(title)) return;

        openTrash.remove(uuid);
        // Clear all items — they are permanently deleted
        event.getInventory().clear();
    }
}
