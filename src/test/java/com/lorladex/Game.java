package com.lorladex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * The stand-in server with the plug-in loaded from plugin.yml and enabled, as the console starts
 * it, and the moves a player makes in it.
 */
class Game {
	final Server server = new Server();

	/**
	 * Each Game builds a new Server, which becomes the one Bukkit hands out, and enables the
	 * plug-in again from the config in plugins.
	 */
	Game(File plugins) throws Exception {
		server.loadPlugin(plugins);
	}

	Player join(String name, double x, double z, String... permissions) {
		// y 64 is the first AIR layer over the flat world's STONE, so every player stands on the
		// ground.
		Player player = server.join(name, x, 64, z);
		for (String permission : permissions) {
			player.addPermission(permission);
		}
		return player;
	}

	/**
	 * The player types the command line, without its slash.
	 */
	void type(Player player, String commandLine) {
		server.dispatchCommand(player, commandLine);
	}

	void rightClick(Player attacker, Entity target) {
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(attacker, target));
	}

	/**
	 * Replaces text in the config.yml that an earlier enable wrote.
	 */
	static void editConfig(File plugins, String from, String to) throws Exception {
		Path config = new File(plugins, "LorlaDex/config.yml").toPath();
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// Every occurrence is replaced; text that is not found leaves the file unchanged without
		// an error.
		Files.write(config, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
