/*
 * Prints a coloured help list for /survival that names only the commands whose modules the config
 * enables, framed by divider lines and a header with the plugin version.
 */
package me.belrovia.msurvival.commands;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SurvivalCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;

    public SurvivalCommand(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
    }

    /**
     * Arguments are ignored, so /survival and /survival help print the same list.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sendHelp(sender);
        return true;
    }

    private void sendHelp(CommandSender sender) {
        // Uses ampersand colour codes; &8&m draws the spaces as a grey struck-through line that
        // acts as a divider, and &r resets the formatting.
        String line = cfg.colorize("&8&m                                        &r");
        String header = cfg.colorize("  &b&lmSurvival &7v" + plugin.getDescription().getVersion() + " &8- &7Commands");

        sender.sendMessage(line);
        sender.sendMessage(header);
        sender.sendMessage(line);

        if (cfg.isModuleEnabled("gamemode")) {
            sendEntry(sender, "/gm <mode> [player]", "Change gamemode.");
            sendEntry(sender, "/gmc /gms /gma /gmsp", "Quick gamemode aliases.");
        }
        if (cfg.isModuleEnabled("spawn")) {
            // Only senders allowed to set the spawn see the /setspawn entry; the other entries are
            // shown regardless of permission.
            if (sender.hasPermission("msurvival.admin.setspawn")) {
                sendEntry(sender, "/setspawn", "Set the server spawn.");
            }
            sendEntry(sender, "/spawn", "Teleport to spawn.");
        }
        if (cfg.isModuleEnabled("home")) {
            sendEntry(sender, "/sethome <name>", "Set a home.");
            sendEntry(sender, "/delhome <name>", "Delete a home.");
            sendEntry(sender, "/homes", "Open homes GUI.");
        }
        if (cfg.isModuleEnabled("back")) {
            sendEntry(sender, "/back", "Return to previous location.");
        }
        if (cfg.isModuleEnabled("rtp")) {
            sendEntry(sender, "/rtp", "Teleport to a random location.");
        }
        if (cfg.isModuleEnabled("trash")) {
            sendEntry(sender, "/trash", "Open a disposable inventory.");
        }
        // Always listed, matching MSurvival, which registers /survival whatever the module
        // settings are.
        sendEntry(sender, "/survival [help]", "Show this help.");

        sender.sendMessage(line);
    }

    /**
     * Formats one entry as the command in aqua, a dark separator, then the description in grey.
     */
    private void sendEntry(CommandSender sender, String cmd, String desc) {
        sender.sendMessage(cfg.colorize("  &b" + cmd + " &8» &7" + desc));
    }
}
