package farmer.tasks;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.items.Inventory;

/**
 * The herb run's state: which locations are done, where to go next, what to bring, and when the patches
 * will be grown.
 */
@Singleton
public class PatchTracker
{
	// ticks to wait after a widget closed before reading the patches again
	private static final int WIDGET_WAIT_TICKS = 3;

	private final Client client;
	private final ConfigManager configManager;
	private final SquireFarmerConfig config;
	private final ZoneRegistry zoneRegistry;
	private final NpcDialogueTracker dialogueTracker;
	private final Provider<SquireFarmer> plugin;
	private final Provider<PatchResolver> lookup;

	// read from the login-wait thread too
	private final Set<AccountKey> done = ConcurrentHashMap.newKeySet();
	private final Map<FarmingPatch, PatchPrediction> predictions = new ConcurrentHashMap<>();

	@Inject
	public PatchTracker(Client client, ConfigManager configManager, SquireFarmerConfig config,
						ZoneRegistry zoneRegistry, NpcDialogueTracker dialogueTracker,
						Provider<SquireFarmer> plugin, Provider<PatchResolver> lookup)
	{
		this.client = client;
		this.configManager = configManager;
		this.config = config;
		this.zoneRegistry = zoneRegistry;
		this.dialogueTracker = dialogueTracker;
		this.plugin = plugin;
		this.lookup = lookup;
	}

	/**
	 * The first location in run order that is enabled and not done, or null when the run is over.
	 */
	public PatchLocation getCurrentRegion()
	{
		for (PatchLocation location : zoneRegistry.getLocations())
		{
			if (!done.contains(keyOf(location)) && getStateForRegion(location).isEnabled())
			{
				return location;
			}
		}
		return null;
	}

	public LocationConfig getStateForRegion(PatchLocation location)
	{
		return LocationConfig.load(configManager, keyOf(location));
	}

	/**
	 * Refreshes the done flags and predictions of the enabled locations at the point, and the walk-to point;
	 * says whether anything changed. Does nothing for a few ticks after a widget closed.
	 */
	public boolean updatePatches(WorldPoint previous, int ticksSinceWidgetClosed)
	{
		if (ticksSinceWidgetClosed < WIDGET_WAIT_TICKS)
		{
			return false;
		}

		boolean changed = false;
		for (PatchLocation location : zoneRegistry.getLocationsAt(previous))
		{
			final LocationConfig state = getStateForRegion(location);
			if (!state.isEnabled())
			{
				continue;
			}
			changed |= predict(location, state);
			if (!done.contains(keyOf(location)) && !isWorkLeft(location, state))
			{
				done.add(keyOf(location));
				changed = true;
			}
		}

		final PatchLocation current = getCurrentRegion();
		final WorldPoint next = current == null ? null : keyOf(current).getWorldPoint();
		if (!Objects.equals(next, RegionUtil.getNextRegion()))
		{
			RegionUtil.setNextRegion(next);
			changed = true;
		}
		return changed;
	}

	/**
	 * The lookup's patch while the player is in the current region and the lookup is active.
	 */
	public FarmingPatch getTarget()
	{
		final PatchLocation current = getCurrentRegion();
		final Player player = client.getLocalPlayer();
		if (current == null || player == null || !contains(current, player.getWorldLocation()))
		{
			return null;
		}
		final PatchLookup patchLookup = lookup.get();
		return patchLookup.isActive() ? patchLookup.selectPatch() : null;
	}

	public boolean isHerbMode()
	{
		return plugin.get().getCurrentTask() == FarmArea.HERBS;
	}

	public Boolean isPatchReachable(WorldPoint point)
	{
		final PatchLocation current = getCurrentRegion();
		return current != null && contains(current, point);
	}

	/**
	 * Seed item id to the count still needed for the patches of the remaining locations, less the inventory.
	 * Where the player stands, patches that need no work need no seed.
	 */
	public Map<Integer, Integer> getMissingItemIds()
	{
		final Player player = client.getLocalPlayer();
		final WorldPoint here = player == null ? null : player.getWorldLocation();
		final Map<Integer, Integer> missing = new HashMap<>();
		for (PatchLocation location : zoneRegistry.getLocations())
		{
			if (done.contains(keyOf(location)))
			{
				continue;
			}
			final LocationConfig state = getStateForRegion(location);
			if (!state.isEnabled() || state.isDisabled())
			{
				continue;
			}
			final boolean present = contains(location, here);
			for (FarmingPatch patch : location.getPatches())
			{
				if (!state.hasPatchFor(patch) || state.seedFor(patch) == null
					|| present && !FarmingContext.needsWork(patch, state))
				{
					continue;
				}
				final int seeds = patch.getType() == PatchType.ALLOTMENT ? 3 : 1;
				missing.merge(state.seedFor(patch).getItemId(), seeds, Integer::sum);
			}
		}
		missing.replaceAll((id, count) -> count - Inventory.getCount(id));
		missing.values().removeIf(count -> count <= 0);
		return missing;
	}

