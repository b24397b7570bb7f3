// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest's state; its inventory is the one the chest holds in the world now.
 */
public class Chest extends BlockState implements InventoryHolder {
	private final Inventory inventory;

	Chest(Block block, Inventory inventory) {
		super(block, Material.CHEST);
		this.inventory = inventory;
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
