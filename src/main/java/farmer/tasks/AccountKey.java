package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

/**
 * One farming location of the herb run: the name ZoneRegistry gives it, its region and a point near its patches
 * to walk to. toString() stays the enum's own, so config readers key a location by its lower-case constant name.
 */
public enum AccountKey
{
	FALADOR("Falador", 12083, new WorldPoint(3054, 3307, 0)),
	PORT_SARIM("Port Sarim", 12083, new WorldPoint(3058, 3266, 0)),
	CATHERBY("Catherby", 11062, new WorldPoint(2808, 3463, 0)),
	CATHERBY_ORCHARD("Catherby Orchard", 11317, new WorldPoint(2858, 3432, 0)),
	ARDOUGNE("Ardougne", 10548, new WorldPoint(2667, 3374, 0)),
	MORYTANIA("Morytania", 14391, new WorldPoint(3601, 3527, 0)),
	HOSIDIUS("Hosidius", 6967, new WorldPoint(1736, 3554, 0)),
	FARMING_GUILD("Farming Guild", 4922, new WorldPoint(1240, 3730, 0)),
	TROLL_STRONGHOLD("Troll Stronghold", 11321, new WorldPoint(2824, 3696, 0)),
	WEISS("Weiss", 11325, new WorldPoint(2846, 3934, 0)),
	HARMONY("Harmony", 15148, new WorldPoint(3790, 2840, 0)),
	FOSSIL_ISLAND("Fossil Island", 14907, new WorldPoint(3717, 3834, 0)),
	FOSSIL_ISLAND_UNDERWATER("Fossil Island Underwater", 15008, new WorldPoint(3731, 10271, 1));

	private final String locationName;
	private final int regionId;
	private final WorldPoint worldPoint;

	AccountKey(String locationName, int regionId, WorldPoint worldPoint)
	{
		this.locationName = locationName;
		this.regionId = regionId;
		this.worldPoint = worldPoint;
	}

	public String getLocationName()
	{
		return locationName;
	}

	public int getRegionId()
	{
		return regionId;
	}

	public WorldPoint getWorldPoint()
	{
		return worldPoint;
	}

	/**
	 * The location ZoneRegistry names so, or null.
	 */
	public static AccountKey fromName(String name)
	{
		for (AccountKey key : values())
		{
			if (key.locationName.equals(name))
			{
				return key;
			}
		}
		return null;
	}
}
