/*
 * Changes game modes for /gm and the four shortcut commands /gmc, /gms, /gma and /gmsp, all served
 * by one executor. onCommand picks the branch from the registered command name. The shortcuts go
 * to handleQuick with a fixed mode and permission, while /gm parses its mode argument with
 * parseGameMode. Either path sets the sender's own mode, or another online player's when a name is
 * given and the sender holds msurvival.gamemode.others, and messages both sides.
 */
package me.belrovia.msurvival.commands;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GamemodeCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;

    public GamemodeCommand(MSurvival plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Uses the command's registered name rather than the typed label, so an alias still lands
        // in the right case.
        String cmd = command.getName().toLowerCase();

        return switch (cmd) {
            case "gmc" -> handleQuick(sender, args, GameMode.CREATIVE, "msurvival.gamemode.creative");
            case "gms" -> handleQuick(sender, args, GameMode.SURVIVAL, "msurvival.gamemode.survival");
            case "gma" -> handleQuick(sender, args, GameMode.ADVENTURE, "msurvival.gamemode.adventure");
            case "gmsp" -> handleQuick(sender, args, GameMode.SPECTATOR, "msurvival.gamemode.spectator");
            // Reached by /gm, which expects /gm <mode> [player].
            default -> {
                if (!sender.hasPermission("msurvival.gamemode")) {
                    sender.sendMessage(cfg.getMessage("no-permission"));
                    yield true;
                }

                if (args.length < 1) {
                    sender.sendMessage(cfg.getMessage("gamemode.invalid"));
                    yield true;
                }

                GameMode gm = parseGameMode(args[0]);
                if (gm == null) {
                    sender.sendMessage(cfg.getMessage("gamemode.invalid"));
                    yield true;
                }

                // A second argument selects a target player, and a sender without the others
                // permission is refused outright here.
                if (args.length >= 2) {
                    if (!sender.hasPermission("msurvival.gamemode.others")) {
                        sender.sendMessage(cfg.getMessage("no-permission"));
                        yield true;
                    }
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(cfg.getMessage("player-not-found", "{player}", args[1]));
                        yield true;
                    }
                    target.setGameMode(gm);
                    sender.sendMessage(cfg.getMessage("gamemode.set-other", "{player}", target.getName(), "{mode}", gm.name()));
                    target.sendMessage(cfg.getMessage("gamemode.set-other-notify", "{mode}", gm.name(), "{sender}", sender.getName()));
                } else {
                    // Without a target the sender changes their own mode, which the console cannot
                    // do.
                    if (!(sender instanceof Player player)) {
                        sender.sendMessage(cfg.getMessage("player-only"));
                        yield true;
                    }
                    player.setGameMode(gm);
                    player.sendMessage(cfg.getMessage("gamemode.set-self", "{mode}", gm.name()));
                }
                yield true;
            }
        };
    }

    /**
     * Shared by the four shortcuts; args[0], when present, names the target player.
     */
    private boolean handleQuick(CommandSender sender, String[] args, GameMode gm, String permission) {
        if (!sender.hasPermission(permission)) {
            sender.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        // Unlike /gm, a sender without the others permission who adds a name is not refused: the
        // name is ignored and the sender's own mode changes, so /gmc Steve sets the sender to
        // creative.
        if (args.length >= 1 && sender.hasPermission("msurvival.gamemode.others")) {
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(cfg.getMessage("player-not-found", "{player}", args[0]));
                return true;
            }
            target.setGameMode(gm);
            sender.sendMessage(cfg.getMessage("gamemode.set-other", "{player}", target.getName(), "{mode}", gm.name()));
            target.sendMessage(cfg.getMessage("gamemode.set-other-notify", "{mode}", gm.name(), "{sender}", sender.getName()));
        } else {
            if (!(sender instanceof Player player)) {
                sender.sendMessage(cfg.getMessage("player-only"));
                return true;
            }
            player.setGameMode(gm);
            player.sendMessage(cfg.getMessage("gamemode.set-self", "{mode}", gm.name()));
        }
        return true;
    }

    /**
     * Matching ignores case, so "1", "C" and "creative" all give CREATIVE. Spectator uses "sp"
     * because "s" means survival. Any other input returns null, which /gm reports as
     * gamemode.invalid.
     */
    private GameMode parseGameMode(String input) {
        return switch (input.toLowerCase()) {
            case "0", "s", "survival" -> GameMode.SURVIVAL;
            case "1", "c", "creative" -> GameMode.CREATIVE;
            case "2", "a", "adventure" -> GameMode.ADVENTURE;
            case "3", "sp", "spectator" -> GameMode.SPECTATOR;
            default -> null;
        };
    }
}
