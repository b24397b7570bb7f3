/*
 * Handles the stick command for players. With no argument it prints a header and lists every
 * stick's configured name and lore. With a stick name it gives that stick to a player who holds
 * its permission. All text is read from the plugin config on each call and has its & colour codes
 * translated, including names, lore, the grant message and the no-permission message. The nine
 * stick items are static fields shared by every instance: a grant first rewrites the shared item's
 * name and lore, then removes matching copies from the player's inventory before adding one.
 */
package com.lorladex.commands;

import com.lorladex.main.LorlaDex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Executor for the stick command; all of its behaviour sits in onCommand, which reads settings
 * through the plugin handed to the constructor.
 */
public class Commands implements CommandExecutor {
	/**
	 * Source of the config, which is read afresh on every command, and of the plugin description
	 * used for the version line. It must be set by the constructor before onCommand runs, since
	 * every branch past the sender check reads it.
	 */
	LorlaDex plugin;

	public Commands(LorlaDex mainPlugin) {
		plugin = mainPlugin;
	}

	/**
	 * These are static, so every player is given, and has removed, the same nine template items.
	 * Each grant overwrites the template's name and lore with current config values, so a config
	 * change shows up on the next grant of that stick. Until its first grant, each one is a plain
	 * stick with no meta set.
	 */
	public static ItemStack killstick = new ItemStack(Material.STICK);
	public static ItemStack burnstick = new ItemStack(Material.STICK);
	public static ItemStack kickstick = new ItemStack(Material.STICK);
	public static ItemStack purgestick = new ItemStack(Material.STICK);
	public static ItemStack knockbackstick = new ItemStack(Material.STICK);
	public static ItemStack thunderstick = new ItemStack(Material.STICK);
	public static ItemStack explosionstick = new ItemStack(Material.STICK);
	public static ItemStack lavastick = new ItemStack(Material.STICK);
	public static ItemStack waterstick = new ItemStack(Material.STICK);
	

