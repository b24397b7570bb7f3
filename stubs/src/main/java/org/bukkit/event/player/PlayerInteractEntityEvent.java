// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * A player right-clicks an entity.
 */
public class PlayerInteractEntityEvent extends Event {
	/**
	 * Unlike Bukkit's, not cancellable.
	 */
	private final Player player;
	private final Entity clicked;

	public PlayerInteractEntityEvent(Player who, Entity clickedEntity) {
		player = who;
		clicked = clickedEntity;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getRightClicked() {
		return clicked;
	}
}
