// Stand-in for the client's NPCs: finds the World's NPCs by name.
package net.unethicalite.api.entities;

import gg.normetro.client.host.World;
import net.runelite.api.NPC;

public final class NPCs
{
	private NPCs()
	{
	}

	/** The nearest NPC whose name is exactly one of the names; null when none. */
	public static NPC getNearest(String... names)
	{
		return World.nearest(World.npcs, n -> World.nameMatches(n.getName(), names));
	}
}
