// Stand-in for the client's TileObjects: finds the World's objects nearest the player.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import gg.normetro.client.host.World;
import net.runelite.api.TileObject;

public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return World.nearest(World.objects, filter);
	}

	/** Exact names; a null or "" name matches nothing. */
	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> World.nameMatches(o.getName(), names));
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> contains(ids, o.getId()));
	}

	private static boolean contains(int[] ids, int id)
	{
		for (int i : ids)
		{
			if (i == id)
			{
				return true;
			}
		}
		return false;
	}
}