	/**
	 * Returns true whenever the label is stick and the sender is a player, including denied and
	 * unknown-stick requests, so false is only returned for non-player senders or another label.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdS, String[] args) {
		// Only a player can be given a stick; any other sender gets the usage line.
		if(!(sender instanceof Player)){
			return false;
		}
		// Reached only after the instanceof check above, so the cast cannot fail.
		Player p = (Player)sender;

		// cmdS is the label the sender typed, so this matches stick in any letter case; an alias
		// under a different label skips everything and returns false.
		if(cmdS.equalsIgnoreCase("stick")){
			// Only args[0] is ever read; any further arguments are ignored.
			if(args.length == 0){
				p.sendMessage("" + ChatColor.DARK_GRAY + ChatColor.BOLD + "============================================");
				p.sendMessage("" + ChatColor.DARK_GREEN + ChatColor.BOLD + "STICK OF RULE");
				p.sendMessage(ChatColor.GREEN + "Authored by Jordan Vale");
				// The version comes from the loaded plugin description, so it follows plugin.yml
				// rather than any value in this class.
				p.sendMessage(ChatColor.GREEN + "Version: " + plugin.getDescription().getVersion());
				p.sendMessage("" + ChatColor.DARK_GRAY + ChatColor.BOLD + "============================================");
				p.sendMessage("" + ChatColor.DARK_GREEN + ChatColor.BOLD + "Available stick:");
				// ITALIC is inserted between name and lore before & codes are translated. For
				// example, a name of "&cKill Stick" makes the rest of the line red, and the lore
				// that follows is also italic unless it starts with its own colour code, which
				// resets the italic.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Kill.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Kill.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Burn.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Burn.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Kick.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Kick.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Purge.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Purge.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Knockback.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Knockback.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Thunder.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Thunder.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Explosion.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Explosion.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Lava.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Lava.Lore")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "- " + plugin.getConfig().getString("Stick.Water.Name") + ChatColor.ITALIC + " " + plugin.getConfig().getString("Stick.Water.Lore")));


				p.sendMessage(ChatColor.GRAY + "Usage: /stick <stick>");
				p.sendMessage("" + ChatColor.DARK_GRAY + ChatColor.BOLD + "============================================");
				// Returns without checking permissions, so any player can see the full list,
				// including sticks they cannot be granted.
				return true;
			}
			else {
				// Each stick is tested in its own if rather than else-if. Since args[0] can equal
				// at most one name, at most one grant block runs, and a granted stick falls
				// through the remaining checks to the return true at the end. Matching ignores
				// case, so KILL and Kill work too.
				if(args[0].equalsIgnoreCase("kill")){
					if(p.hasPermission("lorladex.stick.kill")){
						// The display name and stick name go in as plain text, $ and \ included. For
						// example, "%a gave you %i" becomes "Steve gave you
						// &cKill Stick" before & codes are translated, so codes in either value
						// still take effect.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kill.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Kill.Name"))));
						// getItemMeta hands back a copy, so the name and lore edits below only
						// reach the shared stick once setItemMeta is called.
						ItemMeta ksim = killstick.getItemMeta();
						// A fresh one-line list is built each time and replaces any previous lore,
						// so repeated grants never add extra lines.
						List<String> ksimll = new ArrayList<>();
						ksim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kill.Name")));
						ksimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kill.Lore")));
						ksim.setLore(ksimll);
						killstick.setItemMeta(ksim);
						// Removing before adding keeps a player from piling up copies. Stacks
						// equal to the rewritten template (same type, name, lore and amount) are
						// taken out, then one is added. A stick given under an older name or lore
						// no longer equals the template and stays in the inventory.
						p.getInventory().remove(killstick);
						// Because the removal above has already freed the slot of any identical
						// copy, a player who held this exact stick always has room for the new
						// one.
						p.getInventory().addItem(killstick);
					}else{
						// A denied request stops here and returns true; the text comes from the
						// single NoPermission key, shared by every stick.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("burn")){
					if (p.hasPermission("lorladex.stick.burn")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Burn.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Burn.Name"))));
						ItemMeta bsim = burnstick.getItemMeta();
						List<String> bsimll = new ArrayList<>();
						bsim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Burn.Name")));
						bsimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Burn.Lore")));
						bsim.setLore(bsimll);
						burnstick.setItemMeta(bsim);
						p.getInventory().remove(burnstick);
						p.getInventory().addItem(burnstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("kick")){
					if (p.hasPermission("lorladex.stick.kick")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kick.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Kick.Name"))));
						ItemMeta kksim = kickstick.getItemMeta();
						List<String> kksimll = new ArrayList<>();
						kksim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kick.Name")));
						kksimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Kick.Lore")));
						kksim.setLore(kksimll);
						kickstick.setItemMeta(kksim);
						p.getInventory().remove(kickstick);
						p.getInventory().addItem(kickstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("purge")){
					if (p.hasPermission("lorladex.stick.purge")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Purge.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Purge.Name"))));
						ItemMeta psim = purgestick.getItemMeta();
						List<String> psimll = new ArrayList<>();
						psim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Purge.Name")));
						psimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Purge.Lore")));
						psim.setLore(psimll);
						purgestick.setItemMeta(psim);
						p.getInventory().remove(purgestick);
						p.getInventory().addItem(purgestick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("knockback")){
					if (p.hasPermission("lorladex.stick.knockback")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Knockback.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Knockback.Name"))));
						ItemMeta kbsim = knockbackstick.getItemMeta();
						List<String> kbsimll = new ArrayList<>();
						kbsim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Knockback.Name")));
						kbsimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Knockback.Lore")));
						kbsim.setLore(kbsimll);
						knockbackstick.setItemMeta(kbsim);
						p.getInventory().remove(knockbackstick);
						p.getInventory().addItem(knockbackstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("thunder")){
					if (p.hasPermission("lorladex.stick.thunder")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Thunder.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Thunder.Name"))));
						ItemMeta tsim = thunderstick.getItemMeta();
						List<String> tsimll = new ArrayList<>();
						tsim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Thunder.Name")));
						tsimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Thunder.Lore")));
						tsim.setLore(tsimll);
						thunderstick.setItemMeta(tsim);
						p.getInventory().remove(thunderstick);
						p.getInventory().addItem(thunderstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("explosion")){
					if (p.hasPermission("lorladex.stick.explosion")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Explosion.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Explosion.Name"))));
						ItemMeta esim = explosionstick.getItemMeta();
						List<String> esimll = new ArrayList<>();
						esim.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Explosion.Name")));
						esimll.add(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Stick.Explosion.Lore")));
						esim.setLore(esimll);
						explosionstick.setItemMeta(esim);
						p.getInventory().remove(explosionstick);
						p.getInventory().addItem(explosionstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if (args[0].equalsIgnoreCase("lava")) {
					if(p.hasPermission("lorladex.stick.lava")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Lava.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Lava.Name"))));
						ItemMeta lsim = lavastick.getItemMeta();
						List<String> lsimll = new ArrayList<>();
						lsim.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Lava.Name")));
						lsimll.add(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Lava.Lore")));
						lsim.setLore(lsimll);
						lavastick.setItemMeta(lsim);
						p.getInventory().remove(lavastick);
						p.getInventory().addItem(lavastick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(args[0].equalsIgnoreCase("water")){
					if(p.hasPermission("lorladex.stick.water")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Water.OnGiven").replace("%a", p.getDisplayName()).replace("%i", plugin.getConfig().getString("Stick.Water.Name"))));
						ItemMeta wsim = waterstick.getItemMeta();
						List<String> wsimll = new ArrayList<>();
						wsim.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Water.Name")));
						wsimll.add(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Stick.Water.Lore")));
						wsim.setLore(wsimll);
						waterstick.setItemMeta(wsim);
						p.getInventory().remove(waterstick);
						p.getInventory().addItem(waterstick);
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
						return true;
					}
				}if(!(args[0].equalsIgnoreCase("Kill"))
						&& !(args[0].equalsIgnoreCase("Burn"))
						&& !(args[0].equalsIgnoreCase("Kick"))
						&& !(args[0].equalsIgnoreCase("Purge"))
						&& !(args[0].equalsIgnoreCase("Knockback"))
						&& !(args[0].equalsIgnoreCase("Thunder"))
						&& !(args[0].equalsIgnoreCase("Explosion"))
						&& !(args[0].equalsIgnoreCase("Lava"))
						&& !(args[0].equalsIgnoreCase("Water"))){
					// An unknown name is reported as nonexistent only to a player holding all nine
					// permissions. Missing any one of them, a player gets the NoPermission message
					// instead; for example, someone holding only lorladex.stick.kill who types
					// /stick foo sees that message.
					if(p.hasPermission("lorladex.stick.kill")
							&& p.hasPermission("lorladex.stick.burn")
							&& p.hasPermission("lorladex.stick.kick")
							&& p.hasPermission("lorladex.stick.purge")
							&& p.hasPermission("lorladex.stick.knockback")
							&& p.hasPermission("lorladex.stick.thunder")
							&& p.hasPermission("lorladex.stick.explosion")
							&& p.hasPermission ("lorladex.stick.lava")
							&& p.hasPermission("lorladex.stick.water")){
						p.sendMessage(ChatColor.DARK_RED + "Stick does not exist");
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermission")));
					}
					// Both outcomes count as handled, so the command does not fall through to the
					// false return.
					return true;
				}
				// Reached after a successful grant, or after a denied request if any earlier block
				// had not returned.
				return true;
			}
		}
		// Bukkit prints the command's usage from plugin.yml when this returns false.
		return false;
	}

}
