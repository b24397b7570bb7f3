/*
 * Kills a right-clicked player at once when the clicker holds the kill stick from Commands and has
 * lorladex.stick.kill. After the kill, both players hear sounds and get texts from the Stick.Kill
 * config section.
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

public class KillStickEvent implements Listener {
	LorlaDex plugin;
	public KillStickEvent(LorlaDex mainPlugin){
      plugin = mainPlugin;
}
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if (e.getRightClicked() instanceof Player){
		if(e.getPlayer().getInventory().getItemInHand().equals(Commands.killstick)){
			final Player attacker = e.getPlayer();
			final Player victim = (Player) e.getRightClicked();
			if(attacker.hasPermission("lorladex.stick.kill")){
				// The location is taken before the kill, so the sounds that follow play where the
				// victim stood.
				Location victimloc = victim.getLocation();
				Location attackerloc = attacker.getLocation();
				attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					// Setting health to 0 kills the victim right away, whatever armour or effects
					// they have.
					victim.setHealth(0D);
					victim.playSound(victimloc, Sound.BLAZE_DEATH, 1, 10);
					victim.playSound(victimloc, Sound.NOTE_PLING, 1, 1);				
				// Placeholders are filled in before & codes are translated, so & codes inside a
				// player's display name also become colours.
				attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Kill.CastMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
				victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Kill.VictimMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
			}
		}
	}
	}
	 
}
