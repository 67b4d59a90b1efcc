// Stand-in for the client's Equipment: the World's worn items.
package net.unethicalite.api.items;

import gg.normetro.client.host.World;
import net.runelite.api.Item;

public final class Equipment
{
	private Equipment()
	{
	}

	public static boolean contains(int... ids)
	{
		for (Item i : World.equipment)
		{
			if (Inventory.ids(ids).test(i))
			{
				return true;
			}
		}
		return false;
	}
}
