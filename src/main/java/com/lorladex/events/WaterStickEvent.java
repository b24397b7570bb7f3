/*
 * Traps a right-clicked player in a temporary glass box with water at head height, then puts the
 * surrounding blocks back after a configured delay. When one player right-clicks another while
 * holding an item equal to Commands.waterstick and has the lorladex.stick.water permission, the
 * handler first captures BlockState snapshots of the cells it will change. It passes those
 * snapshots to plugin.cage, overwrites the cells with glass and water, and messages both players.
 * It then schedules a synchronous task that forces each snapshot back into the world and hands the
 * same snapshots to plugin.uncage. Snapshots must be taken before any setType call, because a
 * snapshot taken afterwards would record the glass and the restore would leave the cage in place.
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
 * Bukkit listener that reacts to player-on-player interactions; it keeps no per-cage state of its
 * own, since each cage's snapshots live only in the local variables captured by its scheduled
 * restore task.
 */
public class WaterStickEvent implements Listener {

	/**
	 * Main plugin instance, used for config lookups, scheduling the restore task and the
	 * cage/uncage calls.
	 */
	LorlaDex plugin;

	/**
	 * The listener must be built with the running plugin, since the handler and its delayed task
	 * read config and schedule work through it.
	 */
	public WaterStickEvent(LorlaDex mainPlugin) {
		this.plugin = mainPlugin;
	}

