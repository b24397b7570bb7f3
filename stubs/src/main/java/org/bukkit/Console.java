// Stand-in for the Minecraft server's console, not the real one: it loads the plug-in and reads game lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffectType;

/**
 * Lines it reads:
 * join NAME X Y Z, perm NAME PERMISSION, NAME /stick ARGS, hold NAME SLOT, effect NAME TYPE,
 * click NAME TARGET, tick N, show NAME, block X Y Z.
 */
public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			try {
				run(server, line, line.split(" +"));
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}

	private static void run(Server server, String line, String[] words) {
		switch (words[0]) {
		case "join":
			server.join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			System.out.println(words[1] + " joined at " + words[2] + " " + words[3] + " " + words[4]);
			break;
		case "perm":
			player(server, words[1]).addPermission(words[2]);
			System.out.println(words[1] + " is granted " + words[2]);
			break;
		case "hold":
			player(server, words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			System.out.println(words[1] + " holds slot " + words[2]);
			break;
		case "effect":
			player(server, words[1]).addPotionEffect(PotionEffectType.valueOf(words[2].toUpperCase()));
			System.out.println(words[1] + " has " + words[2].toUpperCase());
			break;
		case "click":
			server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player(server, words[1]), player(server, words[2])));
			break;
		case "tick":
			server.getScheduler().runTicks(Integer.parseInt(words[1]));
			System.out.println(words[1] + " ticks passed");
			break;
		case "show":
			show(player(server, words[1]));
			break;
		case "block":
			System.out.println(server.getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType());
			break;
		default:
			// A line whose second word starts with a slash runs the text after its first slash as
			// that player's command. The real server console instead runs typed commands as the
			// console sender.
			if (words.length > 1 && words[1].startsWith("/")) {
				server.dispatchCommand(player(server, words[0]), line.substring(line.indexOf('/') + 1));
			} else {
				System.out.println("Unknown line: " + line);
			}
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private static void show(Player player) {
		String name = player.getName();
		PlayerInventory inventory = player.getInventory();
		System.out.println(name + ": health " + player.getHealth() + ", fire ticks " + player.getFireTicks()
				+ ", velocity " + player.getVelocity() + ", " + (player.isOnline() ? "online" : "kicked: " + player.getKickReason()));
		System.out.println(name + ": effects " + player.getActivePotionEffects() + ", held slot " + inventory.getHeldItemSlot());
		for (int slot = 0; slot < 36; slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println(name + ": slot " + slot + ": " + inventory.getItem(slot));
			}
		}
		System.out.println(name + ": armour " + Arrays.toString(inventory.getArmorContents()));
	}
}
