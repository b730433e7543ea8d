/*
 * Shows a player's homes as a chest GUI and acts on clicks in it. openGUI places one bed item per
 * home and records which slot holds which home name in openGUIs, keyed by player UUID.
 * onInventoryClick reads that map to teleport on a left click or delete on a right click, and
 * onInventoryClose drops the entry. After a delete, the GUI reopens one tick later to show the
 * remaining homes.
 */
package me.belrovia.msurvival.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomesCommand implements CommandExecutor, Listener {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;

    /**
     * Maps each player's UUID to a slot-index-to-home-name map for the homes GUI they have open; a
     * player has no entry when no GUI is open.
     */
    private final Map<UUID, Map<Integer, String>> openGUIs = new HashMap<>();

    public HomesCommand(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
        this.pdm = plugin.getPlayerDataManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(cfg.getMessage("player-only"));
            return true;
        }

        if (!player.hasPermission("msurvival.home.list")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        openGUI(player);
        return true;
    }

    public void openGUI(Player player) {
        Map<String, Location> homes = pdm.getHomes(player.getUniqueId());
        String title = cfg.getRawMessage("home.gui.title");

        // Uses nine slots per row, with at least one and at most six rows. For example, 10 homes
        // give ceil(10 / 9.0) = 2 rows (18 slots), and no homes still give one row for the barrier
        // item.
        int rows = Math.max(1, (int) Math.ceil(Math.max(homes.size(), 1) / 9.0));
        rows = Math.min(rows, 6);

        Inventory inv = plugin.getServer().createInventory(null, rows * 9, title);

        Map<Integer, String> slotMap = new HashMap<>();

        // Slot 4 is the middle of the first row. slotMap stays empty here, so clicking the barrier
        // does nothing.
        if (homes.isEmpty()) {
            ItemStack noHomes = new ItemStack(Material.BARRIER);
            ItemMeta meta = noHomes.getItemMeta();
            meta.setDisplayName(cfg.getRawMessage("home.gui.no-homes-name"));
            meta.setLore(cfg.getMessageList("home.gui.no-homes-lore"));
            noHomes.setItemMeta(meta);
            inv.setItem(4, noHomes);
        } else {
            // Items fill slots in the iteration order of the map that getHomes returns.
            int slot = 0;
            for (Map.Entry<String, Location> entry : homes.entrySet()) {
                String name = entry.getKey();
                inv.setItem(slot, createHomeItem(name));
                slotMap.put(slot, name);
                slot++;
            }
        }

        player.openInventory(inv);
        // Stored after openInventory because opening a new inventory closes the old one and fires
        // onInventoryClose, which would otherwise remove the fresh map when the GUI is reopened.
        openGUIs.put(player.getUniqueId(), slotMap);
    }

    private ItemStack createHomeItem(String homeName) {
        ItemStack item = new ItemStack(Material.RED_BED);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(cfg.getRawMessage("home.gui.item-name", "{home}", homeName));
        meta.setLore(cfg.getMessageList("home.gui.item-lore"));
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        UUID uuid = player.getUniqueId();
        if (!openGUIs.containsKey(uuid)) return;

        String title = cfg.getRawMessage("home.gui.title");
        // Both the tracked-player check and a title match are needed before cancelling, so other
        // inventories keep working normally.
        if (!event.getView().getTitle().equals(title)) return;

        // Every click in the GUI is cancelled so no item can be taken or moved, including clicks
        // on empty slots.
        event.setCancelled(true);

        // Raw slots number the top inventory first, so clicks in the player's own inventory have
        // indexes past the GUI and are not in slotMap.
        int slot = event.getRawSlot();
        Map<Integer, String> slotMap = openGUIs.get(uuid);

        if (!slotMap.containsKey(slot)) return;

        String homeName = slotMap.get(slot);

        switch (event.getClick()) {
            case LEFT -> {
                Location loc = pdm.getHome(uuid, homeName);
                if (loc == null) {
                    player.sendMessage(cfg.getMessage("home.not-found", "{home}", homeName));
                    return;
                }
                // The back point is the spot before the teleport, so /back returns here.
                pdm.setBackLocation(uuid, player.getLocation());
                player.closeInventory();
                player.teleport(loc);
                player.sendMessage(cfg.getMessage("home.teleported", "{home}", homeName));
            }
            case RIGHT -> {
                pdm.removeHome(uuid, homeName);
                player.sendMessage(cfg.getMessage("home.deleted", "{home}", homeName));
                // Deferred by one tick because Bukkit does not support opening an inventory from
                // inside a click event handler.
                openGUIAfterTick(player);
            }
            // Shift, middle and other clicks do nothing beyond the cancel above.
            default -> {}
        }
    }

    private void openGUIAfterTick(Player player) {
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> openGUI(player), 1L);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Removes the entry on any inventory close, not only when the homes GUI closes.
        openGUIs.remove(event.getPlayer().getUniqueId());
    }
}
