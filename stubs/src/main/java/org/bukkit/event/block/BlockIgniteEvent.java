// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.event.Event;

/**
 * A block is about to catch fire; a handler may cancel it.
 */
public class BlockIgniteEvent extends Event {
	public enum IgniteCause {
		/**
		 * Bukkit also has causes such as SPREAD.
		 */
		LIGHTNING, FLINT_AND_STEEL
	}

	private final IgniteCause cause;
	private boolean cancelled;

	public BlockIgniteEvent(IgniteCause cause) {
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
