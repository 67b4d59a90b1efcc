package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The compost tasks at the Farming Guild's big compost bin (varbit 7909), on a herb run with no seed chosen.
 */
class CompostTasksTest
{
	private static final String ON_BIN = "on object Big Compost Bin [34631]";

	private Host host;

	/**
	 * Starts the herb run with the bin holding the value and runs one tick.
	 */
	private List<String> tick(int bin, String... lines)
	{
		List<String> all = new ArrayList<>(List.of(lines));
		all.add("object.1=34631,Big Compost Bin,1247,3731,0,7909,Open;Take-from");
		all.add("varbit.7909=" + bin);
		host = RunTasksTest.herbRun(all.toArray(String[]::new));
		return TestHost.tick(host, 1);
	}

	private static void assertOnly(List<String> log, String... parts)
	{
		assertEquals(1, log.size(), log.toString());
		for (String part : parts)
		{
			assertTrue(log.get(0).contains(part), log.get(0));
		}
	}

	@Test
	void finishedChosenCompostIsTakenOutWithABucket()
	{
		assertOnly(tick(50, "inventory=1925"), "use item  [1925]", ON_BIN);
		assertEquals("Harvesting the compost bin", RunTasksTest.current(host));
		assertOnly(tick(50, "inventory=1925,22997", "config.squirefarmer.bottomless=true"), "use item  [22997]", ON_BIN);
		assertEquals(List.of(), tick(50, "inventory=1925", "config.squirefarmer.compostType=COMPOST"));
		// not at a location with a seed chosen (an allotment's option can be)
		assertEquals(List.of(), tick(50, "inventory=1925", "config.null.falador=true", "config.null.farming_guild=POTATO"));
	}

	@Test
	void withoutABucketTheBucketTaskStopsAtTheHiddenLeprechaunName()
	{
		assertEquals(List.of(), tick(50, "npc.1=Tool Leprechaun,1249,3726,0,Talk-to;Exchange"));
		BucketTask bucket = host.getInjector().getInstance(BucketTask.class);
		assertTrue(bucket.matchesPatch(new FarmingPatch("Giant compost bin", 7909, PatchType.GIANT_COMPOST)));
		assertFalse(bucket.run());
	}

	@Test
	void aRottedBinIsOpened()
	{
		assertOnly(tick(94), "interact object Big Compost Bin [34631]");
		assertEquals("Opening the compost bin", RunTasksTest.current(host));
		assertEquals(List.of(), tick(31));
	}

	@Test
	void anEmptyBinIsFilledOnceTheInventoryIsFull()
	{
		assertOnly(tick(0, "inventory=6034x28"), "use item  [6034]", ON_BIN);
		assertEquals("Filling compost bin", RunTasksTest.current(host));
		// with a part-full inventory the guild is done, and the run moves on to Weiss
		String weiss = "config.null.weissnull=true";
		assertEquals(List.of(), tick(0, "inventory=6034x27", weiss));
		assertTrue(TestHost.tick(host, 2).contains("walk to " + AccountKey.WEISS.getWorldPoint()));
		// while the bin is filling it is not
		tick(1, "inventory=6034x27", weiss);
		assertFalse(TestHost.tick(host, 2).contains("walk to " + AccountKey.WEISS.getWorldPoint()));
	}

	@Test
	void compostPotionOnlyOnFinishedCompostWhenOnUpToTheHiddenPotionName()
	{
		tick(20, "inventory=1925");
		ApplyCompostPotionTask potion = host.getInjector().getInstance(ApplyCompostPotionTask.class);
		assertFalse(potion.run());
		World.config.put("squirefarmer.applyCompostPotion", "true");
		assertThrows(NullPointerException.class, potion::run);
		World.varbits.put(7909, 50);
		assertFalse(potion.run());
	}

	@Test
	void volcanicAshBeforeTheHarvestOnlyOnFinishedSupercompostWhenOnUpToTheHiddenBinName()
	{
		// the ash task comes before the harvest and stops at the hidden bin name; the harvest goes on in the tick
		PrintStream stderr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try
		{
			assertOnly(tick(50, "inventory=1925,21622x50", "config.squirefarmer.applyVolcanicAsh=true"), "use item  [1925]");
		}
		finally
		{
			System.setErr(stderr);
		}
		assertTrue(err.toString().contains("task ApplyVolcanicAshTask failed: java.lang.NullPointerException"), err.toString());

		ApplyVolcanicAshTask ash = host.getInjector().getInstance(ApplyVolcanicAshTask.class);
		assertThrows(NullPointerException.class, ash::run);
		World.varbits.put(7909, 20);
		assertFalse(ash.run());
		World.varbits.put(7909, 50);
		World.config.put("squirefarmer.applyVolcanicAsh", "false");
		assertFalse(ash.run());
	}
}
