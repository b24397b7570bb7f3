/*
 * Traps a right-clicked player in a glass shell with lava at head height, then puts back every
 * block it changed after a configured delay. onPlayerHit first snapshots the blocks and hands the
 * snapshots to plugin.cage. It then overwrites the blocks, sends messages built from config
 * templates and schedules a main-thread task. That task writes each snapshot back and then passes
 * the same snapshots to plugin.uncage. The snapshots must be taken before any block is edited,
 * because the restore uses nothing else.
 */
package com.lorladex.events;

import com.lorladex.commands.Commands;
import com.lorladex.main.LorlaDex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The handler only fires once an instance is registered as a listener; until then the
 * constructor's stored reference is all the object holds.
 */
public class LavaStickEvent implements Listener{
	/**
	 * Shared plugin instance: it supplies the message templates and the duration, owns the
	 * scheduled restore task, and receives the snapshots through cage and uncage.
	 */
	LorlaDex plugin;
	/**
	 * Keeps the plugin reference and does no other work.
	 */
	public LavaStickEvent(LorlaDex mainPlugin) {
		plugin = mainPlugin;
	}
	
	/**
	 * This runs for every right-click on an entity. Nothing happens unless the target is a player,
	 * the held item equals Commands.lavastick exactly, and the clicker has lorladex.stick.lava.
	 */
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		// Clicks on any other kind of entity fall through with no effect, and the cast of the
		// clicked entity to Player below depends on this check.
		if(e.getRightClicked() instanceof Player) {
			// ItemStack.equals compares type, amount and item meta, so a stick with a different
			// name, lore or stack size does not match the template held in Commands.lavastick.
			if(e.getPlayer().getInventory().getItemInHand().equals(Commands.lavastick)) {
				Player attacker = e.getPlayer();
				Player victim = (Player) e.getRightClicked();
				// The permission is tested after the item check, and a player who lacks it gets no
				// message and causes no block change.
				if(attacker.hasPermission("lorladex.stick.lava")) {
					// Every position below is taken relative to the block holding the victim's
					// feet. That block is never captured or changed, so the victim keeps standing
					// in it.
					Location victimloc = victim.getLocation();
					// Used only as the place where the attacker's sound plays.
					Location attackerloc = attacker.getLocation();
					// These snapshots are taken before any edit so they hold the original blocks.
					// before is the head block, before1 to before9 the 3x3 floor under the feet,
					// and before10 to before17 the eight blocks around the feet. before18 to
					// before26 form the ring at head height and before27 to before36 the 3x3 roof
					// two blocks up. before26 names the same block as before18 and before36 the
					// same as before28, so 37 states cover 35 blocks.
					final BlockState before = victimloc.getBlock().getRelative(BlockFace.UP).getState();
					final BlockState before1 = victimloc.getBlock().getRelative(BlockFace.DOWN).getState();
					final BlockState before2 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getState();
					final BlockState before3 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getState();
					final BlockState before4 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getState();
					final BlockState before5 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getState();
					final BlockState before6 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).getState();
					final BlockState before7 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).getState();
					final BlockState before8 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).getState();
					final BlockState before9 = victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					final BlockState before10 = victimloc.getBlock().getRelative(BlockFace.NORTH).getState();
					final BlockState before11 = victimloc.getBlock().getRelative(BlockFace.EAST).getState();
					final BlockState before12 = victimloc.getBlock().getRelative(BlockFace.WEST).getState();
					final BlockState before13 = victimloc.getBlock().getRelative(BlockFace.SOUTH).getState();
					final BlockState before14 = victimloc.getBlock().getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).getState();
					final BlockState before15 = victimloc.getBlock().getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).getState();
					final BlockState before16 = victimloc.getBlock().getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).getState();
					final BlockState before17 = victimloc.getBlock().getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					final BlockState before18 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					final BlockState before19 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getState();
					final BlockState before20 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getState();
					final BlockState before21 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getState();
					final BlockState before22 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getState();
					final BlockState before23 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).getState();
					final BlockState before24 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).getState();
					final BlockState before25 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).getState();
					final BlockState before26 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					final BlockState before27 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getState();
					final BlockState before28 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					final BlockState before29 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getState();
					final BlockState before30 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getState();
					final BlockState before31 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getState();
					final BlockState before32 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getState();
					final BlockState before33 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).getState();
					final BlockState before34 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).getState();
					final BlockState before35 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).getState();
					final BlockState before36 = victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).getState();
					// cage receives the snapshots while they still describe the untouched blocks,
					// before any glass is placed; uncage later gets the very same objects.
					plugin.cage(before, before1, before2, before3, before4, before5, before6, before7, before8,
							before9, before10, before11, before12, before13, before14, before15, before16, before17,
							before18, before19, before20, before21, before22, before23, before24, before25, before26,
							before27, before28, before29, before30, before31, before32, before33, before34, before35,
							before36);
					// Player.playSound is heard only by the player it is called on, here the
					// attacker.
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					// Glass goes into the snapshotted positions in the same layer order: floor,
					// feet ring, head ring, roof. Every block turned to glass here has a matching
					// snapshot, so the restore can undo all of it.
					victimloc.getBlock().getRelative(BlockFace.DOWN).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.NORTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.WEST).setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getRelative(BlockFace.EAST).setType(Material.GLASS);
					// The head block is the one snapshotted position not turned to glass. It
					// becomes lava only after the glass around it is set, and the snapshot in
					// before puts it back.
					victimloc.getBlock().getRelative(BlockFace.UP).setType(Material.LAVA);
					// The template comes from Stick.Lava.CastMessage. %v becomes the victim's
					// display name, %a the attacker's and %i the held item's display name plus a
					// reset code, so the item's colours stop there. The '&' codes then become
					// colours. With attacker X and victim Y, "&c%a caged %v" reads "X caged Y" in
					// red. Replacements run in the order %v, %a, %i, so a display name that itself
					// contains %a or %i is substituted as well.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Lava.CastMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					// Same substitutions using Stick.Lava.VictimMessage, sent to the victim.
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Lava.VictimMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					 // The restore runs on the main server thread, which block changes require.
					 // The delay is in ticks: the configured Stick.Lava.Duration is in
					 // seconds, times 20 ticks per second. For example, Duration 5 gives
					 // 100 ticks.
					 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new BukkitRunnable() {
						 
						    // Runs once after the delay and reads the final snapshot variables
						    // from the enclosing method, which an anonymous class can only capture
						    // when they are final.
						    public void run() {
						       // Restore the original blocks
						       before.update(true);
						       before1.update(true);
						       before2.update(true);
						       before3.update(true);
						       before4.update(true);
						       before5.update(true);
						       before6.update(true);
						       before7.update(true);
						       before8.update(true);
						       before9.update(true);
						       before10.update(true);
						       before11.update(true);
						       before12.update(true);
						       before13.update(true);
						       before14.update(true);
						       before15.update(true);
						       before16.update(true);
						       before17.update(true);
						       before18.update(true);
						       before19.update(true);
						       before20.update(true);
						       before21.update(true);
						       before22.update(true);
						       before23.update(true);
						       before24.update(true);
						       before25.update(true);
						       before26.update(true);
						       before27.update(true);
						       before28.update(true);
						       before29.update(true);
						       before30.update(true);
						       before31.update(true);
						       before32.update(true);
						       before33.update(true);
						       before34.update(true);
						       before35.update(true);
						       before36.update(true);
						       // uncage is called only after every snapshot has been written back.
						       plugin.uncage(before, before1, before2, before3, before4, before5, before6, before7,
								before8, before9, before10, before11, before12, before13, before14, before15,
								before16, before17, before18, before19, before20, before21, before22, before23,
								before24, before25, before26, before27, before28, before29, before30, before31,
								before32, before33, before34, before35, before36);
						    }
						 }, plugin.getConfig().getLong("Stick.Lava.Duration")*20);
				}
			}
		}
	}
}
