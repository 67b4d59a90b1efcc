/*
 * Tests PatchTracker on scenarios from TestHost, which resets the shared static World, so each
 * test starts it first and only then edits World's varbits, inventory or player position. The
 * Seeded subclass pins Troll Stronghold to a guam herb and leaves every other location to the
 * config. The tests then read updatePatches' result, the current and next region, the missing-item
 * maps, the herb status and the target. Changes to World are seen on the next call without a tick.
 */
package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.lang.reflect.Field;
import java.util.Map;

import javax.inject.Provider;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.Test;

class PatchTrackerTest
{
	static final WorldPoint TROLL = AccountKey.TROLL_STRONGHOLD.getWorldPoint();
	static final WorldPoint WEISS = AccountKey.WEISS.getWorldPoint();
	// the herb patch's varbit at Troll Stronghold
	static final int HERB = 4771;

	/**
	 * The tracker with a guam seed chosen at Troll Stronghold (the config can't choose a herb); other locations
	 * read the config.
	 */
	static class Seeded extends PatchTracker
	{
		/**
		 * Builds the tracker from the injector's singletons, with the PatchResolver provider
		 * passed in so a test can hand over a resolver it built itself.
		 */
		Seeded(Injector i, Provider<PatchResolver> lookup)
		{
			super(i.getInstance(Client.class), i.getInstance(ConfigManager.class), i.getInstance(SquireFarmerConfig.class),
				i.getInstance(ZoneRegistry.class), i.getInstance(NpcDialogueTracker.class), i.getProvider(SquireFarmer.class), lookup);
		}

		Seeded(Injector i)
		{
			this(i, i.getProvider(PatchResolver.class));
		}

		/**
		 * Matches on the location's name against Troll Stronghold's; the config built for it has
		 * true and GUAM and every other field null.
		 */
		@Override
		public LocationConfig getStateForRegion(PatchLocation location)
		{
			return location.getName().equals(AccountKey.TROLL_STRONGHOLD.getLocationName())
				? new LocationConfig(true, HerbPatch.GUAM, null, null, null, null, null, null, null)
				: super.getStateForRegion(location);
		}
	}

	@Test
	void locationIsDoneOnceThePlayerStandsInItWithNothingToDo()
	{
		// TestHost sets both flags of every location false, so apart from Troll Stronghold, which
		// Seeded enables, the only flag on is config.null.weissnull.
		Host host = TestHost.start("player=" + TROLL.getX() + "," + TROLL.getY() + ",0", "config.null.weissnull=true");
		PatchTracker tracker = new Seeded(host.getInjector());
		World.varbits.put(HERB, 0);
		// With varbit 0 at the herb patch the first update returns true, and the next region the
		// test expects is Troll Stronghold itself.
		assertTrue(tracker.updatePatches(TROLL, 3));
		assertEquals(TROLL, RegionUtil.getNextRegion());

		World.varbits.put(HERB, 5); // guam growing
		// Once the guam grows, an update from the Farming Guild's point gives false, as does one
		// at Troll Stronghold with 2 in place of 3, and Troll Stronghold stays current.
		assertFalse(tracker.updatePatches(AccountKey.FARMING_GUILD.getWorldPoint(), 3));
		assertFalse(tracker.updatePatches(TROLL, 2));
		assertEquals("Troll Stronghold", tracker.getCurrentRegion().getName());

		// The same update with 3 now returns true and moves both the current region and
		// RegionUtil's next region on to Weiss.
		assertTrue(tracker.updatePatches(TROLL, 3));
		assertEquals("Weiss", tracker.getCurrentRegion().getName());
		assertEquals(WEISS, RegionUtil.getNextRegion());
	}

