// Stand-in for the game client's TileObject: an object of the World (id, name, place, varbit, actions).
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	private final int varbitId;
	private final List<String> actions;

	/** @param actions null when the object has no actions */
	public TileObject(int id, String name, WorldPoint location, int varbitId, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.varbitId = varbitId;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/** The varbit of this object's definition (-1 for none); read by Client.getObjectDefinition. */
	int varbitId()
	{
		return varbitId;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int distanceTo(Locatable other)
	{
		return other == null ? Integer.MAX_VALUE : location.distanceTo(other.getWorldLocation());
	}

	public void interact(String action)
	{
		World.log("interact object " + this + ": " + action);
	}

	/** Uses the first action the filter accepts; does nothing when none does. */
	public void interact(Predicate<String> filter)
	{
		String action = World.firstAction(actions, filter);
		if (action != null)
		{
			interact(action);
		}
	}

	/** Uses the menu option at an index (0 is the first action). */
	public void interact(int index)
	{
		String action = actions != null && index >= 0 && index < actions.size() ? actions.get(index) : null;
		World.log("interact object " + this + ": option " + index + " (" + action + ")");
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return World.firstAction(actions, filter) != null;
	}

	/** True when one of the actions equals one of the texts (a null text matches nothing). */
	public boolean hasAction(String... texts)
	{
		return World.firstAction(actions, a -> {
			for (String t : texts)
			{
				if (a.equals(t))
				{
					return true;
				}
			}
			return false;
		}) != null;
	}

	/**
	 * Stand-in projection: the canvas centre (382, 251) is the player's tile and each tile is 32
	 * pixels; null when the object is on another plane or off the 765x503 canvas.
	 */
	public Point getCanvasLocation()
	{
		WorldPoint p = World.playerLocation;
		if (p.getPlane() != location.getPlane())
		{
			return null;
		}
		int x = 382 + (location.getX() - p.getX()) * 32;
		int y = 251 - (location.getY() - p.getY()) * 32;
		return x < 0 || y < 0 || x >= 765 || y >= 503 ? null : new Point(x, y);
	}

	@Override
	public String toString()
	{
		return name + " [" + id + "] at " + location;
	}
}
