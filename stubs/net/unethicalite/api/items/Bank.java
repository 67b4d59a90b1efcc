// Stand-in for the client's Bank: the World's bank; withdraw and deposit move items (bank open required).
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Predicate;

import gg.normetro.client.host.World;
import net.runelite.api.Item;

public final class Bank
{
	/** How items come out of the bank; the stand-in has unnoted items only. */
	public enum WithdrawMode
	{
		ITEM
	}

	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return World.bankOpen;
	}

	/** Opens the bank when the scenario makes it reachable; logs the attempt. */
	public static boolean open()
	{
		if (World.bankOpen)
		{
			return true;
		}
		World.log(World.bankReachable ? "open bank" : "open bank: not reachable");
		World.bankOpen = World.bankReachable;
		return World.bankOpen;
	}

	public static void close()
	{
		World.log("close bank");
		World.bankOpen = false;
	}

	public static boolean contains(int... ids)
	{
		for (int id : ids)
		{
			if (World.bank.getOrDefault(id, 0) > 0)
			{
				return true;
			}
		}
		return false;
	}

	/** With stacks, the item's quantity in the bank; otherwise 1 when the bank holds it. */
	public static int getCount(boolean stacks, int id)
	{
		int n = World.bank.getOrDefault(id, 0);
		return stacks ? n : Math.min(n, 1);
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		World.withdraw(id, amount);
	}

	/** Withdraws from the first bank item the filter accepts. */
	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		for (Map.Entry<Integer, Integer> e : new ArrayList<>(World.bank.entrySet()))
		{
			if (filter.test(new Item(e.getKey(), e.getValue())))
			{
				World.withdraw(e.getKey(), amount);
				return;
			}
		}
		World.log("withdraw: no matching bank item");
	}

	public static void withdrawAll(int id, WithdrawMode mode)
	{
		World.withdraw(id, Integer.MAX_VALUE);
	}

	public static void withdrawAll(Predicate<Item> filter, WithdrawMode mode)
	{
		withdraw(filter, Integer.MAX_VALUE, mode);
	}

	public static void depositAll(Predicate<Item> filter)
	{
		World.deposit(filter);
	}

	public static void depositAll(int... ids)
	{
		World.deposit(Inventory.ids(ids));
	}

	/** Exact names; a null or "" name matches nothing. */
	public static void depositAll(String... names)
	{
		World.deposit(Inventory.names(names));
	}
}
