// Stand-in for the game client's NPC: a named NPC of the World with its actions.
package net.runelite.api;

import java.util.List;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

public class NPC implements Locatable
{
	private final String name;
	private final WorldPoint location;
	/** Kept as world state; only interact(String) is called. */
	private final List<String> actions;

	public NPC(String name, WorldPoint location, List<String> actions)
	{
		this.name = name;
		this.location = location;
		this.actions = actions;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		World.log("interact npc " + this + ": " + action);
	}

	@Override
	public String toString()
	{
		return name + " at " + location;
	}
}
