/*
 * Strips a right-clicked player of inventory, armour and a fixed list of potion effects when the
 * clicker holds the purge stick and has the permission, then tells both players through config
 * messages. Everything happens within the one event call; nothing is scheduled or saved.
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
import org.bukkit.potion.PotionEffectType;

public class PurgeStickEvent implements Listener {
	/**
	 * Used only to read the Stick.Purge message templates.
	 */
	LorlaDex plugin;
	public PurgeStickEvent(LorlaDex mainPlugin) {
		plugin = mainPlugin;
	}
	/**
	 * This only acts when the target is a player, the held item equals Commands.purgestick
	 * exactly, and the clicker has lorladex.stick.purge.
	 */
	@EventHandler
	public void onPlayerHit(PlayerInteractEntityEvent e) {
		if(e.getRightClicked() instanceof Player) {
			// Uses exact ItemStack equality with Commands.purgestick, so amount and meta must
			// match as well as type.
			if(e.getPlayer().getInventory().getItemInHand().equals(Commands.purgestick)) {
				Player attacker = e.getPlayer();
				Player victim = (Player) e.getRightClicked();
				if(attacker.hasPermission("lorladex.stick.purge")) {
					Location victimloc = victim.getLocation();
					Location attackerloc = attacker.getLocation();
					// Each player hears the sound only at their own position.
					attacker.playSound(attackerloc, Sound.NOTE_PLING, 1, 1);
					victim.playSound(victimloc, Sound.NOTE_PLING, 1, 1);
					// Inventory and armour are emptied with no copy kept, so this class cannot
					// give the items back.
					victim.getInventory().clear();
					victim.getInventory().setArmorContents(null);
					// Only the 23 effect types named here are removed, and an active effect of a
					// type not listed stays on the victim. Removing a type the victim does not
					// have changes nothing.
					victim.removePotionEffect(PotionEffectType.ABSORPTION);
					victim.removePotionEffect(PotionEffectType.BLINDNESS);
					victim.removePotionEffect(PotionEffectType.CONFUSION);
					victim.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					victim.removePotionEffect(PotionEffectType.FAST_DIGGING);
					victim.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					victim.removePotionEffect(PotionEffectType.HARM);
					victim.removePotionEffect(PotionEffectType.HEAL);
					victim.removePotionEffect(PotionEffectType.HEALTH_BOOST);
					victim.removePotionEffect(PotionEffectType.HUNGER);
					victim.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
					victim.removePotionEffect(PotionEffectType.INVISIBILITY);
					victim.removePotionEffect(PotionEffectType.JUMP);
					victim.removePotionEffect(PotionEffectType.NIGHT_VISION);
					victim.removePotionEffect(PotionEffectType.POISON);
					victim.removePotionEffect(PotionEffectType.REGENERATION);
					victim.removePotionEffect(PotionEffectType.SATURATION);
					victim.removePotionEffect(PotionEffectType.SLOW);
					victim.removePotionEffect(PotionEffectType.SLOW_DIGGING);
					victim.removePotionEffect(PotionEffectType.SPEED);
					victim.removePotionEffect(PotionEffectType.WATER_BREATHING);
					victim.removePotionEffect(PotionEffectType.WEAKNESS);
					victim.removePotionEffect(PotionEffectType.WITHER);
					// Same %v, %a, %i substitution as the other sticks, from
					// Stick.Purge.CastMessage. %i reads the attacker's held item, which is still
					// the purge stick at this point.
					attacker.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Purge.CastMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
					victim.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Purge.VictimMessage").replace("%v", victim.getDisplayName()).replace("%a", attacker.getDisplayName()).replace("%i", attacker.getItemInHand().getItemMeta().getDisplayName()+ChatColor.RESET)));
				}
			}
		}
	}
	
}
