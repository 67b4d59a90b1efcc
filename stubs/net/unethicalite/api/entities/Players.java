// Stand-in for the client's Players: the World's local player.
package net.unethicalite.api.entities;

import gg.normetro.client.host.World;
import net.runelite.api.Player;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return World.player;
	}
}
