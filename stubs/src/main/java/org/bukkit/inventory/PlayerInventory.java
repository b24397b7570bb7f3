// Stand-in for the Bukkit API, not the real one: only what the plug-in, the console and the tests call.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/**
 * A player's 36 slots, the held slot among them, and four armour slots.
 */
public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	/**
	 * Puts a copy of the item in the first empty slot.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = item.clone();
				return;
			}
		}
	}

	/**
	 * Takes out every stack equal to the item.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (item.equals(contents[i])) {
				contents[i] = null;
			}
		}
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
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
		heldSlot = slot;
	}

	/**
	 * The held stack, or a stack of AIR when the held slot is empty.
	 */
	public ItemStack getItemInHand() {
		ItemStack held = contents[heldSlot];
		return held == null ? new ItemStack(Material.AIR) : held;
	}
}
