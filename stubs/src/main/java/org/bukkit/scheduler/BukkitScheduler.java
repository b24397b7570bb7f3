// Stand-in for the Minecraft server's scheduler, not the real one: ticks pass only when runTicks is called.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on the server's ticks, 20 a second.
 */
public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick;

	/**
	 * Runs the task once, delay ticks from now.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Same task twice keeps one run; Bukkit runs both.
		tasks.put(task, currentTick + delay);
		return tasks.size();
	}

	public void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			List<Runnable> due = new ArrayList<>();
			for (Map.Entry<Runnable, Long> task : tasks.entrySet()) {
				if (task.getValue() <= currentTick) {
					due.add(task.getKey());
				}
			}
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
