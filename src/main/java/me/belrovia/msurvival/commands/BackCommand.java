/*
 * Handles /back for players by teleporting them to the location PlayerDataManager stores as their
 * back point; saveBack lets other code set that point.
 */
package me.belrovia.msurvival.commands;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;

    public BackCommand(MSurvival plugin) {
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

        if (!player.hasPermission("msurvival.back")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        // Null when nothing has been recorded for this player yet.
        Location back = pdm.getBackLocation(player.getUniqueId());
        if (back == null) {
            player.sendMessage(cfg.getMessage("back.no-location"));
            return true;
        }

        // The spot captured before teleporting is passed to setBackLocation, so a second /back
        // returns there and repeated calls swap the player between the same two places.
        Location current = player.getLocation();
        player.teleport(back);
        pdm.setBackLocation(player.getUniqueId(), current);
        player.sendMessage(cfg.getMessage("back.teleported"));
        return true;
    }

    /**
     * Stores a location as the player's back point through PlayerDataManager; MSurvival hands this
     * instance to BackListener.
     */
    public void saveBack(Player player, Location location) {
        pdm.setBackLocation(player.getUniqueId(), location);
    }
}
