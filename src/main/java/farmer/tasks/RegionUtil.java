package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

/**
 * The walk-to point of the herb run's current location, set by PatchTracker.
 */
public final class RegionUtil
{
	private static volatile WorldPoint nextRegion;

	private RegionUtil()
	{
	}

	public static WorldPoint getNextRegion()
	{
		return nextRegion;
	}

	public static void setNextRegion(WorldPoint point)
	{
		nextRegion = point;
	}

	/**
	 * Whether the point lies in the region of the walk-to point (false while there is none).
	 */
	public static boolean isAtRegion(WorldPoint point)
	{
		final WorldPoint next = nextRegion;
		return next != null && point != null && point.getRegionID() == next.getRegionID();
	}
}
