// Stand-in for the maker's InventorySetup: the item id of each loadout entry and how many of it.
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
	private final int[] ids;
	private final int[] quantities;

	public InventorySetup(int[] ids, int[] quantities)
	{
		this.ids = ids;
		this.quantities = quantities;
	}

	/** One id an entry (-1 for an empty slot). */
	public int[] getIds()
	{
		return ids;
	}

	/** The count wanted for each entry of getIds(); read by BankLoadouts.withdraw. */
	public int[] getQuantities()
	{
		return quantities;
	}
}
