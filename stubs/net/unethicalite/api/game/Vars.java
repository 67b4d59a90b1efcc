// Stand-in for the client's Vars: the World's varbits and varps (0 when unset).
package net.unethicalite.api.game;

import gg.normetro.client.host.World;

public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int id)
	{
		return World.varbits.getOrDefault(id, 0);
	}

	public static int getVarp(int id)
	{
		return World.varps.getOrDefault(id, 0);
	}
}
