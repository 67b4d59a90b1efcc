package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldPoint;

class BirdhouseTest
{
	private static final Birdhouse NORTH = Birdhouse.MEADOW_NORTH;

	/** The player by the north meadow space with tools, logs and four bird houses; bird houses enabled. */
	private static Host start(String... lines)
	{
		String[] base = {"player=3680,3880,0", "inventory=1755,2347,1511x4,21512x4",
			"object.1=30565,Space,3677,3882,0,,Build", "object.2=30566,Space,3679,3815,0,,Build",
			"object.3=30567,Space,3768,3761,0,,Build", "object.4=30568,Space,3763,3755,0,,Build",
			"object.5=30920,Magic Mushtree,3676,3871,0,,Use", "config.squirefarmer.birdhouses_enabled=true"};
		return TestHost.start(Stream.concat(Stream.of(base), Stream.of(lines)).toArray(String[]::new));
	}

	private static BirdhouseState state(Host host)
	{
		return host.getInjector().getInstance(BirdhouseState.class);
	}

	private static long now()
	{
		return Instant.now().getEpochSecond();
	}

	/** Every space seeded just now: no house is ready. */
	private static void allSeededNow(Host host)
	{
		for (Birdhouse b : Birdhouse.values())
		{
			World.varps.put(b.getVarp(), 3);
			state(host).getBirdhouseData().put(b, new BirdHouseData(b, 3, now()));
		}
	}

	@Test
	void birdHouseRunChosenWhileASpaceNeedsWork()
	{
		assertEquals(FarmArea.BIRD_HOUSE, start().getPlugin().getCurrentTask());

		Host growing = start();
		allSeededNow(growing);
		assertNull(growing.getPlugin().getCurrentTask());

		assertNull(start("config.squirefarmer.birdhouses_enabled=false").getPlugin().getCurrentTask());
	}

	@Test
	void emptyBirdhouseInteractsThenMarksEmptiedOnTheDialog()
	{
		Host host = start("varp.1626=3");
		long seeded = now() - 4000;
		state(host).getBirdhouseData().put(NORTH, new BirdHouseData(NORTH, 3, seeded));
		assertTrue(TestHost.tick(host, 1).stream().anyMatch(l -> l.startsWith("interact object Space [30565]")));

		World.dialogOptions.add("Yes");
		assertFalse(TestHost.tick(host, 1).stream().anyMatch(l -> l.startsWith("interact object Space")));
		assertTrue(state(host).getEmptied().contains(NORTH));
		assertEquals(seeded + 300, state(host).getBirdhouseData().get(NORTH).getTimestamp());
	}

	@Test
	void setupBirdhouseBuildsOnAnEmptySpace()
	{
		// the build action is a hidden string (null)
		List<String> log = TestHost.tick(start(), 1);
		assertTrue(log.stream().anyMatch(l -> l.startsWith("interact object Space [30565]")), log.toString());
	}

	@Test
	void seedBirdhouseUsesStackableSeedsOnABuiltSpace()
	{
		Host host = start("varp.1626=1", "inventory=1755,2347,1511x4,21512x4,5305x10", "item.5305=Barley seed||stackable");
		List<String> log = TestHost.tick(host, 1);
		assertTrue(log.stream().anyMatch(l -> l.startsWith("use item Barley seed [5305] x10 on object Space [30565]")), log.toString());
		assertTrue(state(host).getProcessedPlots().contains(NORTH));
	}

	@Test
	void useTreeTakesTheMushtreeToTheSpaceOrWalksWhenNear()
	{
		Host host = start("player=3764,3870,0", "object.5=30920,Magic Mushtree,3762,3870,0,,Use");
		assertTrue(TestHost.tick(host, 1).contains("interact object Magic Mushtree [30920] at WorldPoint(x=3762, y=3870, plane=0): Use"));

		World.dialogOptions.addAll(List.of("Verdant Valley", "Mushroom Meadow"));
		assertTrue(TestHost.tick(host, 1).contains("choose option Mushroom Meadow"));

		// from the meadow's tree the south meadow space is a walk (within 70 tiles)
		World.dialogOptions.clear();
		state(host).getProcessedPlots().add(NORTH);
		World.playerLocation = new WorldPoint(3676, 3871, 0);
		assertTrue(TestHost.tick(host, 1).contains("walk to " + Birdhouse.MEADOW_SOUTH.getLocation()));
	}

	@Test
	void bankTaskWithdrawsWhatIsMissing()
	{
		// south space built: three houses needed, one carried
		Host host = start("inventory=21512", "bank=1511x5,1755,2347,21512x10", "bankReachable=true", "varp.1627=1");
		assertEquals(List.of("open bank", "withdraw 1511 x5", "withdraw 1755 x1", "withdraw 2347 x1", "withdraw 21512 x2"),
			TestHost.tick(host, 5));
	}

