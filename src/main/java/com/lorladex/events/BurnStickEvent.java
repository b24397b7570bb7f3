/*
 * Sets another player on fire when someone right-clicks them while holding the burn stick from
 * Commands and has the lorladex.stick.burn permission. The handler checks the target type, then
 * the held item, then the permission; only then does it chime for the attacker, ignite the victim,
 * and send both players texts from the Stick.Burn config section. In those texts, %v is the
 * victim's name, %a the attacker's, and %i the stick's name.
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

public class BurnStickEvent implements Listener {
	LorlaDex plugin;
	public BurnStickEvent(LorlaDex mainPlugin){
      plugin = mainPlugin;
}
	
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if (e.getRightClicked() instanceof Player){
			if(e.getPlayer().getInventory().getItemInHand().equals(Commands.burnstick)){
				final Player attacker = e.getPlayer();
				final Player victim = (Player) e.getRightClicked();
				if(attacker.hasPermission("lorladex.stick.burn")){
					final Location victimloc = victim.getLocation();
					Location attackerloc = attacker.getLocation();
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
						// 999 ticks is about 50 seconds at the server's 20 ticks a second.
						victim.setFireTicks(999);				
					
					
					// The names go in as plain text, so a "$" or "\" in a display name stays as it is.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Burn.CastMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					
					// The victim's text comes from its own VictimMessage key. %i ends with a reset
					// code, so colours in the stick's name stop there and do not tint the text
					// after it.
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Burn.VictimMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					victim.playSound(victimloc, Sound.NOTE_PLING, 1, 1);
		}
	}
}
	}
}
