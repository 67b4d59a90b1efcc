// Stand-in for the client's TileItems: the World's ground items.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import gg.normetro.client.host.World;
import net.runelite.api.TileItem;

public final class TileItems
{
	private TileItems()
	{
	}

	/** The ground items with one of the ids, nearest first. */
	public static List<TileItem> getAll(int... ids)
	{
		List<TileItem> found = new ArrayList<>();
		for (TileItem t : World.groundItems)
		{
			for (int id : ids)
			{
				if (t.getId() == id)
				{
					found.add(t);
					break;
				}
			}
		}
		found.sort(Comparator.comparingInt(World::distance));
		return found;
	}

	public static TileItem getNearest(int... ids)
	{
		List<TileItem> all = getAll(ids);
		return all.isEmpty() ? null : all.get(0);
	}
}
