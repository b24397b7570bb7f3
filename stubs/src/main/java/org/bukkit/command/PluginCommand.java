// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.command;

/**
 * A plug-in's command, run by the executor that the plug-in sets.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Hands the command to the executor; when it returns false the sender gets the usage.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		if (getUsage() != null) {
			// The usage is sent as is; Bukkit replaces <command> with label.
			sender.sendMessage(getUsage());
		}
		return false;
	}
}
