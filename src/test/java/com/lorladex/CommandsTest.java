/*
 * Drives the /stick command through Game, which loads and enables the plug-in on a new Server with
 * a temporary plugins folder, and then reads back each player's chat messages and inventory. The
 * tests cover the listing shown when no argument is given, giving each of the nine sticks, refusal
 * without the matching lorladex.stick permission, the reply to an unknown name, and a Name edited
 * in config.yml being used after the plug-in is enabled again.
 */
package com.lorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
	/**
	 * Matches the NoPermission default '&4 You don't have enough permission to do this' once &4
	 * becomes the section sign, so the space after the colour code is part of the text.
	 */
	static final String NO_PERMISSION = "\u00A74 You don't have enough permission to do this";
	static final Map<String, String> LORES = new LinkedHashMap<>();
	static {
		LORES.put("Kill", "Instantly kill hitted player");
		LORES.put("Burn", "Burn hitted player to death");
		LORES.put("Kick", "Kick hitted player from the server");
		LORES.put("Purge", "Hitted player got all buff and items removed");
		LORES.put("Knockback", "Push hitted player far away");
		LORES.put("Thunder", "Strikes hitted player with lightning");
		LORES.put("Explosion", "Create explosion on hitted player");
		LORES.put("Lava", "Trap hitted player in a lava cell");
		LORES.put("Water", "Trap hitted player in a water cell");
	}

	/**
	 * JUnit gives each test a new, empty directory, so config.yml is written afresh under it
	 * unless a test enables the plug-in twice on purpose.
	 */
	@TempDir
	File plugins;

	@Test
	void noArgumentListsTheNineSticksFromTheConfigAndTheVersion() throws Exception {
		Game game = new Game(plugins);
		Player alex = game.join("Alex", 0, 0);

		game.type(alex, "stick");

		List<String> lines = alex.getMessages();
		// The 17 lines hold the version at index 3, the nine sticks at indexes 6 to 14 and the
		// usage line at 15.
		assertEquals(17, lines.size());
		assertEquals("\u00A7aVersion: 1.0", lines.get(3));
		int line = 6;
		for (Map.Entry<String, String> stick : LORES.entrySet()) {
			assertEquals("- \u00A72" + stick.getKey() + " Stick\u00A7o \u00A74" + stick.getValue(), lines.get(line++));
		}
		assertEquals("\u00A77Usage: /stick <stick>", lines.get(15));
	}

	@Test
	void eachKindGivesOneNamedAndLoredStickAndNoUsageLine() throws Exception {
		Game game = new Game(plugins);
		for (Map.Entry<String, String> stick : LORES.entrySet()) {
			String kind = stick.getKey();
			// Each player holds only the permission for its own kind, for example
			// lorladex.stick.kill for KillFan.
			Player player = game.join(kind + "Fan", 0, 0, "lorladex.stick." + kind.toLowerCase());

			game.type(player, "stick " + kind.toLowerCase());
			// Both gives must report success, yet slot 1 must stay empty, so the second stick has
			// to end up in slot 0 with the first.
			game.type(player, "stick " + kind.toLowerCase());

			String given = "You've been given a \u00A72" + kind + " Stick";
			assertEquals(Arrays.asList(given, given), player.getMessages(), kind);
			ItemStack held = player.getInventory().getItem(0);
			assertEquals(Material.STICK, held.getType(), kind);
			assertEquals("\u00A72" + kind + " Stick", held.getItemMeta().getDisplayName());
			// The lore is a single line taken from the config's Lore, with &4 turned into the
			// section-sign colour code.
			assertEquals(Collections.singletonList("\u00A74" + stick.getValue()), held.getItemMeta().getLore());
			assertNull(player.getInventory().getItem(1), kind);
		}
	}

	@Test
	void aKindWithoutItsPermissionIsRefused() throws Exception {
		Game game = new Game(plugins);
		Player alex = game.join("Alex", 0, 0, "lorladex.stick.kill");

		game.type(alex, "stick burn");

		// Holding only the kill permission does not allow burn: the player gets just the refusal,
		// and slot 0 stays empty.
		assertEquals(Collections.singletonList(NO_PERMISSION), alex.getMessages());
		assertNull(alex.getInventory().getItem(0));
	}

	@Test
	void anUnknownNameIsAnsweredAsSuchOnlyToAHolderOfAllNinePermissions() throws Exception {
		Game game = new Game(plugins);
		// The explosion permission is left out so that only Admin, who is granted it next, holds
		// all nine permissions.
		String[] allButExplosion = { "lorladex.stick.kill", "lorladex.stick.burn", "lorladex.stick.kick",
				"lorladex.stick.purge", "lorladex.stick.knockback", "lorladex.stick.thunder", "lorladex.stick.lava",
				"lorladex.stick.water" };
		Player admin = game.join("Admin", 0, 0, allButExplosion);
		admin.addPermission("lorladex.stick.explosion");
		Player alex = game.join("Alex", 0, 0, allButExplosion);

		game.type(admin, "stick foo");
		game.type(alex, "stick foo");

		// The unknown name is reported as missing only to Admin. Alex, who lacks a single
		// permission, gets the permission refusal for the same line.
		assertEquals(Collections.singletonList("\u00A74Stick does not exist"), admin.getMessages());
		assertEquals(Collections.singletonList(NO_PERMISSION), alex.getMessages());
	}

	@Test
	void anEditedNameIsGivenAfterANewEnable() throws Exception {
		// The first enable writes config.yml into the temporary folder, so that the edit below has
		// text to replace.
		new Game(plugins);
		// Including the quotes in the search text means only the Kill stick's Name value is
		// changed.
		Game.editConfig(plugins, "'&2Kill Stick'", "'&6Sharp Stick'");

		Game game = new Game(plugins);
		Player alex = game.join("Alex", 0, 0, "lorladex.stick.kill");
		game.type(alex, "stick kill");

		// After the second enable reads the edited file, &6 becomes the section-sign 6 colour in
		// both the message and the item name.
		assertEquals(Collections.singletonList("You've been given a \u00A76Sharp Stick"), alex.getMessages());
		assertEquals("\u00A76Sharp Stick", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
	}
}
