/*
 * Serves two commands from one executor: /setspawn writes the player's current location into
 * config.yml through ConfigManager, and every other command name routed here teleports the player
 * to that stored spawn. Console senders are turned away before either branch runs. Before the
 * teleport, the player's current location is stored as their back location in PlayerDataManager,
 * so /back returns them to where they stood.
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

/**
 * One executor serves /setspawn and /spawn. The spawn is kept in config.yml.
 */
public class SpawnCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;

    public SpawnCommand(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
        this.pdm = plugin.getPlayerDataManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(cfg.getMessage("player-only"));
            // Returning true keeps the server from also printing the command's usage text.
            return true;
        }

        // As in GamemodeCommand, the registered name is used, so aliases reach the same branch.
        return switch (command.getName().toLowerCase()) {
            case "setspawn" -> setSpawn(player);
            // Any name other than setspawn, spawn included, falls through to the teleport, so a
            // further command routed to this executor would teleport as well.
            default -> teleportToSpawn(player);
        };
    }

    private boolean setSpawn(Player player) {
        if (!player.hasPermission("msurvival.admin.setspawn")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        cfg.setSpawn(player.getLocation());
        player.sendMessage(cfg.getMessage("spawn.set"));
        return true;
    }

    private boolean teleportToSpawn(Player player) {
        if (!player.hasPermission("msurvival.spawn")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        Location spawn = cfg.getSpawn();
        // readLocation gives null while config.yml has no spawn.world entry, that is, before the
        // first /setspawn.
        if (spawn == null) {
            player.sendMessage(cfg.getMessage("spawn.not-set"));
            return true;
        }

        // This must run before the teleport, because afterwards getLocation would already return
        // the spawn.
        pdm.setBackLocation(player.getUniqueId(), player.getLocation());
        player.teleport(spawn);
        player.sendMessage(cfg.getMessage("spawn.teleported"));
        return true;
    }
}
