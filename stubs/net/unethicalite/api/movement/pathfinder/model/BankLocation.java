// Stand-in for the client's BankLocation: the stand-in has no map, so the nearest bank is where the player stands.
package net.unethicalite.api.movement.pathfinder.model;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public enum BankLocation
{
	NEAREST;

	public static BankLocation getNearestCommon()
	{
		return NEAREST;
	}

	/** A one-tile area at the player's location. */
	public WorldArea getArea()
	{
		WorldPoint p = World.playerLocation;
		return new WorldArea(p.getX(), p.getY(), 1, 1, p.getPlane());
	}
}
