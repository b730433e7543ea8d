package me.belrovia.msurvival.listeners;

import me.belrovia.msurvival.MSurvival;
import me.belrovia.msurvival.commands.BackCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Records where a player died, so /back after the respawn returns there. The plug-in's own
 * teleports save their back location themselves.
 */
public class BackListener implements Listener {

    private final MSurvival plugin;
    private final BackCommand backCmd;

    public BackListener(MSurvival plugin, BackCommand backCmd) {
        this.plugin = plugin;
        this.backCmd = backCmd;
    }

    /**
     * The player's location here is where they died, so /back after the respawn returns to the
     * death spot.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        backCmd.saveBack(player, player.getLocation());
    }
}
