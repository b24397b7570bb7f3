/*
 * Strikes lightning on a right-clicked player when the clicker holds the thunder stick and has the
 * permission, then messages both players. A second handler cancels block ignition caused by
 * lightning. It is not tied to the stick, so it also stops fires from every other lightning strike
 * the server reports.
 */
package com.lorladex.events;

import com.lorladex.commands.Commands;
import com.lorladex.main.LorlaDex;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class ThunderStickEvent implements Listener{
	LorlaDex plugin;
	public ThunderStickEvent(LorlaDex mainPlugin) {
		plugin = mainPlugin;
	}
	/**
	 * This only acts when the target is a player, the held item equals Commands.thunderstick
	 * exactly, and the clicker has lorladex.stick.thunder.
	 */
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if(e.getRightClicked() instanceof Player) {
			if(e.getPlayer().getInventory().getItemInHand().equals(Commands.thunderstick)) {
				Player attacker = e.getPlayer();
				Player victim = (Player) e.getRightClicked();
				if(attacker.hasPermission("lorladex.stick.thunder")) {
					Location victimloc = victim.getLocation();
					Location attackerloc = attacker.getLocation();
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					// strikeLightning is the damaging strike, not the visual-only one; any fire it
					// would start is cancelled by onThunderStrike.
					victimloc.getWorld().strikeLightning(victimloc);
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Thunder.CastMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Thunder.VictimMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					victim.playSound(victimloc, Sound.NOTE_PLING, 1, 1);
				}
			}
		}
	}
	/**
	 * Cancels only ignitions whose cause is LIGHTNING, whatever produced the strike; every other
	 * ignite cause passes through.
	 */
	@EventHandler
	public void onThunderStrike(BlockIgniteEvent event) {
		 if(event.getCause().equals(BlockIgniteEvent.IgniteCause.LIGHTNING)) {
		        event.setCancelled(true);
		    }  
	}
}
