// Stand-in for the client's Static: the one Client instance.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	private static final Client CLIENT = new Client();

	private Static()
	{
	}

	public static Client getClient()
	{
		return CLIENT;
	}
}
