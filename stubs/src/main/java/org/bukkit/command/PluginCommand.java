// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Null until a plug-in sets one: the host then reports the command as having no executor. */
    public CommandExecutor getExecutor() {
        return executor;
    }
}