	/**
	 * The compost of config.compostType() still needed for the patches to plant at the current location
	 * (actionable, with a seed chosen), less the inventory.
	 */
	public Map<CompostItem, Integer> getMissingItems()
	{
		final PatchLocation current = getCurrentRegion();
		final CompostItem compost = compostItem(config.compostType());
		if (current == null || compost == null)
		{
			return Collections.emptyMap();
		}
		final LocationConfig state = getStateForRegion(current);
		if (state.isDisabled())
		{
			return Collections.emptyMap();
		}
		int count = 0;
		for (FarmingPatch patch : current.getPatches())
		{
			final PatchState patchState = patch.getPatchState();
			if (state.hasPatchFor(patch) && state.seedFor(patch) != null
				&& patchState != null && patchState.isActionable())
			{
				count++;
			}
		}
		count -= Inventory.getCount(compost.getItemId());
		return count > 0 ? Collections.singletonMap(compost, count) : Collections.emptyMap();
	}

	/**
	 * COMPLETED when every known patch of the type is done growing, GROWING when one is not, null when none is
	 * known. When a run is so due and the last one is over, its locations are to be visited again.
	 */
	public CropState getStatusRefreshed(PatchType type)
	{
		final long now = Instant.now().getEpochSecond();
		boolean known = false;
		for (Map.Entry<FarmingPatch, PatchPrediction> entry : predictions.entrySet())
		{
			if (entry.getKey().getType() != type)
			{
				continue;
			}
			if (entry.getValue().getDoneEstimate() > now)
			{
				return CropState.GROWING;
			}
			known = true;
		}
		if (!known)
		{
			return null;
		}
		if (getCurrentRegion() == null)
		{
			done.clear();
		}
		return CropState.COMPLETED;
	}

	public void reset()
	{
		done.clear();
		predictions.clear();
		RegionUtil.setNextRegion(null);
	}

	public void subscribe(EventBus eventBus)
	{
		eventBus.register(dialogueTracker);
	}

	public void unsubscribe(EventBus eventBus)
	{
		eventBus.unregister(dialogueTracker);
	}

	/**
	 * Keeps one prediction per patch with a chosen seed, renewed when its state changes.
	 */
	private boolean predict(PatchLocation location, LocationConfig state)
	{
		if (state.isDisabled())
		{
			return false;
		}
		boolean changed = false;
		final long now = Instant.now().getEpochSecond();
		for (FarmingPatch patch : location.getPatches())
		{
			final PatchState patchState = patch.getPatchState();
			if (patchState == null || state.seedFor(patch) == null)
			{
				continue;
			}
			final PatchPrediction old = predictions.get(patch);
			if (old != null && old.getProduce() == patchState.getProduce()
				&& old.getCropState() == patchState.getCropState() && old.getStage() == patchState.getStage())
			{
				continue;
			}
			final int stages = patchState.getProduce().getMaxStage();
			final long left = FarmingContext.needsWork(patch, state) ? 0
				: Math.max(0, stages - patchState.getStage()) * minutesPerStage(patch.getType()) * 60L;
			predictions.put(patch, new PatchPrediction(patchState.getProduce(), patchState.getCropState(),
				now + left, patchState.getStage(), stages));
			changed = true;
		}
		return changed;
	}

	/**
	 * Work is left while a patch with a chosen seed needs work; at a location with no seed chosen, while the
	 * compost tasks can do something to the bin now.
	 */
	private boolean isWorkLeft(PatchLocation location, LocationConfig state)
	{
		if (state.isDisabled())
		{
			return isCompostWorkLeft(location);
		}
		for (FarmingPatch patch : location.getPatches())
		{
			if (state.hasPatchFor(patch) && state.seedFor(patch) != null && FarmingContext.needsWork(patch, state))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Mirrors the compost tasks, which act on the location's findAvailablePatch(): open a bin at its last
	 * rotting stage, empty one holding the chosen compost, fill one with the produce the inventory holds once
	 * it is full or while the bin is filling.
	 */
	private boolean isCompostWorkLeft(PatchLocation location)
	{
		final FarmingPatch bin = location.findAvailablePatch();
		if (bin == null || bin.getType() != PatchType.COMPOST && bin.getType() != PatchType.GIANT_COMPOST)
		{
			return false;
		}
		final PatchState binState = bin.getPatchState();
		if (binState == null)
		{
			return false;
		}
		switch (binState.getCropState())
		{
			case GROWING:
				return binState.getStage() == binState.getProduce().getMaxStage() - 1;
			case HARVESTABLE:
				return CropType.fromProduce(binState.getProduce()) == config.compostType();
			default:
				return Inventory.contains(config.compostProduce().getPatchState().getProduce().getItemId())
					&& (Inventory.isFull() || binState.getCropState() == CropState.FILLING);
		}
	}

	private static int minutesPerStage(PatchType type)
	{
		switch (type)
		{
			case HERB:
			case BUSH:
				return 20;
			case FLOWER:
			case GRAPES:
				return 5;
			default:
				return 10;
		}
	}

	private static CompostItem compostItem(CropType type)
	{
		for (CompostItem item : CompostItem.values())
		{
			if (type != null && item.getItemId() == type.getItemId())
			{
				return item;
			}
		}
		return null;
	}

	private boolean contains(PatchLocation location, WorldPoint point)
	{
		return zoneRegistry.getLocationsAt(point).contains(location);
	}

	private static AccountKey keyOf(PatchLocation location)
	{
		return AccountKey.fromName(location.getName());
	}
}
