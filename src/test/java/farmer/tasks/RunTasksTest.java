/*
 * Drives the whole plug-in through TestHost ticks and checks the log lines each tick adds to World
 * and the name of the manager's current task, or runs single tasks from the injector directly.
 * herbRun builds the shared Farming Guild scenario; TestHost applies lines in order and Properties
 * keeps the last value per key, so a caller's line can override its defaults.
 */
package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GameState;
import org.junit.jupiter.api.Test;

class RunTasksTest
{
	/**
	 * A herb run at the Farming Guild: its two flags on, the player in it, then the lines.
	 */
	static Host herbRun(String... lines)
	{
		// The two flag lines use the same keys TestHost sets, so they overwrite its false defaults
		// for the Farming Guild.
		List<String> all = new ArrayList<>(List.of("player=1245,3728,0", "config.null.farming_guild=true",
			"config.null.farming_guildnull=true"));
		all.addAll(List.of(lines));
		return TestHost.start(all.toArray(String[]::new));
	}

	static String current(Host host)
	{
		// The manager's task is a text such as "Picking up produce", unlike the plug-in's
		// getCurrentTask, which the tests compare with FarmArea values.
		return host.getPlugin().getManager().getCurrentTask();
	}

	@Test
	void runIsTurnedOnAboveTheEnergyThreshold()
	{
		// Energy 100 turns run on; energy 10, or run already enabled, logs nothing.
		assertEquals(List.of("toggle run"), TestHost.tick(TestHost.start("runEnergy=100"), 1));
		assertEquals(List.of(), TestHost.tick(TestHost.start("runEnergy=10"), 1));
		assertEquals(List.of(), TestHost.tick(TestHost.start("runEnergy=100", "runEnabled=true"), 1));
	}

	@Test
	void logsOutOnlyWhenNoRunIsDue() throws InterruptedException
	{
		// With a herb run due, logging out is held back even with the log option on.
		assertEquals(List.of(), TestHost.tick(herbRun("config.squirefarmer.log=true"), 1));
		Host host = TestHost.start("config.squirefarmer.log=true");
		// With no location flagged the same option logs out on the first tick.
		assertEquals(List.of("log out"), TestHost.tick(host, 1));
		assertEquals("Waiting logged out", current(host));
		// the task's login thread ends once the game is no longer on the login screen
		World.gameState = GameState.LOGGED_IN;
		// The sleep gives that thread time to see LOGGED_IN before the test returns and the next
		// one resets World.
		Thread.sleep(2500);
	}

	@Test
	void sporesArePickedUpOnlyUnderwaterWhenOn()
	{
		String on = "config.squirefarmer.fossil_island_underwaterSpores=true";
		Host host = TestHost.start(on, "grounditem.1=21490,3731,10271,1");
		List<String> log = TestHost.tick(host, 1);
		assertEquals(1, log.size());
		// The log text has two spaces before the id, so the prefix must match exactly; the line
		// itself is the failure message.
		assertTrue(log.get(0).startsWith("interact ground item  [21490] at WorldPoint(x=3731, y=10271"), log.get(0));
		assertEquals("Picking up seaweed spores", current(host));
		// The same item at the Farming Guild's point, or at the first point with the option off,
		// is ignored.
		assertEquals(List.of(), TestHost.tick(TestHost.start(on, "grounditem.1=21490,1245,3728,0"), 1));
		assertEquals(List.of(), TestHost.tick(TestHost.start("grounditem.1=21490,3731,10271,1"), 1));
	}

	@Test
	void limpwurtRootsArePickedUpUnlessTheInventoryIsFull()
	{
		// The item lies one tile east of the player at 1245,3728.
		Host host = herbRun("grounditem.1=225,1246,3728,0");
		assertEquals(List.of("interact ground item  [225] at WorldPoint(x=1246, y=3728, plane=0): null"),
			TestHost.tick(host, 1));
		assertEquals("Picking up produce", current(host));
		// 28 of 1925 fill every inventory slot, so nothing is picked up.
		assertEquals(List.of(), TestHost.tick(herbRun("grounditem.1=225,1246,3728,0", "inventory=1925x28"), 1));
	}

	@Test
	void cleaningNotingAndTheLeprechaunStopAtHiddenNames()
	{
		// Item 199's third field is empty, so it is not stackable; with 27 of 6032 the inventory
		// holds 28 items.
		Host host = herbRun("item.199=Grimy guam|Clean;Drop|", "inventory=199,6032x27",
			"npc.1=Tool Leprechaun,1249,3726,0,Talk-to;Exchange");
		// Each task runs once outside the manager; all three give false and nothing reaches the
		// log.
		assertFalse(host.getInjector().getInstance(CleanProduce.class).run());
		assertFalse(host.getInjector().getInstance(NoteProduce.class).run());
		assertFalse(host.getInjector().getInstance(WithdrawFromLeprechaun.class).run());
		assertEquals(List.of(), World.getLog());
	}

	@Test
	void loadoutOpensTheBankAndWithdrawsBeforeTheBankCloses()
	{
		Host host = TestHost.start("bankReachable=true", "bank=5341,5343,952", "loadout.herbs=5341,5343,952",
			"config.squirefarmer.bankLoadout=herbs");
		// Each step takes one tick: open, then the loadout and one withdraw per id, then close.
		assertEquals(List.of("open bank"), TestHost.tick(host, 1));
		assertEquals("Banking before doing a run", current(host));
		assertEquals(List.of("withdraw loadout herbs", "withdraw 5341 x1", "withdraw 5343 x1", "withdraw 952 x1"),
			TestHost.tick(host, 1));
		assertEquals(List.of("close bank"), TestHost.tick(host, 1));
		assertEquals("Closing the bank", current(host));
	}

	@Test
	void loadoutNeedsAnIdOncePerSlotAndNeverAnEmptySlot()
	{
		Host host = TestHost.start("loadout.l=5291,5291,-1", "config.squirefarmer.bankLoadout=l", "inventory=5291");
		BankLoadoutWithdrawTask task = host.getInjector().getInstance(BankLoadoutWithdrawTask.class);
		// The loadout names 5291 twice and -1 once; one 5291 matches it, and a second one breaks
		// the match.
		assertTrue(task.inventoryMatchesSetup());
		World.addToInventory(5291, 1);
		assertFalse(task.inventoryMatchesSetup());
	}

	@Test
	void aMissingToolStopsTheHerbRunOnceTheLoadoutIsBanked()
	{
		String[] loadout = {"loadout.l=1925", "config.squirefarmer.bankLoadout=l"};
		Host host = herbRun(loadout[0], loadout[1], "inventory=1925,5341,5343");
		// This herb inventory lacks only 952 compared with the last case, and the plug-in stops on
		// the first tick.
		assertEquals(List.of("plug-in stopped"), TestHost.tick(host, 1));
		host = TestHost.start(loadout[0], loadout[1], "inventory=1925", "config.squirefarmer.birdhouses_enabled=true");
		// A bird-house run with the same loadout and only 1925 goes on.
		assertFalse(TestHost.tick(host, 1).contains("plug-in stopped"));
		assertEquals(FarmArea.BIRD_HOUSE, host.getPlugin().getCurrentTask());
		host = herbRun(loadout[0], loadout[1], "inventory=1925,5341,5343,952");
		// With 952 added, two ticks pass with nothing logged and the herb run chosen.
		assertEquals(List.of(), TestHost.tick(host, 2));
		assertEquals(FarmArea.HERBS, host.getPlugin().getCurrentTask());
	}
}
