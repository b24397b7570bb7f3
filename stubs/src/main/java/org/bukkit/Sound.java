// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

public enum Sound {
	NOTE_PLING, BLAZE_DEATH, PISTON_EXTEND
}
