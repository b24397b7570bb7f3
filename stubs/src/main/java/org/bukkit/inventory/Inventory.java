// Stand-in for the Bukkit API, not the real one: only what the plug-in, the console and the tests call.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * A row of slots, each empty (null) or holding a stack.
 */
public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	/**
	 * Puts a copy of the item in the first empty slot.
	 */
	public void addItem(ItemStack item) {
		// When full, the item is lost; Bukkit returns leftovers.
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

	/**
	 * A new array holding every slot.
	 */
	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		System.arraycopy(items, 0, contents, 0, contents.length);
	}
}