	/**
	 * Runs on every right-click of an entity and acts only when every check passes, so
	 * interactions with mobs, with other items or without permission fall through silently; the
	 * deprecation suppression covers the single-hand getItemInHand calls.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		// Only players can be caged; the later cast of getRightClicked to Player depends on this
		// check.
		if (e.getRightClicked() instanceof Player) {

			// ItemStack.equals compares the whole stack, including amount and item meta, so a
			// renamed stick or a stack of a different size does not trigger the effect.
			if (e.getPlayer().getInventory().getItemInHand()
					.equals(Commands.waterstick)) {
				final Player attacker = e.getPlayer();
				final Player victim = (Player) e.getRightClicked();
				// The permission is checked on the player doing the clicking, not on the target.
				if (attacker.hasPermission("lorladex.stick.water")) {

					// The victim's location fixes the centre column; its block is the feet cell,
					// which is neither saved nor changed, so the player keeps standing in it.
					Location victimloc = victim.getLocation();
					Location attackerloc = attacker.getLocation();

					// Snapshot the surrounding blocks so they can be restored later
					final BlockState before = victimloc.getBlock()
							.getRelative(BlockFace.UP).getState();
					// Nine snapshots cover the 3x3 floor one block below the feet: the centre, the
					// four sides, then the four diagonal corners built by chaining two horizontal
					// faces.
					final BlockState before1 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN).getState();
					final BlockState before2 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH).getState();
					final BlockState before3 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before4 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before5 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH).getState();
					final BlockState before6 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before7 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before8 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before9 = victimloc.getBlock()
							.getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();
					// The eight cells around the feet cell form the lower wall ring; the feet cell
					// itself is left out.
					final BlockState before10 = victimloc.getBlock()
							.getRelative(BlockFace.NORTH).getState();
					final BlockState before11 = victimloc.getBlock()
							.getRelative(BlockFace.EAST).getState();
					final BlockState before12 = victimloc.getBlock()
							.getRelative(BlockFace.WEST).getState();
					final BlockState before13 = victimloc.getBlock()
							.getRelative(BlockFace.SOUTH).getState();
					final BlockState before14 = victimloc.getBlock()
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before15 = victimloc.getBlock()
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before16 = victimloc.getBlock()
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before17 = victimloc.getBlock()
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();
					// Head-level cells one block up: before (captured above) is the head cell, and
					// before18 through before26 cover the ring around it; before18 and before26
					// both resolve to the up-south-east cell.
					final BlockState before18 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();

					final BlockState before19 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH).getState();
					final BlockState before20 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before21 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before22 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH).getState();
					final BlockState before23 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before24 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before25 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before26 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();
					// The ceiling layer two blocks above the feet: before27 is its centre and
					// before28 through before36 its ring, with before28 and before36 both at the
					// south-east corner.
					final BlockState before27 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP).getState();

					final BlockState before28 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before29 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH).getState();
					final BlockState before30 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before31 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before32 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH).getState();
					final BlockState before33 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before34 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST).getState();
					final BlockState before35 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST).getState();
					final BlockState before36 = victimloc.getBlock()
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST).getState();
					// The same 37 snapshots, in the same order, are passed again to plugin.uncage
					// when the delayed task runs.
					plugin.cage(before, before1, before2, before3, before4, before5, before6,
							before7, before8, before9, before10, before11, before12, before13,
							before14, before15, before16, before17, before18, before19, before20,
							before21, before22, before23, before24, before25, before26, before27,
							before28, before29, before30, before31, before32, before33, before34,
							before35, before36);

					// The sound plays at the attacker's position and only for the attacker, as a
					// cast confirmation.
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);

					// Glass is written only after every snapshot above has been taken; the floor
					// is the full 3x3 below the feet.
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					// Lower wall ring around the feet cell, which stays untouched so the victim is
					// not placed inside a solid block.
					victimloc.getBlock().getRelative(BlockFace.NORTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);

					// Head-level ring; the up-south-east cell is set here and again at the end of
					// this group, which leaves the same result.
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					// Ceiling layer, a full 3x3 two blocks above the feet, closing the box from
					// above.
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP).setType(Material.GLASS);

					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.NORTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.WEST)
							.setType(Material.GLASS);
					victimloc.getBlock().getRelative(BlockFace.UP)
							.getRelative(BlockFace.UP)
							.getRelative(BlockFace.SOUTH)
							.getRelative(BlockFace.EAST)
							.setType(Material.GLASS);

					// Only the head cell is filled with water; it is set last, after all the glass
					// around it is in place.
					victimloc.getBlock().getRelative(BlockFace.UP)
							.setType(Material.WATER);

					// The cast message comes from Stick.Water.CastMessage with placeholders
					// replaced before & colour codes are translated. For example, "&b%a soaked %v"
					// with attacker Alex and victim Sam becomes "Alex soaked Sam" in aqua. %i
					// becomes the held item's display name followed by ChatColor.RESET, so colours
					// in the item name do not carry on into the rest of the line. A missing config
					// key makes getString return null, and the replace call then throws.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes(
							'&',
							plugin.getConfig()
									.getString("Stick.Water.CastMessage")
									.replace("%v", victim.getDisplayName())
									.replace("%a", attacker.getDisplayName())
									.replace(
											"%i",
											attacker.getItemInHand()
													.getItemMeta()
													.getDisplayName()
													+ ChatColor.RESET)));

					// Same substitution as the cast message but read from
					// Stick.Water.VictimMessage and sent to the caged player.
					victim.sendMessage(ChatColor.translateAlternateColorCodes(
							'&',
							plugin.getConfig()
									.getString("Stick.Water.VictimMessage")
									.replace("%v", victim.getDisplayName())
									.replace("%a", attacker.getDisplayName())
									.replace(
											"%i",
											attacker.getItemInHand()
													.getItemMeta()
													.getDisplayName()
													+ ChatColor.RESET)));

					// Restore the saved blocks after the configured duration (seconds to ticks)
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(plugin,
									new BukkitRunnable() {
										// Runs on the main server thread once the delay has
										// passed. Because the snapshots are final locals captured
										// by this anonymous class, each cast restores exactly the
										// blocks it recorded, even if several cages overlap in
										// time.
										public void run() {
											// update(true) forces each saved type and data back
											// even if the block has since changed, which clears
											// both the glass and the water. Cells captured twice
											// get the same saved state written twice.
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
											// Called only after every block has been restored,
											// with the same snapshot list that was given to cage.
											plugin.uncage(before, before1, before2, before3,
													before4, before5, before6, before7, before8,
													before9, before10, before11, before12,
													before13, before14, before15, before16,
													before17, before18, before19, before20,
													before21, before22, before23, before24,
													before25, before26, before27, before28,
													before29, before30, before31, before32,
													before33, before34, before35, before36);

										}

									},
									plugin.getConfig().getLong(
											"Stick.Water.Duration") * 20L);

									}

								}
		}
	}
}