	@Test
	void depositMaterialsAfterTheRun()
	{
		Host host = start("inventory=1755,2347,1511x2", "bankOpen=true");
		allSeededNow(host);
		// the chisel's and hammer's names are hidden strings: only the logs go
		assertEquals(List.of("deposit 1511 x2"), TestHost.tick(host, 1));
	}

	@Test
	void readinessAndNextBirdhouse()
	{
		BirdhouseState s = state(start());
		World.varps.put(1626, 3);
		World.varps.put(1628, 1);
		s.getBirdhouseData().put(NORTH, new BirdHouseData(NORTH, 3, now() - 2990));
		s.getProcessedPlots().add(Birdhouse.MEADOW_SOUTH);
		assertFalse(s.isReady(NORTH));
		assertEquals(Birdhouse.VALLEY_NORTH, s.getNextBirdhouse());

		s.getBirdhouseData().put(NORTH, new BirdHouseData(NORTH, 3, now() - 3000));
		assertTrue(s.isReady(NORTH));
		assertEquals(NORTH, s.getNextBirdhouse());

		// seen for the first time: taken as ready
		World.varps.put(1629, 3);
		assertTrue(s.isReady(Birdhouse.VALLEY_SOUTH));

		s.getProcessedPlots().addAll(List.of(NORTH, Birdhouse.VALLEY_NORTH, Birdhouse.VALLEY_SOUTH));
		assertNull(s.getNextBirdhouse());
	}

	@Test
	void varpDecodingAndRemainingCount()
	{
		BirdhouseState s = state(start("inventory=21512"));
		int[] values = {0, 1, 2, 3, 6, 7};
		BirdhouseSeed[] seeds = {BirdhouseSeed.EMPTY, BirdhouseSeed.BUILT, BirdhouseSeed.BUILT, BirdhouseSeed.SEEDED,
			BirdhouseSeed.SEEDED, BirdhouseSeed.BUILT};
		for (int i = 0; i < values.length; i++)
		{
			World.varps.put(1626, values[i]);
			assertEquals(seeds[i], s.getState(NORTH), "varp " + values[i]);
		}

		// north empty, south seeded and ready, valley north built, valley south seeded and filling
		World.varps.put(1626, 0);
		World.varps.put(1627, 3);
		World.varps.put(1628, 1);
		World.varps.put(1629, 3);
		s.getBirdhouseData().put(Birdhouse.VALLEY_SOUTH, new BirdHouseData(Birdhouse.VALLEY_SOUTH, 3, now()));
		assertEquals(1, s.getRemainingCount());
		World.inventory.clear();
		assertEquals(2, s.getRemainingCount());
		s.getProcessedPlots().add(NORTH);
		assertEquals(1, s.getRemainingCount());
		World.addToInventory(8792, 2);
		assertEquals(0, s.getRemainingCount());
	}

	@Test
	void needsResetRecordsChangedVarps()
	{
		BirdhouseState s = state(start());
		WorldPoint here = World.playerLocation;
		assertTrue(s.needsReset(here));
		assertEquals(4, s.getBirdhouseData().size());
		assertFalse(s.needsReset(here));

		World.varps.put(1628, 3);
		assertTrue(s.needsReset(here));
		BirdHouseData data = s.getBirdhouseData().get(Birdhouse.VALLEY_NORTH);
		assertEquals(3, data.getVarp());
		assertTrue(now() - data.getTimestamp() < 5);
		assertFalse(s.isReady(Birdhouse.VALLEY_NORTH));
	}

	@Test
	void summaryIsCompletedWhenEverySpaceIsEmptyOrReadyAndResetForgets()
	{
		BirdhouseState s = state(start());
		World.varps.put(1626, 3);
		s.getBirdhouseData().put(NORTH, new BirdHouseData(NORTH, 3, now()));
		s.refreshState();
		assertEquals(CropState.GROWING, s.getState());

		// the seeded house ready, the other spaces empty
		s.getBirdhouseData().put(NORTH, new BirdHouseData(NORTH, 3, now() - 3000));
		s.getEmptied().add(NORTH);
		s.getProcessedPlots().add(NORTH);
		s.refreshState();
		assertEquals(CropState.COMPLETED, s.getState());

		s.resetState();
		assertEquals(CropState.GROWING, s.getState());
		assertTrue(s.getEmptied().isEmpty() && s.getProcessedPlots().isEmpty() && s.getBirdhouseData().isEmpty());
	}
}
