// Stand-in for the game client's Item: an item id and quantity; name, actions and stacking come from World.
package net.runelite.api;

import java.util.function.Predicate;

import gg.normetro.client.host.World;

public class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	/** The scenario's name for the id, "" for an unknown id. */
	public String getName()
	{
		return World.item(id).name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isStackable()
	{
		return World.item(id).stackable;
	}

	public void interact(String action)
	{
		World.log("interact item " + this + ": " + action);
	}

	/** Uses the first action the filter accepts; does nothing when none does. */
	public void interact(Predicate<String> filter)
	{
		String action = World.firstAction(World.item(id).actions, filter);
		if (action != null)
		{
			interact(action);
		}
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return World.firstAction(World.item(id).actions, filter) != null;
	}

	public void useOn(TileObject object)
	{
		World.log("use item " + this + " on object " + object);
	}

	public void useOn(NPC npc)
	{
		World.log("use item " + this + " on npc " + npc);
	}

	public void useOn(Item item)
	{
		World.log("use item " + this + " on item " + item);
	}

	@Override
	public String toString()
	{
		return getName() + " [" + id + "] x" + quantity;
	}
}
