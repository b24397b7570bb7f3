// Stand-in for a Minecraft player, not the real one: only what the plug-in, the console and the tests call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A player on the server. Each message, sound and change that the plug-in makes prints one line
 * that starts with the player's name.
 */
public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final Set<PotionEffectType> effects = new LinkedHashSet<>();
	private final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private double health = 20;
	private int fireTicks;
	private Vector velocity = new Vector(0, 0, 0);
	private String kickReason;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only permissions added through addPermission count, whereas Bukkit also grants operators
		// and permission defaults.
		return permissions.contains(permission);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + "] hears " + sound + " at " + location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// No range check here, unlike Bukkit, which throws IllegalArgumentException for health
		// below zero or above the maximum.
		this.health = health;
		System.out.println("[" + name + "] health is now " + health);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		System.out.println("[" + name + "] burns for " + ticks + " ticks");
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		System.out.println("[" + name + "] velocity is now " + velocity);
	}

	public void addPotionEffect(PotionEffectType type) {
		effects.add(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Set<PotionEffectType> getActivePotionEffects() {
		return effects;
	}

	public void kickPlayer(String message) {
		kickReason = message;
		System.out.println("[" + name + "] kicked: " + message);
	}

	public boolean isOnline() {
		// Becomes false only once kickPlayer has run.
		return kickReason == null;
	}

	/**
	 * The reason given with the kick, or null while the player is online.
	 */
	public String getKickReason() {
		return kickReason;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
}
