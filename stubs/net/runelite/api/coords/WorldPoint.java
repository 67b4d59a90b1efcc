// Stand-in for the game client's WorldPoint: a tile (x, y, plane).
package net.runelite.api.coords;

import net.runelite.api.Client;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	/** Regions are 64x64 tiles: (x / 64) * 256 + y / 64. */
	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/** Stand-in rule: on the local player's plane and fewer than 52 tiles away on each axis. */
	public boolean isInScene(Client client)
	{
		WorldPoint p = client.getLocalPlayer().getWorldLocation();
		return p != null && p.plane == plane && Math.abs(p.x - x) < 52 && Math.abs(p.y - y) < 52;
	}

	/** Tiles along the longer axis; Integer.MAX_VALUE on another plane. */
	public int distanceTo(WorldPoint other)
	{
		if (other == null || other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldPoint))
		{
			return false;
		}
		WorldPoint p = (WorldPoint) o;
		return p.x == x && p.y == y && p.plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
