// Stand-in for the client's Inventory: the World's 28-slot inventory.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import gg.normetro.client.host.World;
import net.runelite.api.Item;

public final class Inventory
{
	private Inventory()
	{
	}

	static Predicate<Item> ids(int... ids)
	{
		return i -> {
			for (int id : ids)
			{
				if (i.getId() == id)
				{
					return true;
				}
			}
			return false;
		};
	}

	/** Exact names; a null or "" name matches nothing. */
	static Predicate<Item> names(String... names)
	{
		return i -> World.nameMatches(i.getName(), names);
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(World.inventory);
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		List<Item> found = new ArrayList<>();
		for (Item i : World.inventory)
		{
			if (filter.test(i))
			{
				found.add(i);
			}
		}
		return found;
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		List<Item> found = getAll(filter);
		return found.isEmpty() ? null : found.get(0);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static boolean contains(String... names)
	{
		return contains(names(names));
	}

	/** The summed quantities of the ids (a stack counts its quantity). */
	public static int getCount(int... ids)
	{
		int n = 0;
		for (Item i : getAll(ids(ids)))
		{
			n += i.getQuantity();
		}
		return n;
	}

	/** All 28 slots used (a stack uses one). */
	public static boolean isFull()
	{
		return World.inventory.size() >= World.INVENTORY_SIZE;
	}
}
