// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.command;

/**
 * A command as plugin.yml declares it.
 */
public class Command {
	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
