/*
 * Sets up the plugin's shared state when the server enables it and tears it down on disable.
 * onEnable writes default config files, builds the ConfigManager and PlayerDataManager, then
 * registerModules wires command executors and listeners for each module the config enables. Every
 * command object reads both managers in its constructor, so the managers must exist first. A
 * static instance and getters give other classes access to the managers, and onDisable asks the
 * data manager to save everything.
 */
package me.belrovia.msurvival;

import me.belrovia.msurvival.commands.BackCommand;
import me.belrovia.msurvival.commands.DelHomeCommand;
import me.belrovia.msurvival.commands.GamemodeCommand;
import me.belrovia.msurvival.commands.HomesCommand;
import me.belrovia.msurvival.commands.RTPCommand;
import me.belrovia.msurvival.commands.SetHomeCommand;
import me.belrovia.msurvival.commands.SpawnCommand;
import me.belrovia.msurvival.commands.SurvivalCommand;
import me.belrovia.msurvival.commands.TrashCommand;
import me.belrovia.msurvival.listeners.BackListener;
import me.belrovia.msurvival.managers.ConfigManager;
import me.belrovia.msurvival.managers.PlayerDataManager;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

public class MSurvival extends JavaPlugin {

    /**
     * Set at the start of onEnable and null until then.
     */
    private static MSurvival instance;
    private ConfigManager configManager;
    private PlayerDataManager playerDataManager;

    @Override
    public void onEnable() {
        instance = this;

        // These files are written before ConfigManager is built so it finds them on disk;
        // saveResource with false keeps an existing messages.yml rather than overwriting server
        // edits.
        saveDefaultConfig();
        saveResource("messages.yml", false);

        configManager = new ConfigManager(this);
        playerDataManager = new PlayerDataManager(this);

        // Must come after the two managers are created, because each command captures cfg and pdm
        // in its constructor.
        registerModules();

        int pluginId = 30535;
        new Metrics(this, pluginId);

        getLogger().info("mSurvival v" + getDescription().getVersion() + " enabled!");
    }

    @Override
    public void onDisable() {
        // Null when onEnable stopped before the data manager was created, and nothing is saved in
        // that case.
        if (playerDataManager != null) {
            playerDataManager.saveAll();
        }
        getLogger().info("mSurvival disabled.");
    }

    private void registerModules() {
        if (configManager.isModuleEnabled("gamemode")) {
            GamemodeCommand gmCmd = new GamemodeCommand(this);
            // Each name passed to getCommand must be declared in plugin.yml, since Bukkit returns
            // null for unknown commands. One executor serves all five gamemode commands and tells
            // them apart by command name.
            getCommand("gm").setExecutor(gmCmd);
            getCommand("gmc").setExecutor(gmCmd);
            getCommand("gms").setExecutor(gmCmd);
            getCommand("gma").setExecutor(gmCmd);
            getCommand("gmsp").setExecutor(gmCmd);
        }

        if (configManager.isModuleEnabled("spawn")) {
            SpawnCommand spawnCmd = new SpawnCommand(this);
            getCommand("setspawn").setExecutor(spawnCmd);
            getCommand("spawn").setExecutor(spawnCmd);
        }

        if (configManager.isModuleEnabled("home")) {
            getCommand("sethome").setExecutor(new SetHomeCommand(this));
            getCommand("delhome").setExecutor(new DelHomeCommand(this));
            HomesCommand homesCmd = new HomesCommand(this);
            getCommand("homes").setExecutor(homesCmd);
            // The same HomesCommand object is both executor and listener, so its click handler
            // sees the slot maps that /homes stored.
            getServer().getPluginManager().registerEvents(homesCmd, this);
        }

        // Built even when the back module is off, because BackListener below is always registered
        // and takes this object.
        BackCommand backCmd = new BackCommand(this);
        if (configManager.isModuleEnabled("back")) {
            getCommand("back").setExecutor(backCmd);
        }

        if (configManager.isModuleEnabled("rtp")) {
            getCommand("rtp").setExecutor(new RTPCommand(this));
        }

        if (configManager.isModuleEnabled("trash")) {
            TrashCommand trashCmd = new TrashCommand(this);
            getCommand("trash").setExecutor(trashCmd);
            getServer().getPluginManager().registerEvents(trashCmd, this);
        }

        // /survival is registered whatever the module settings are.
        getCommand("survival").setExecutor(new SurvivalCommand(this));

        getServer().getPluginManager().registerEvents(new BackListener(this, backCmd), this);
    }

    public static MSurvival getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }
}
