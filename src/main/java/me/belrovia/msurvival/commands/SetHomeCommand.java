/*
 * Handles /sethome <name> by storing the player's current location under a lowercased name through
 * PlayerDataManager. It limits how many distinct homes a player can have to the configured
 * maximum, but always allows an existing home to be moved.
 */
package me.belrovia.msurvival.commands;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;

    public SetHomeCommand(MSurvival plugin) {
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

        if (!player.hasPermission("msurvival.home.set")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(cfg.getMessage("home.usage-sethome"));
            return true;
        }

        // Lowercased so home names ignore case and match DelHomeCommand's lookup.
        String name = args[0].toLowerCase();
        boolean exists = pdm.homeExists(player.getUniqueId(), name);

        // The limit only applies to new names: with a maximum of 3 and homes a, b and c, /sethome
        // b still updates while /sethome d is refused.
        if (!exists && pdm.getHomeCount(player.getUniqueId()) >= cfg.getMaxHomes()) {
            player.sendMessage(cfg.getMessage("home.max-reached", "{max}", String.valueOf(cfg.getMaxHomes())));
            return true;
        }

        // Overwrites the location when the name already exists, which is why exists selects the
        // update message below.
        pdm.setHome(player.getUniqueId(), name, player.getLocation());

        if (exists) {
            player.sendMessage(cfg.getMessage("home.set-update", "{home}", name));
        } else {
            player.sendMessage(cfg.getMessage("home.set", "{home}", name));
        }

        return true;
    }
}
