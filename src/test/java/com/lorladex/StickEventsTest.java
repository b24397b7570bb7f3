/*
 * Gives Alex a stick with /stick, right-clicks Bob with it through Game, and checks what happens
 * to Bob, the chat messages both players get, the blocks around Bob and the text printed to
 * System.out. Lightning and explosions are only printed by World, so those tests read the captured
 * output. Lava and water cages are checked over time by advancing the scheduler tick by tick. The
 * later tests check the cases where nothing may happen: a renamed stick, an attacker without the
 * permission and a target that is not a player. They also check that only lightning ignites are
 * cancelled and that edited config numbers are used after a new enable.
 */
package com.lorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StickEventsTest {
	/**
	 * These lowercase names serve both as the /stick argument and as the suffix of the
	 * lorladex.stick permission.
	 */
	static final String[] KINDS = { "kill", "burn", "kick", "purge", "knockback", "thunder", "explosion", "lava", "water" };

	@TempDir
	File plugins;
	/**
	 * arm replaces all three fields, so the tests that loop over KINDS start each kind with a new
	 * Game and new players.
	 */
	Game game;
	Player alex;
	Player bob;

	/**
	 * Alex at 0.5 64 0.5 is given the stick by /stick and holds it; Bob stands at 3.5 64 4.5.
	 */
	void arm(String kind) throws Exception {
		// Enabling again reuses the temporary folder, so a config.yml written or edited earlier in
		// the same test is read back.
		game = new Game(plugins);
		alex = game.join("Alex", 0.5, 0.5, "lorladex.stick." + kind);
		bob = game.join("Bob", 3.5, 4.5);
		game.type(alex, "stick " + kind);
		// Clearing the messages drops the message about receiving the stick, so later checks see
		// only what the click produced.
		alex.getMessages().clear();
	}

	/**
	 * What the server prints while the attacker right-clicks the target.
	 */
	String rightClick(Entity target) throws Exception {
		// System.out is swapped for a buffer during the click and put back in finally, so a
		// failing handler does not leave the capture in place.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			game.rightClick(alex, target);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	void killStickKillsTheVictim() throws Exception {
		arm("kill");
		rightClick(bob);
		assertEquals(0, bob.getHealth());
		assertEquals(Collections.singletonList("You've casted \u00A72Kill Stick\u00A7r\u00A7r on \u00A74Bob"), alex.getMessages());
		assertEquals(Collections.singletonList("You've been killed by \u00A74Alex\u00A7r using \u00A72Kill Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void burnStickSetsTheVictimOnFire() throws Exception {
		arm("burn");
		rightClick(bob);
		// The burn stick must set exactly 999 fire ticks.
		assertEquals(999, bob.getFireTicks());
		assertEquals(Collections.singletonList("You've been burned by \u00A74Alex\u00A7r using \u00A72Burn Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void kickStickKicksTheVictimWithTheVictimMessage() throws Exception {
		arm("kick");
		rightClick(bob);
		assertFalse(bob.isOnline());
		// The kick reason names Alex without colour codes, and Alex's own message has no "on Bob"
		// part, unlike the kill message.
		assertEquals("You've been kicked by Alex using \u00A72Kick Stick\u00A7r", bob.getKickReason());
		assertEquals(Collections.singletonList("You've casted \u00A72Kick Stick\u00A7r"), alex.getMessages());
	}

	@Test
	void purgeStickEmptiesInventoryArmourAndEffects() throws Exception {
		arm("purge");
		bob.getInventory().addItem(new ItemStack(Material.STICK));
		// The armour array has four slots, and only the first holds an item, so the purge must
		// empty it back to four nulls.
		bob.getInventory().setArmorContents(new ItemStack[] { new ItemStack(Material.GLASS), null, null, null });
		bob.addPotionEffect(PotionEffectType.SPEED);
		bob.addPotionEffect(PotionEffectType.WITHER);
		rightClick(bob);
		assertNull(bob.getInventory().getItem(0));
		assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(bob.getInventory().getArmorContents()));
		assertTrue(bob.getActivePotionEffects().isEmpty());
		assertEquals(Collections.singletonList("You've been purged by \u00A74Alex\u00A7r using \u00A72Purge Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void knockbackStickThrowsTheVictimAwayFromTheAttacker() throws Exception {
		arm("knockback");
		rightClick(bob);
		// The offset from Alex at 0.5, 0.5 to Bob at 3.5, 4.5 is 3 along x and 4 along z. The
		// expected velocity of 60, 80 keeps that direction and 3 to 4 ratio, with no upward part.
		assertEquals(60, bob.getVelocity().getX(), 1e-9);
		assertEquals(0, bob.getVelocity().getY(), 1e-9);
		assertEquals(80, bob.getVelocity().getZ(), 1e-9);
		assertEquals(Collections.singletonList("You've been pushed by \u00A74Alex\u00A7r using \u00A72Knockback Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void thunderStickStrikesTheVictimAndStartsNoFire() throws Exception {
		arm("thunder");
		String printed = rightClick(bob);
		// The location prints its doubles, so Bob's y of 64 shows as 64.0.
		assertTrue(printed.contains("Lightning strikes at 3.5 64.0 4.5"), printed);
		// World sets FIRE in the struck block unless the ignite is cancelled, so AIR here shows
		// that the plug-in cancelled the lightning ignite.
		assertEquals(Material.AIR, game.server.getWorld().getBlockAt(3, 64, 4).getType());
		assertEquals(Collections.singletonList("You've been striked by lightning by \u00A74Alex\u00A7r using \u00A72Thunder Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void explosionStickExplodesAtTheVictimWithoutFire() throws Exception {
		arm("explosion");
		String printed = rightClick(bob);
		// The default Power of 2 reaches createExplosion as the float 2.0, and fire is off.
		assertTrue(printed.contains("Explosion at 3.5 64.0 4.5 with power 2.0, fire false"), printed);
		assertEquals(Collections.singletonList("You've been blownup by explosion by \u00A74Alex\u00A7r using \u00A72Explosion Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void lavaStickCagesTheVictimForFiveSeconds() throws Exception {
		arm("lava");
		rightClick(bob);
		// Five seconds are 100 ticks at 20 ticks a second, as the water stick's 60 seconds are
		// 1200.
		assertCageThenRestoredAfter(Material.LAVA, 100);
		assertEquals(Collections.singletonList("You've been trapped in lava cell by \u00A74Alex\u00A7r using \u00A72Lava Stick\u00A7r"), bob.getMessages());
	}

	@Test
	void waterStickCagesTheVictimForSixtySecondsWithTheWaterMessages() throws Exception {
		arm("water");
		rightClick(bob);
		assertCageThenRestoredAfter(Material.WATER, 1200);
		assertEquals(Collections.singletonList("You've casted \u00A72Water Stick\u00A7r\u00A7r on \u00A74Bob"), alex.getMessages());
		assertEquals(Collections.singletonList("You've been trapped in water cell by \u00A74Alex\u00A7r using \u00A72Water Stick\u00A7r"), bob.getMessages());
	}

	/**
	 * Around Bob's feet at 3 64 4: glass from y 63 to 66 but for the feet and the head block,
	 * which holds the liquid; each block is back as it was after the given ticks, not sooner.
	 */
	void assertCageThenRestoredAfter(Material liquid, int ticks) {
		// Bob's 3.5, 4.5 rounds down to block 3, 4, so the box spans x 2 to 4, z 3 to 5 and y 63
		// to 66. In the centre column y 63 is a glass floor, y 64 stays air for the feet, y 65
		// holds the liquid, and y 66 is a glass roof.
		World world = game.server.getWorld();
		for (int y = 63; y <= 66; y++) {
			for (int x = 2; x <= 4; x++) {
				for (int z = 3; z <= 5; z++) {
					boolean centre = x == 3 && z == 4;
					Material expected = centre && y == 64 ? Material.AIR : centre && y == 65 ? liquid : Material.GLASS;
					assertEquals(expected, world.getBlockAt(x, y, z).getType(), x + " " + y + " " + z);
				}
			}
		}
		// Running one tick less than the duration and then one more proves that the restore
		// happens exactly at the given tick: for lava, still there after 99 ticks and gone at 100.
		game.server.getScheduler().runTicks(ticks - 1);
		assertEquals(liquid, world.getBlockAt(3, 65, 4).getType());
		game.server.getScheduler().runTicks(1);
		assertCageAreaAsBefore();
	}

	/**
	 * STONE below y 64 and AIR from there up, as the flat world had it.
	 */
	void assertCageAreaAsBefore() {
		World world = game.server.getWorld();
		for (int y = 63; y <= 66; y++) {
			for (int x = 2; x <= 4; x++) {
				for (int z = 3; z <= 5; z++) {
					assertEquals(y < 64 ? Material.STONE : Material.AIR, world.getBlockAt(x, y, z).getType(), x + " " + y + " " + z);
				}
			}
		}
	}

	@Test
	void aSecondLavaCastBeforeTheRestoreLeavesNoCageBehind() throws Exception {
		arm("lava");
		rightClick(bob);
		// The second cast comes at tick 50, over a cage that is already built. The check below
		// expects the restore at tick 100, as the first cast set. The final run to tick 150 then
		// requires that the second cast's own restore does not bring the glass or lava back.
		game.server.getScheduler().runTicks(50);
		rightClick(bob);
		assertCageThenRestoredAfter(Material.LAVA, 50);
		game.server.getScheduler().runTicks(50);
		assertCageAreaAsBefore();
	}

	@Test
	void aChestInTheLavaCageIsRestoredWithItsItems() throws Exception {
		arm("lava");
		// Block 2 64 4 is in the cage wall at Bob's foot level, so the cast turns it into glass.
		Block chest = game.server.getWorld().getBlockAt(2, 64, 4);
		chest.setType(Material.CHEST);
		ItemStack stone = new ItemStack(Material.STONE);
		((InventoryHolder) chest.getState()).getInventory().addItem(stone);
		rightClick(bob);
		assertEquals(Material.GLASS, chest.getType());
		// World drops a chest's items once its type changes, so the items shown here must have
		// been put back from what the cast saved.
		game.server.getScheduler().runTicks(100);
		assertEquals(Material.CHEST, chest.getType());
		assertEquals(stone, ((InventoryHolder) chest.getState()).getInventory().getItem(0));
	}

	/**
	 * Nothing changes on Bob, and nobody is told anything.
	 */
	void assertNothingHappened(String kind) {
		// Bob's health of 20, his online state and the air at the head block above his feet show
		// that no effect of any of the nine kinds took place.
		assertEquals(Collections.emptyList(), alex.getMessages(), kind);
		assertEquals(Collections.emptyList(), bob.getMessages(), kind);
		assertEquals(20, bob.getHealth(), kind);
		assertTrue(bob.isOnline(), kind);
		assertEquals(Material.AIR, game.server.getWorld().getBlockAt(3, 65, 4).getType(), kind);
	}

	@Test
	void aRenamedCopyOfAStickDoesNothing() throws Exception {
		for (String kind : KINDS) {
			arm(kind);
			ItemStack held = alex.getItemInHand();
			ItemMeta meta = held.getItemMeta();
			// Only the appended "!" separates this item from a real stick, so the plug-in has to
			// match the whole display name.
			meta.setDisplayName(meta.getDisplayName() + "!");
			held.setItemMeta(meta);
			rightClick(bob);
			assertNothingHappened(kind);
		}
	}

	@Test
	void anAttackerWithoutThePermissionDoesNothing() throws Exception {
		for (String kind : KINDS) {
			arm(kind);
			// Carol joins with no permissions and is given Alex's stick. Assigning her to alex
			// makes her the attacker in rightClick.
			Player carol = game.join("Carol", 0.5, 0.5);
			carol.getInventory().addItem(alex.getItemInHand());
			alex = carol;
			rightClick(bob);
			assertNothingHappened(kind);
		}
	}

	@Test
	void aRightClickOnAnEntityThatIsNotAPlayerDoesNothing() throws Exception {
		for (String kind : KINDS) {
			arm(kind);
			// A plain Entity at Bob's spot, not a Player, is the target.
			Entity pig = new Entity(new Location(game.server.getWorld(), 3.5, 64, 4.5));
			String printed = rightClick(pig);
			assertNothingHappened(kind);
			// The text printed during the click must not contain "Could not pass", so handling a
			// target that is not a player must not end in that report.
			assertFalse(printed.contains("Could not pass"), printed);
		}
	}

	@Test
	void onlyALightningIgniteIsCancelled() throws Exception {
		game = new Game(plugins);
		// Ignites are raised directly with no block or player, and only the one caused by
		// lightning may come back cancelled.
		BlockIgniteEvent lightning = new BlockIgniteEvent(BlockIgniteEvent.IgniteCause.LIGHTNING);
		BlockIgniteEvent flint = new BlockIgniteEvent(BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL);
		game.server.getPluginManager().callEvent(lightning);
		game.server.getPluginManager().callEvent(flint);
		assertTrue(lightning.isCancelled());
		assertFalse(flint.isCancelled());
	}

	@Test
	void anEditedLavaDurationAndExplosionPowerAreUsedAfterANewEnable() throws Exception {
		new Game(plugins);
		// The trailing newline makes the match exact, so Water's "Duration: 60" is untouched and
		// only Lava's 5 becomes 2. Likewise only Explosion has "Power: 2".
		Game.editConfig(plugins, "Duration: 5\n", "Duration: 2\n");
		Game.editConfig(plugins, "Power: 2\n", "Power: 7\n");

		arm("lava");
		rightClick(bob);
		// Two seconds are 40 ticks: the lava is still there after 39 ticks and gone at the 40th.
		game.server.getScheduler().runTicks(39);
		assertEquals(Material.LAVA, game.server.getWorld().getBlockAt(3, 65, 4).getType());
		game.server.getScheduler().runTicks(1);
		assertEquals(Material.AIR, game.server.getWorld().getBlockAt(3, 65, 4).getType());

		// arm enables again over the same edited file, so the explosion uses power 7.0.
		arm("explosion");
		String printed = rightClick(bob);
		assertTrue(printed.contains("with power 7.0"), printed);
	}
}
