// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * A block's type taken at one moment, which update puts back.
 */
public class BlockState {
	private final Block block;
	private final Material type;

	BlockState(Block block, Material type) {
		this.block = block;
		this.type = type;
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * Ignores force; Bukkit's skips a changed block unless forced.
	 */
	public boolean update(boolean force) {
		block.setType(type);
		return true;
	}
}
