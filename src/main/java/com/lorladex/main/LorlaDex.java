/*
 * Runs a server plugin: at startup it writes default item names, descriptions, messages and
 * numeric settings to the config, then registers nine stick listeners and the stick command, each
 * given this plugin instance. It also keeps a per-block count of overlapping lava and water cages.
 * cage must run with a cage's block snapshots before the cage is built, and uncage with the same
 * snapshots after its restore. Only the last uncage over a block puts back its first saved state
 * and any container items.
 */
package com.lorladex.main;

import com.lorladex.commands.Commands;
import com.lorladex.events.BurnStickEvent;
import com.lorladex.events.ExplosionStickEvent;
import com.lorladex.events.KickStickEvent;
import com.lorladex.events.KillStickEvent;
import com.lorladex.events.KnockbackStickEvent;
import com.lorladex.events.LavaStickEvent;
import com.lorladex.events.PurgeStickEvent;
import com.lorladex.events.ThunderStickEvent;
import com.lorladex.events.WaterStickEvent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Listener;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public class LorlaDex extends JavaPlugin implements Listener
{
	// Each block under a lava or water cage that is not restored yet: how many cages cover it,
	// its state before the first of them, and a container's items, kept out while it is glass.
	private Map<Block, Integer> cages = new HashMap<>();
	private Map<Block, BlockState> originals = new HashMap<>();
	/**
	 * A block has an entry in originals exactly while it has one in cages, and an entry here only
	 * if its first snapshot was a container.
	 */
	private Map<Block, ItemStack[]> stored = new HashMap<>();

	/**
	 * Takes a cage's snapshots before it is built. A block that an earlier cage still covers keeps
	 * the state from before that cage, so a later restore cannot put glass or liquid back.
	 */
	public void cage(BlockState... states)
	{
		// A block listed twice in one call is counted twice, so uncage must receive the same list
		// for the counts to return to zero.
		for(BlockState state : states) {
			Block block = state.getBlock();
			// merge returns the new count, so 1 means no earlier cage covers the block. For
			// example, two overlapping cages give counts 1 then 2, and only the first snapshot is
			// kept.
			if(cages.merge(block, 1, Integer::sum) == 1) {
				originals.put(block, state);
				if(state instanceof InventoryHolder) {
					// The contents are read before the clear, and kept here so uncage can hand
					// them back once the block is a container again.
					stored.put(block, ((InventoryHolder) state).getInventory().getContents());
					((InventoryHolder) state).getInventory().clear();
				}
			}
		}
	}

	/**
	 * Takes the same snapshots once the cage's restore has run. The last cage over a block puts
	 * back the state it had before all of them, and a container's items.
	 */
	public void uncage(BlockState... states)
	{
		for(BlockState state : states) {
			Block block = state.getBlock();
			// Each block must have gone through cage first. For the two-cage example, the counts
			// fall to 1 and then 0, and only that second uncage restores anything.
			if(cages.merge(block, -1, Integer::sum) == 0) {
				// merge keeps an entry whose value is zero, so it is removed here to stop finished
				// blocks piling up in the map.
				cages.remove(block);
				// Passing true forces the saved type back even though the block is now glass or
				// liquid.
				originals.remove(block).update(true);
				// The value is null for blocks that were not containers, so only containers get
				// their items back.
				ItemStack[] items = stored.remove(block);
				if(items != null) {
					((InventoryHolder) block.getState()).getInventory().setContents(items);
				}
			}
		}
	}
	
	/**
	 * The defaults only fill keys the saved config lacks, so values a server owner has already set
	 * are kept.
	 */
	public void loadConfiguration()
	{
		getConfig().addDefault("Stick.Kill.Name", "&2Kill Stick");
		getConfig().addDefault("Stick.Burn.Name", "&2Burn Stick");
		getConfig().addDefault("Stick.Kick.Name", "&2Kick Stick");
		getConfig().addDefault("Stick.Purge.Name", "&2Purge Stick");
		getConfig().addDefault("Stick.Knockback.Name", "&2Knockback Stick");
		getConfig().addDefault("Stick.Thunder.Name", "&2Thunder Stick");
		getConfig().addDefault("Stick.Explosion.Name", "&2Explosion Stick");
		getConfig().addDefault("Stick.Lava.Name", "&2Lava Stick");
		getConfig().addDefault("Stick.Water.Name", "&2Water Stick");
		
		getConfig().addDefault("Stick.Kill.Lore", "&4Instantly kill hitted player");
		getConfig().addDefault("Stick.Burn.Lore" , "&4Burn hitted player to death");
		getConfig().addDefault("Stick.Kick.Lore" , "&4Kick hitted player from the server");
		getConfig().addDefault("Stick.Purge.Lore" , "&4Hitted player got all buff and items removed");
		getConfig().addDefault("Stick.Knockback.Lore" , "&4Push hitted player far away");
		getConfig().addDefault("Stick.Thunder.Lore" , "&4Strikes hitted player with lightning");
		getConfig().addDefault("Stick.Explosion.Lore" , "&4Create explosion on hitted player");
		getConfig().addDefault("Stick.Lava.Lore" , "&4Trap hitted player in a lava cell");
		getConfig().addDefault("Stick.Water.Lore" , "&4Trap hitted player in a water cell");
		
		getConfig().addDefault("Stick.Kill.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Kill.VictimMessage", "You've been killed by &4%a&r using %i");
		getConfig().addDefault("Stick.Burn.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Burn.VictimMessage", "You've been burned by &4%a&r using %i");
		getConfig().addDefault("Stick.Kick.CastMessage" , "You've casted %i");
		getConfig().addDefault("Stick.Kick.VictimMessage", "You've been kicked by %a using %i");
		getConfig().addDefault("Stick.Purge.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Purge.VictimMessage", "You've been purged by &4%a&r using %i");
		getConfig().addDefault("Stick.Knockback.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Knockback.VictimMessage", "You've been pushed by &4%a&r using %i");
		getConfig().addDefault("Stick.Thunder.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Thunder.VictimMessage", "You've been striked by lightning by &4%a&r using %i");
		getConfig().addDefault("Stick.Explosion.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Explosion.VictimMessage", "You've been blownup by explosion by &4%a&r using %i");
		getConfig().addDefault("Stick.Lava.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Lava.VictimMessage", "You've been trapped in lava cell by &4%a&r using %i");
		getConfig().addDefault("Stick.Water.CastMessage" , "You've casted %i&r on &4%v");
		getConfig().addDefault("Stick.Water.VictimMessage", "You've been trapped in water cell by &4%a&r using %i");
		
		
		getConfig().addDefault("Stick.Kill.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Burn.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Kick.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Purge.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Knockback.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Thunder.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Explosion.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Lava.OnGiven" , "You've been given a %i");
		getConfig().addDefault("Stick.Water.OnGiven" , "You've been given a %i");
		
		// These three values are stored as integers. The other defaults are all text.
		getConfig().addDefault("Stick.Explosion.Power", 2);
		getConfig().addDefault("Stick.Lava.Duration", 5);
		getConfig().addDefault("Stick.Water.Duration", 60);
		
		getConfig().addDefault("NoPermission", "&4 You don't have enough permission to do this");
		
		
		// Don't edit anything below these lines! //
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onEnable()
	{
		
		// The plugin registers itself as a listener before the config is loaded.
		getServer().getPluginManager().registerEvents(this,this);
		// The defaults are written before any stick listener or the command is created.
		loadConfiguration();
		
		System.out.print("[LorlaDex] Config.yml created");
		
        // Each of the nine listeners receives this instance, which gives them access to the config
        // and to the cage and uncage methods.
        Bukkit.getServer().getPluginManager().registerEvents(new KillStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new BurnStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new KickStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PurgeStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new KnockbackStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ThunderStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ExplosionStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new LavaStickEvent(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new WaterStickEvent(this), this);
        // The stick command must be declared in the plugin's descriptor, or getCommand returns
        // null and startup fails here.
        getCommand("stick").setExecutor(new Commands(this));
        
	
	}
	
}
