/*
 * Teleports a player to a random spot in their current world for /rtp. A scheduled task tries up
 * to the configured number of random x and z columns, each between the configured minimum and
 * maximum distance from 0 on its axis. It takes the first column whose highest block is solid with
 * two air blocks above. A second task then reports failure or records the back point and
 * teleports.
 */
package me.belrovia.msurvival.commands;

import java.util.Random;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RTPCommand implements CommandExecutor {

    private final MSurvival plugin;
    private final ConfigManager cfg;
    private final PlayerDataManager pdm;
    private final Random random = new Random();

    public RTPCommand(MSurvival plugin) {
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

        if (!player.hasPermission("msurvival.rtp")) {
            player.sendMessage(cfg.getMessage("no-permission"));
            return true;
        }

        player.sendMessage(cfg.getMessage("rtp.searching"));

        // The search runs in a main-thread task, since worlds may not be read from other threads.
        // The teleport and messages follow in a later runTask.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            // Settings are read when the task runs, not when the command was typed.
            int radius = cfg.getRtpRadius();
            int minRadius = cfg.getRtpMinRadius();
            int maxAttempts = cfg.getRtpMaxAttempts();
            World world = player.getWorld();

            Location found = null;

            // With maxAttempts of zero or less the loop never runs and the player gets rtp.failed.
            for (int attempt = 0; attempt < maxAttempts; attempt++) {
                int x = randomCoord(minRadius, radius);
                int z = randomCoord(minRadius, radius);

                Location candidate = tryGetSafeLocation(world, x, z);
                if (candidate != null) {
                    found = candidate;
                    break;
                }
            }

            // Copied to a final local because the lambda below can only capture effectively final
            // variables.
            final Location destination = found;

            plugin.getServer().getScheduler().runTask(plugin, () -> {
                if (destination == null) {
                    player.sendMessage(cfg.getMessage("rtp.failed"));
                    return;
                }
                // Taken just before the teleport, so /back returns the player to where they stood.
                pdm.setBackLocation(player.getUniqueId(), player.getLocation());
                player.teleport(destination);
                player.sendMessage(cfg.getMessage("rtp.teleported"));
            });
        });

        return true;
    }

    /**
     * Picks a distance in [min, max) and a random sign, so min 100 and max 1000 give 100 to 999 or
     * -999 to -100. max must exceed min, because nextInt throws IllegalArgumentException for a
     * bound of zero or less. x and z are drawn separately.
     */
    private int randomCoord(int min, int max) {
        int value = min + random.nextInt(max - min);
        return random.nextBoolean() ? value : -value;
    }

    private Location tryGetSafeLocation(World world, int x, int z) {
        try {
            Block block = world.getHighestBlockAt(x, z);
            if (!isSafe(block)) return null;
            // Adding 0.5 centres the player on the block, and adding 1 puts their feet on its top
            // face.
            return block.getLocation().add(0.5, 1, 0.5);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isSafe(Block block) {
        Material type = block.getType();

        // The highest block must be something to stand on, not air or a liquid.
        if (type == Material.AIR
                || type == Material.WATER
                || type == Material.LAVA
                || type == Material.VOID_AIR
                || type == Material.CAVE_AIR) {
            return false;
        }

        Block above1 = block.getRelative(0, 1, 0);
        Block above2 = block.getRelative(0, 2, 0);

        // Requires two blocks of headroom for the player's body; only plain AIR passes here, not
        // CAVE_AIR or any other block.
        return above1.getType() == Material.AIR
                && above2.getType() == Material.AIR;
    }
}
