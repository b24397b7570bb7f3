/*
 * Launches a right-clicked player away from the attacker when the attacker holds the knockback
 * stick from Commands and has lorladex.stick.knockback. The handler builds a direction from the
 * two players' locations, sets the victim's velocity along it, and then sends both players texts
 * from the Stick.Knockback config section.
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
import org.bukkit.util.Vector;

public class KnockbackStickEvent implements Listener{
		LorlaDex plugin;
		public KnockbackStickEvent(LorlaDex mainPlugin){
	      plugin = mainPlugin;
	}
		@EventHandler
		public void onPlayerHit(PlayerInteractEntityEvent e) {
			if (e.getRightClicked() instanceof Player){
			if(e.getPlayer().getInventory().getItemInHand().equals(Commands.knockbackstick)){
				final Player attacker = e.getPlayer();
				final Player victim = (Player) e.getRightClicked();
				if(attacker.hasPermission("lorladex.stick.knockback")){
					Location attackerloc = attacker.getLocation();
					Location victimloc = victim.getLocation();
					 // The unit vector points from attacker to victim, e.g. attacker at (0,64,0)
					 // and victim at (3,64,4) gives (0.6,0,0.8). If the two stand on the same
					 // spot there is no direction, and the victim is not pushed.
					 Vector vector = victimloc.toVector().subtract(attackerloc.toVector());
					 // Normalising a zero-length vector would divide by zero, so this check skips
					 // it and leaves the vector at zero.
					 if(vector.lengthSquared() > 0) {
						 vector.normalize();
					 }
					 victim.playSound(victimloc, Sound.PISTON_EXTEND, 1, 10);
						// Scaling the unit vector by 100 turns the (0.6,0,0.8) example into
						// (60,0,80), a velocity far beyond normal movement. The vertical part
						// comes only from any height difference between the two players, so on
						// flat ground the push is level.
						victim.setVelocity(vector.multiply(100));
						attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);					
					// The attacker's chime and text come after the push, and %i adds a reset code
					// so the stick's colours end at its name.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Knockback.CastMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					// The victim's text uses the Stick.Knockback.VictimMessage key with the same
					// placeholders as the attacker's.
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Knockback.VictimMessage").replace("%v",victim.getDisplayName()).replace("%a",attacker.getDisplayName()).replace("%i",attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
				}
			}
			}
		}
}
