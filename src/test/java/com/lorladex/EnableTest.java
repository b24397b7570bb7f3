/*
 * Checks that enabling the plug-in over an existing, partial config.yml keeps the value the file
 * already held and adds every missing default beneath it. The result is checked in two ways: as
 * raw text, to confirm nesting and key order, and as YAML parsed with SnakeYAML, to confirm keys
 * and values.
 */
package com.lorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class EnableTest {
	@TempDir
	File plugins;

	@Test
	@SuppressWarnings("unchecked")
	void enableWritesEveryDefaultNestedAndKeepsAValueTheFileHeld() throws Exception {
		File config = new File(plugins, "LorlaDex/config.yml");
		config.getParentFile().mkdirs();
		// The file holds only the Kill stick's Name, so every other key has to come from the
		// defaults.
		Files.write(config.toPath(), "Stick:\n  Kill:\n    Name: '&6Edited'\n".getBytes(StandardCharsets.UTF_8));

		new Server().loadPlugin(plugins);

		String written = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// This text check shows that the edited Name stays in place and that the default Lore is
		// written right after it, at the same two-space nesting.
		assertTrue(written.contains("Stick:\n  Kill:\n    Name: '&6Edited'\n    Lore: '&4Instantly kill hitted player'"), written);
		Map<String, Object> yaml = new Yaml().load(written);
		Map<String, Map<String, Object>> sticks = (Map<String, Map<String, Object>>) yaml.get("Stick");
		for (String kind : Arrays.asList("Kill", "Burn", "Kick", "Purge", "Knockback", "Thunder", "Explosion", "Lava", "Water")) {
			// Each of the nine kinds must have the five keys they all share, whatever other keys a
			// kind also has.
			assertTrue(sticks.get(kind).keySet().containsAll(Arrays.asList("Name", "Lore", "CastMessage", "VictimMessage", "OnGiven")), kind);
		}
		assertEquals("&2Burn Stick", sticks.get("Burn").get("Name"));
		// SnakeYAML loads a plain 2 as an Integer, so this passes only if the file holds a whole
		// number, not 2.0.
		assertEquals(2, sticks.get("Explosion").get("Power"));
		assertEquals(5, sticks.get("Lava").get("Duration"));
		assertEquals(60, sticks.get("Water").get("Duration"));
		assertEquals("&4 You don't have enough permission to do this", yaml.get("NoPermission"));
	}
}
