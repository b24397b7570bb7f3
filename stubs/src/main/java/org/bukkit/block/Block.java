// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * A view of one position in a world; its type lives in the world.
 */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.modX, y + face.modY, z + face.modZ);
	}

	public Material getType() {
		return world.getBlockType(x, y, z);
	}

	public void setType(Material type) {
		world.setBlockType(x, y, z, type);
	}

	/**
	 * A snapshot of this block's type as it is now; a chest's also reaches its items.
	 */
	public BlockState getState() {
		if (getType() == Material.CHEST) {
			return new Chest(this, world.getInventory(x, y, z));
		}
		return new BlockState(this, getType());
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Block)) {
			return false;
		}
		Block block = (Block) other;
		return world == block.world && x == block.x && y == block.y && z == block.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y, z);
	}
}
