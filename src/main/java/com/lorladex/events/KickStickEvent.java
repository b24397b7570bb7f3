/*
 * Kicks a right-clicked player off the server when the clicker holds the kick stick from Commands
 * and has lorladex.stick.kick. The kick reason and the attacker's confirmation both come from the
 * Stick.Kick config section.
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
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class KickStickEvent implements Listener {
	LorlaDex plugin;
	public KickStickEvent(LorlaDex mainPlugin){
      plugin = mainPlugin;
}
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if (e.getRightClicked() instanceof Player){
		if(e.getPlayer().getInventory().getItemInHand().equals(Commands.kickstick)){
			final Player attacker = e.getPlayer();
			final Player victim = (Player) e.getRightClicked();
			if(attacker.hasPermission("lorladex.stick.kick")){
				Location attackerloc = attacker.getLocation();
				attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					// The Stick.Kick.VictimMessage text becomes the reason shown on the kicked
					// player's disconnect screen, so the victim gets no chat message. Placeholders
					// are filled in first and & codes are translated after, so & codes inside
					// display names also turn into colours.
					victim.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Kick.VictimMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					// The attacker is told only after the kick has been issued.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Kick.CastMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));					
			}
		}
		}
	}
	 
}
