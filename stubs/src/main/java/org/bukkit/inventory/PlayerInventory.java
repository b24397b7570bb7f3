// Stand-in for the Bukkit API, not the real one: only what the plug-in, the console and the tests call.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A player's 36 slots, the held slot among them, and four armour slots.
 */
public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	public PlayerInventory() {
		super(36);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	/**
	 * Null empties the four armour slots.
	 */
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < armor.length; i++) {
			armor[i] = items == null ? null : items[i];
		}
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		// No 0–8 check; Bukkit throws outside the hotbar.
		heldSlot = slot;
	}

	/**
	 * The held stack, or a stack of AIR when the held slot is empty.
	 */
	public ItemStack getItemInHand() {
		ItemStack held = getItem(heldSlot);
		return held == null ? new ItemStack(Material.AIR) : held;
	}
}
