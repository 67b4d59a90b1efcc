// Stand-in for the client's Mouse: clicks are only logged.
package net.unethicalite.api.input;

import gg.normetro.client.host.World;

public final class Mouse
{
	private Mouse()
	{
	}

	public static void click(int x, int y, boolean right)
	{
		World.log("click " + x + "," + y + (right ? " right" : " left"));
	}
}
