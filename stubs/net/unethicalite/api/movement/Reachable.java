// Stand-in for the client's Reachable: within 16 tiles on the player's plane counts as interactable.
package net.unethicalite.api.movement;

import gg.normetro.client.host.World;
import net.unethicalite.api.Locatable;

public final class Reachable
{
	private Reachable()
	{
	}

	/** False for null; true within 16 tiles of the player on the player's plane. */
	public static boolean isInteractable(Locatable target)
	{
		return target != null && World.distance(target) <= 16;
	}
}
