package farmer.tasks;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

/**
 * The farming location the player is near and its config.
 */
@Singleton
public class FarmingContext
{
	private final ZoneRegistry zoneRegistry;
	private final ConfigManager configManager;

	private PatchLocation location;
	private LocationConfig state;

	@Inject
	public FarmingContext(ZoneRegistry zoneRegistry, ConfigManager configManager)
	{
		this.zoneRegistry = zoneRegistry;
		this.configManager = configManager;
	}

	/**
	 * Finds the location at the point and loads its config; false when there is none.
	 */
	public boolean isNearby(WorldPoint point)
	{
		final List<PatchLocation> found = zoneRegistry.getLocationsAt(point);
		if (found.isEmpty())
		{
			clearState();
			return false;
		}
		location = found.get(0);
		state = LocationConfig.load(configManager, AccountKey.fromName(location.getName()));
		return true;
	}

	public boolean isEnabled()
	{
		return state != null && state.isEnabled();
	}

	/**
	 * The crop of the chosen seed of the first patch here that has one and needs work, or null.
	 */
	public CropType getSelectedCrop()
	{
		if (location == null || state == null || state.isDisabled())
		{
			return null;
		}
		for (FarmingPatch patch : location.getPatches())
		{
			if (state.hasPatchFor(patch) && state.seedFor(patch) != null && needsWork(patch, state))
			{
				return state.seedFor(patch).getCropType();
			}
		}
		return null;
	}

	public void clearState()
	{
		location = null;
		state = null;
	}

	/**
	 * A patch with a chosen seed needs work unless that seed's crop is growing in it.
	 */
	static boolean needsWork(FarmingPatch patch, LocationConfig state)
	{
		return needsWork(patch.getPatchState(), state.seedFor(patch).getCropType());
	}

	/**
	 * A patch needs work unless the crop is growing in it; a bush at its last growing stage needs its health checked.
	 */
	static boolean needsWork(PatchState patchState, CropType crop)
	{
		return patchState == null || patchState.getCropState() != CropState.GROWING || patchState.getProduce() != crop
			|| crop.getPatchType() == PatchType.BUSH && patchState.getStage() == crop.getMaxStage() - 1;
	}
}
