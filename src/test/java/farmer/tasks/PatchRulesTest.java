package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.Test;

class PatchRulesTest
{
	private static boolean in(PatchLocation location, int x, int y, int plane)
	{
		return location.containsPoint(new WorldPoint(x, y, plane));
	}

	@Test
	void locationBounds()
	{
		PatchLocation north = new NorthPatchLocation(null, "n", 1, true);
		PatchLocation south = new SouthPatchLocation(null, "s", 1, true);
		assertTrue(in(north, 0, 3272, 2));
		assertFalse(in(north, 0, 3271, 0));
		assertFalse(in(south, 0, 3272, 0));
		assertTrue(in(south, 0, 3271, 2));

		PatchLocation inner = new InnerRectPatchLocation(null, "i", 1, true);
		assertTrue(in(inner, 2830, 3445, 1));
		assertFalse(in(inner, 2830, 3445, 0));
		assertTrue(in(inner, 2850, 3445, 0));

		PatchLocation multi = new MultiAreaPatchLocation(null, "m", 1, true);
		assertFalse(in(multi, 3728, 3831, 0));
		assertFalse(in(multi, 3747, 3832, 0));
		assertTrue(in(multi, 3728, 3833, 0));
		assertFalse(in(multi, 3753, 3869, 0));
		assertFalse(in(multi, 3700, 3850, 1));

		PatchLocation rect = new RectanglePatchLocation(null, "r", 1, true);
		assertTrue(in(rect, 2830, 3450, 0));
		assertFalse(in(rect, 2830, 3450, 1));
		assertTrue(in(rect, 2800, 3000, 2));
	}

	@Test
	void targetIsAnAllotmentWithTheCropOrWeedsThatNeedsWork()
	{
		Host host = TestHost.start("player=3054,3307,0", "config.null.faladornull=true", "varbit.4771=13", "varbit.4772=0");
		Injector i = host.getInjector();
		CropType[] crop = {CropType.POTATO};
		FarmingContext context = new FarmingContext(i.getInstance(ZoneRegistry.class), i.getInstance(ConfigManager.class))
		{
			@Override
			public CropType getSelectedCrop()
			{
				return crop[0];
			}
		};
		context.isNearby(new WorldPoint(3054, 3307, 0));
		PatchResolver resolver = new PatchResolver(context, null, i.getInstance(ZoneRegistry.class));
		PatchTracker tracker = new PatchTrackerTest.Seeded(i, () -> resolver);
		assertEquals("South", tracker.getTarget().getName()); // Falador: onions, weeds
		World.varbits.put(4771, 10); // potatoes to harvest before weeds
		assertEquals("North", tracker.getTarget().getName());
		World.varbits.put(4771, 6); // potatoes planted: no work there
		assertEquals("South", tracker.getTarget().getName());
		World.varbits.put(4771, 63);
		World.varbits.put(4772, 6); // an unknown state beside planted potatoes
		assertEquals("North", tracker.getTarget().getName());

		World.varbits.put(4771, 13);
		World.varbits.put(4772, 20); // onions, cabbages: the first allotment
		assertEquals("North", tracker.getTarget().getName());

		crop[0] = CropType.GUAM;
		assertEquals(PatchType.HERB, tracker.getTarget().getType());

		crop[0] = null;
		assertNull(tracker.getTarget());
	}

	@Test
	void targetIsABushAtItsCheckHealthStage()
	{
		Host host = TestHost.start("player=1245,3728,0", "config.null.farming_guildnull=true", "varbit.4774=250");
		Injector i = host.getInjector();
		// a redberry bush chosen at the guild: its hidden key is the enabled flag's, so the config can't hold both
		ConfigManager bushChosen = new ConfigManager()
		{
			@Override
			public <T> T getConfiguration(String group, String key, Class<T> type)
			{
				return type == BushPatch.class ? type.cast(BushPatch.REDBERRY) : super.getConfiguration(group, key, type);
			}
		};
		FarmingContext context = new FarmingContext(i.getInstance(ZoneRegistry.class), bushChosen);
		context.isNearby(new WorldPoint(1245, 3728, 0));
		PatchResolver resolver = new PatchResolver(context, null, i.getInstance(ZoneRegistry.class));
		assertEquals(PatchType.BUSH, new PatchTrackerTest.Seeded(i, () -> resolver).getTarget().getType());
	}

