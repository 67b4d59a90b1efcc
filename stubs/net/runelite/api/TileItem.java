// Stand-in for the game client's TileItem: an item lying on the ground in the World.
package net.runelite.api;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

public class TileItem implements Locatable
{
	private final int id;
	private final WorldPoint location;

	public TileItem(int id, WorldPoint location)
	{
		this.id = id;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	/** Only logs: the item stays on the ground. */
	public void interact(String action)
	{
		World.log("interact ground item " + this + ": " + action);
	}

	@Override
	public String toString()
	{
		return World.item(id).name + " [" + id + "] at " + location;
	}
}
