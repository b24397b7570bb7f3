/*
 * Blows up the spot where a right-clicked player stands, if the clicker holds the explosion stick
 * from Commands and has lorladex.stick.explosion. The handler then sends both players texts from
 * the Stick.Explosion config section, with the same %v, %a and %i placeholders as the other
 * sticks.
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

public class ExplosionStickEvent implements Listener {
	LorlaDex plugin;
	public ExplosionStickEvent(LorlaDex mainPlugin){
      plugin = mainPlugin;
}
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if (e.getRightClicked() instanceof Player){
		if(e.getPlayer().getInventory().getItemInHand().equals(Commands.explosionstick)){
			final Player attacker = e.getPlayer();
			final Player victim = (Player) e.getRightClicked();
			if(attacker.hasPermission("lorladex.stick.explosion")){
					Location attackerloc = attacker.getLocation();
					Location victimloc = victim.getLocation();
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					// The int read from Stick.Explosion.Power becomes the explosion's float power,
					// and false means the blast starts no fire. The blast is centred on the
					// victim, so an attacker standing close may be caught in it too.
					victimloc.getWorld().createExplosion(victimloc, plugin.getConfig().getInt("Stick.Explosion.Power"), false);
					// This message is sent after the blast has already hit the victim.
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Explosion.VictimMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Explosion.CastMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));					
				
			}
		}
		}
	}
	
	 
}