	@Test
	void missingSeedsAndCompost()
	{
		Host host = TestHost.start("player=" + WEISS.getX() + "," + WEISS.getY() + ",0");
		PatchTracker tracker = new Seeded(host.getInjector());
		World.varbits.put(HERB, 3); // weeds raked
		// The two maps split what is missing: the test expects item id 5291 in the first and only
		// the compost, as a CompostItem, in the second.
		assertEquals(Map.of(5291, 1), tracker.getMissingItemIds());
		assertEquals(Map.of(CompostItem.SUPER_COMPOST, 1), tracker.getMissingItems());

		World.addToInventory(5291, 1);
		World.addToInventory(6034, 1);
		// Holding one 5291 and one 6034 empties both maps.
		assertEquals(Map.of(), tracker.getMissingItemIds());
		assertEquals(Map.of(), tracker.getMissingItems());

		World.inventory.clear();
		World.playerLocation = TROLL;
		World.varbits.put(HERB, 5);
		// With an empty inventory, but the patch at 5 and the player moved to Troll Stronghold,
		// nothing is reported missing.
		assertEquals(Map.of(), tracker.getMissingItemIds());
		assertEquals(Map.of(), tracker.getMissingItems());
	}

	@Test
	void herbRunIsDueOnceEveryKnownHerbPatchIsGrown() throws Exception
	{
		Host host = TestHost.start("player=" + TROLL.getX() + "," + TROLL.getY() + ",0",
			"config.null.troll_stronghold=true", "config.null.troll_strongholdnull=true");
		PatchTracker tracker = new Seeded(host.getInjector());
		// Swaps the plug-in's private patchTracker field for the Seeded tracker by reflection, so
		// canRunAnyTask sees the guam config; getDeclaredField throws if the field is renamed.
		Field planner = SquireFarmer.class.getDeclaredField("patchTracker");
		planner.setAccessible(true);
		planner.set(host.getPlugin(), tracker);
		// No update has run yet, so the herb status is null and no task can run.
		assertNull(tracker.getStatusRefreshed(PatchType.HERB));
		assertFalse(host.getPlugin().canRunAnyTask());

		World.varbits.put(HERB, 4); // guam planted
		tracker.updatePatches(TROLL, 3);
		// Planted but not grown reads as GROWING, which still gives no task.
		assertEquals(CropState.GROWING, tracker.getStatusRefreshed(PatchType.HERB));
		assertFalse(host.getPlugin().canRunAnyTask());

		World.varbits.put(HERB, 8); // guam grown
		tracker.updatePatches(TROLL, 3);
		// A patch type with no updated patch keeps a null status, while the grown guam makes the
		// herb run due.
		assertNull(tracker.getStatusRefreshed(PatchType.SEAWEED));
		assertTrue(host.getPlugin().canRunAnyTask());

		// The scenario key config.null.troll_stronghold lands in World.config as
		// null.troll_stronghold, because Scenario strips the config. prefix; setting it to false
		// is read at once and cancels the run.
		World.config.put("null.troll_stronghold", "false");
		assertFalse(host.getPlugin().canRunAnyTask());
	}

	@Test
	void targetAndReachabilityFollowTheCurrentRegion()
	{
		Host host = TestHost.start("player=" + TROLL.getX() + "," + TROLL.getY() + ",0", "config.null.troll_strongholdnull=true");
		Injector i = host.getInjector();
		// An anonymous FarmingContext whose selected crop is always GUAM, so the target does not
		// depend on config.
		FarmingContext context = new FarmingContext(i.getInstance(ZoneRegistry.class), i.getInstance(ConfigManager.class))
		{
			@Override
			public CropType getSelectedCrop()
			{
				return CropType.GUAM;
			}
		};
		PatchResolver resolver = new PatchResolver(context, null, i.getInstance(ZoneRegistry.class));
		// The lambda hands the tracker this same resolver, so the test and the tracker share one
		// context.
		PatchTracker tracker = new Seeded(i, () -> resolver);
		assertNull(tracker.getTarget()); // the context has no location yet: not active
		// Called for its effect: after it the test expects a herb target at Troll Stronghold.
		context.isNearby(TROLL);
		FarmingPatch target = tracker.getTarget();
		assertEquals(PatchType.HERB, target.getType());
		assertEquals("Troll Stronghold", target.getRegion().getName());
		// Reachability follows the target's region: Troll Stronghold passes and Weiss fails.
		assertTrue(tracker.isPatchReachable(TROLL));
		assertFalse(tracker.isPatchReachable(WEISS));

		World.playerLocation = WEISS;
		// Moving the player to Weiss clears the target, so it follows the live player position and
		// not only the context.
		assertNull(tracker.getTarget());
	}
}
