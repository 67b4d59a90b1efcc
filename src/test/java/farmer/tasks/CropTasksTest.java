package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The field tasks. No seed can be chosen through the config (its key is hidden), so they are built over a test
 * tracker that hands in the target and a guam seed chosen for it; the patch object lookup stops at a hidden action
 * name, so a test patch hands in the world's patch object.
 */
class CropTasksTest
{
	private static final int VARBIT = 4775;
	private static final SquireFarmerConfig CONFIG = new ConfigManager().getConfig(SquireFarmerConfig.class);
	private static final Client CLIENT = new Client();

	private interface Maker
	{
		FarmTask make(PatchTracker tracker, SquireFarmerConfig config, Client client);
	}

	@BeforeEach
	void start()
	{
		TestHost.start("player=1245,3728,0", "object.1=8150,Patch,1238,3726,0,4775,Rake;Inspect");
	}

	private static PatchTracker tracker(FarmingPatch target)
	{
		LocationConfig guam = new LocationConfig(true, HerbPatch.GUAM, null, null, null, null, null, null, null);
		return new PatchTracker(null, null, null, null, null, null, null)
		{
			@Override
			public FarmingPatch getTarget()
			{
				return target;
			}

			@Override
			public Boolean isPatchReachable(WorldPoint point)
			{
				return true;
			}

			@Override
			public LocationConfig getStateForRegion(PatchLocation location)
			{
				return guam;
			}
		};
	}

	/**
	 * A patch of the type showing the varbit value, whose object is the world's patch object.
	 */
	private static FarmingPatch patch(PatchType type, int value)
	{
		World.varbits.put(VARBIT, value);
		return new FarmingPatch("Patch", VARBIT, type)
		{
			@Override
			public TileObject findNearestObject(Client client)
			{
				return World.objects.get(0);
			}
		};
	}

	private static boolean run(Maker maker, PatchType type, int value)
	{
		return maker.make(tracker(patch(type, value)), CONFIG, CLIENT).run();
	}

	private static String last()
	{
		List<String> log = World.getLog();
		return log.isEmpty() ? "" : log.get(log.size() - 1);
	}

	@Test
	void fieldTasksFindNoTargetWithoutAChosenSeed()
	{
		Host host = RunTasksTest.herbRun("varbit.4775=0");
		assertEquals(List.of(), TestHost.tick(host, 2));
		assertEquals(FarmArea.HERBS, host.getPlugin().getCurrentTask());
		assertNull(host.getInjector().getInstance(PatchTracker.class).getTarget());
	}

	@Test
	void rakeOnlyWeedsAndNotWhileTheDiseaseBitIsSet()
	{
		assertFalse(run(RakePatch::new, PatchType.HERB, 32));
		assertTrue(run(RakePatch::new, PatchType.HERB, 0));
		World.varbits.put(PatchState.DISEASE_BIT, 1);
		assertFalse(run(RakePatch::new, PatchType.HERB, 0));
	}

	@Test
	void clearOnlyDeadCrops()
	{
		assertFalse(run(ClearDeadCrop::new, PatchType.HERB, 32));
		assertTrue(run(ClearDeadCrop::new, PatchType.HERB, 172));
	}

	@Test
	void harvestOnlyHarvestableCropsUpToTheHiddenPatchAction()
	{
		World.varbits.put(VARBIT, 35);
		HarvestCropTask harvest = new HarvestCropTask(tracker(new FarmingPatch("Herb", VARBIT, PatchType.HERB)),
			CONFIG, CLIENT, null);
		assertFalse(harvest.run());
		World.varbits.put(VARBIT, 36);
		assertTrue(assertThrows(NullPointerException.class, harvest::run).getMessage().contains("FarmingPatch.strings"));
	}

	@Test
	void checkHealthOnlyOfABushAtItsLastGrowingStage()
	{
		assertFalse(run(CheckHealthTask::new, PatchType.BUSH, 9));
		assertFalse(run(CheckHealthTask::new, PatchType.HERB, 35));
		assertTrue(run(CheckHealthTask::new, PatchType.BUSH, 250));
		assertEquals(List.of("interact object Patch [8150] at WorldPoint(x=1238, y=3726, plane=0): Check-health"),
			World.getLog());
	}

	@Test
	void inspectOnlyAValueThatDecodesToNoStateWhileThePlayerStands()
	{
		assertFalse(run(ExaminePatchTask::new, PatchType.HERB, 32));
		World.moving = true;
		assertFalse(run(ExaminePatchTask::new, PatchType.HERB, 120));
		World.moving = false;
		assertTrue(run(ExaminePatchTask::new, PatchType.HERB, 120));
		assertEquals(1, World.getLog().size());
		assertTrue(last().endsWith(": Inspect"), last());
	}

	@Test
	void digOnlyACropOtherThanTheChosenSeed()
	{
		World.addToInventory(952, 1);
		assertFalse(run(DigPatchTask::new, PatchType.HERB, 4));
		assertEquals(List.of(), World.getLog());
		assertTrue(run(DigPatchTask::new, PatchType.HERB, 32));
		assertTrue(last().startsWith("use item  [952] x1 on object Patch [8150]"), last());
		World.dialogOptions.add("Yes, dig it up");
		assertTrue(run(DigPatchTask::new, PatchType.HERB, 32));
		assertEquals("choose option Yes, dig it up", last());
	}

	@Test
	void plantCompostsOncePerPlantingThenUsesTheChosenSeed()
	{
		World.config.put("squirefarmer.compostType", "COMPOST");
		for (int id : new int[]{6034, 6032, 5291})
		{
			World.addToInventory(id, 1);
		}
		FarmTask plant = new UseItemTask(tracker(patch(PatchType.HERB, 32)), CONFIG, CLIENT);
		assertFalse(plant.run());
		World.varbits.put(VARBIT, 3);
		assertTrue(plant.run());
		assertTrue(last().startsWith("use item  [6032]"), last());
		assertTrue(plant.run());
		assertTrue(last().startsWith("use item  [5291]"), last());
		assertEquals(2, World.getLog().size());
	}
}
