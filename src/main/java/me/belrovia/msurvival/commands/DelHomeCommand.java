/*
 * Handles /delhome <name>. After the player and permission checks, it removes a named home through
 * PlayerDataManager and tells the player whether the home was found.
 */
package me.belrovia.msurvival.commands;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelHomeCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;

    public DelHomeCommand(MSurvival plugin) {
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

        if (!player.hasPermission("msurvival.home.delete")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        // Only args[0] is used, and any extra words are ignored.
        if (args.length < 1) {
            player.sendMessage(cfg.getMessage("home.usage-delhome"));
            return true;
        }

        // Lowercased the same way SetHomeCommand stores names, so /delhome Base matches a home set
        // as base.
        String name = args[0].toLowerCase();

        // Checked first so a missing name gets home.not-found instead of a removal followed by a
        // success message.
        if (!pdm.homeExists(player.getUniqueId(), name)) {
            player.sendMessage(cfg.getMessage("home.not-found", "{home}", name));
            return true;
        }

        pdm.removeHome(player.getUniqueId(), name);
        player.sendMessage(cfg.getMessage("home.deleted", "{home}", name));
        return true;
    }
}
