// Stand-in for a Minecraft world, not the real one: flat, and only what the plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.inventory.Inventory;

/**
 * A flat world: STONE below y 64 and AIR from there up, unless a block was set.
 */
public class World {
	private final Server server;
	private final Map<String, Material> blocks = new HashMap<>();
	private final Map<String, Inventory> chests = new HashMap<>();

	World(Server server) {
		this.server = server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/**
	 * The type at x y z; Block reads and writes through this and setBlockType.
	 */
	public Material getBlockType(int x, int y, int z) {
		Material type = blocks.get(x + " " + y + " " + z);
		if (type != null) {
			return type;
		}
		return y < 64 ? Material.STONE : Material.AIR;
	}

	public void setBlockType(int x, int y, int z, Material type) {
		String key = x + " " + y + " " + z;
		blocks.put(key, type);
		if (type != Material.CHEST) {
			chests.remove(key);
		}
	}

	/**
	 * The items of the chest at x y z; they are lost once the block is set to another type.
	 */
	public Inventory getInventory(int x, int y, int z) {
		return chests.computeIfAbsent(x + " " + y + " " + z, key -> new Inventory(27));
	}

	/**
	 * Prints the strike, then sets fire in the struck block unless a handler cancels the ignite.
	 */
	public void strikeLightning(Location loc) {
		System.out.println("Lightning strikes at " + loc);
		BlockIgniteEvent ignite = new BlockIgniteEvent(BlockIgniteEvent.IgniteCause.LIGHTNING);
		server.getPluginManager().callEvent(ignite);
		if (!ignite.isCancelled()) {
			loc.getBlock().setType(Material.FIRE);
		}
	}

	/**
	 * Prints the explosion; nothing is damaged.
	 */
	public boolean createExplosion(Location loc, float power, boolean setFire) {
		System.out.println("Explosion at " + loc + " with power " + power + ", fire " + setFire);
		return true;
	}
}
