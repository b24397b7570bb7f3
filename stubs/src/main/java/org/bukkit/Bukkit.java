// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

/**
 * Hands out the one running server.
 */
public class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces an earlier server; Bukkit's throws instead.
	 */
	static void setServer(Server running) {
		server = running;
	}
}
