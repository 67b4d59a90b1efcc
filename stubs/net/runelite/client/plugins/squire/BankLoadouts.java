// Stand-in for the maker's BankLoadouts: withdraws a loadout from the World's bank.
package net.runelite.client.plugins.squire;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import gg.normetro.client.host.World;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

public final class BankLoadouts
{
	private BankLoadouts()
	{
	}

	/**
	 * Withdraws what the inventory lacks of the loadout (bank open required) and completes with true
	 * when nothing is missing afterwards. The flag is accepted and not used by the stand-in.
	 */
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean flag)
	{
		World.log("withdraw loadout " + loadout);
		if (loadout == null)
		{
			return CompletableFuture.completedFuture(false);
		}
		InventorySetup setup = loadout.getInventorySetup();
		Map<Integer, Integer> wanted = new LinkedHashMap<>();
		for (int i = 0; i < setup.getIds().length; i++)
		{
			if (setup.getIds()[i] != -1)
			{
				wanted.merge(setup.getIds()[i], setup.getQuantities()[i], Integer::sum);
			}
		}
		boolean complete = true;
		for (Map.Entry<Integer, Integer> e : wanted.entrySet())
		{
			int missing = e.getValue() - World.count(World.inventory, e.getKey());
			if (missing > 0 && World.withdraw(e.getKey(), missing) < missing)
			{
				complete = false;
			}
		}
		return CompletableFuture.completedFuture(complete);
	}
}