	@Test
	void actionablePatches()
	{
		World.reset();
		assertTrue(new PatchState(CropType.GUAM, CropState.EMPTY, 0).isActionable());
		assertTrue(new PatchState(CropType.WEEDS, CropState.GROWING, 0).isActionable());
		assertFalse(new PatchState(CropType.WEEDS, CropState.GROWING, 2).isActionable());
		assertFalse(new PatchState(CropType.GUAM, CropState.GROWING, 2).isActionable());

		World.varbits.put(PatchState.DISEASE_BIT, 1);
		assertTrue(new PatchState(CropType.WEEDS, CropState.GROWING, 2).isActionable());
		assertFalse(new PatchState(CropType.GUAM, CropState.GROWING, 2).isActionable());
	}

	@Test
	void patchStateQueries()
	{
		FarmingPatch herb = new FarmingPatch("Herb", 1, PatchType.HERB);
		FarmingPatch flower = new FarmingPatch("Flower", 2, PatchType.FLOWER);
		FarmingPatch seaweed = new FarmingPatch("North", 3, PatchType.SEAWEED);
		LocationConfig guam = new LocationConfig(true, HerbPatch.GUAM, null, null, null, null, null, Herb.GIANT_SEAWEED, true);
		assertTrue(guam.isEnabledFor(herb));
		assertFalse(guam.isEnabledFor(flower));
		assertTrue(guam.hasPatchFor(herb));
		assertTrue(guam.hasPatchFor(seaweed));
		assertFalse(guam.hasPatchFor(flower));
		assertEquals(BirdhouseIngredient.GUAM_SEED, guam.seedFor(herb));
		assertEquals(BirdhouseIngredient.SEAWEED_SPORE, guam.seedFor(seaweed));
		assertNull(guam.seedFor(flower));
		assertFalse(guam.isDisabled());
		assertTrue(guam.isWatered());

		LocationConfig nothing = new LocationConfig(true, HerbPatch.NOTHING, null, null, null, null, null, null, null);
		assertTrue(nothing.hasPatchFor(herb));
		assertFalse(nothing.isEnabledFor(herb));
		assertNull(nothing.seedFor(herb));
		assertFalse(nothing.isWatered());
		LocationConfig off = new LocationConfig(false, HerbPatch.GUAM, null, null, null, null, null, null, false);
		assertFalse(off.isEnabledFor(herb));
		assertFalse(off.isDisabled());
		assertFalse(off.isWatered());
		assertTrue(new LocationConfig(true, null, null, null, null, null, null, null, null).isDisabled());
	}

	@Test
	void perLocationConfig()
	{
		TestHost.start("config.null.weissnull=true", "config.null.weiss=POTATO");
		ConfigManager config = new ConfigManager();
		LocationConfig weiss = LocationConfig.load(config, AccountKey.WEISS);
		assertTrue(weiss.isEnabled());
		assertNull(weiss.getHerb());
		assertEquals(AllotmentPatch.POTATO, weiss.getAllotmentPrimary());
		assertEquals(AllotmentPatch.POTATO, weiss.getAllotmentSecondary());
		assertFalse(LocationConfig.load(config, AccountKey.FALADOR).isEnabled());

		World.config.put("null.weissnull", "GUAM"); // the herb option's key holds the enabled flag, so it reads false
		weiss = LocationConfig.load(config, AccountKey.WEISS);
		assertFalse(weiss.isEnabled());
		assertEquals(HerbPatch.GUAM, weiss.getHerb());
		World.config.remove("null.weissnull");
		assertFalse(LocationConfig.load(config, AccountKey.WEISS).isEnabled()); // unset reads as false
	}

	@Test
	void farmingContextReadsTheLocationAtThePoint()
	{
		Host host = TestHost.start("config.null.falador=POTATO", "config.null.faladornull=true", "config.null.weissnull=true");
		FarmingContext context = host.getInjector().getInstance(FarmingContext.class);
		assertTrue(context.isNearby(AccountKey.WEISS.getWorldPoint()));
		assertTrue(context.isEnabled());
		assertNull(context.getSelectedCrop()); // no seed chosen

		assertTrue(context.isNearby(AccountKey.PORT_SARIM.getWorldPoint()));
		assertFalse(context.isEnabled());
		assertFalse(context.isNearby(new WorldPoint(0, 0, 0)));
		assertFalse(context.isEnabled());

		// an allotment chosen: its patch is told apart by a hidden name, which is null here
		context.isNearby(AccountKey.FALADOR.getWorldPoint());
		assertThrows(NullPointerException.class, context::getSelectedCrop);
	}
}
