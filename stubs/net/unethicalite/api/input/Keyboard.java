// Stand-in for the client's Keyboard: key presses are only logged.
package net.unethicalite.api.input;

import gg.normetro.client.host.World;

public final class Keyboard
{
	private Keyboard()
	{
	}

	public static void sendEnter()
	{
		World.log("key enter");
	}
}
