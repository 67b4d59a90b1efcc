// Stand-in for the client's Movement: walking and running are only logged; the player does not move.
package net.unethicalite.api.movement;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

public final class Movement
{
	private Movement()
	{
	}

	/** Stand-in rule: a new walk step is due whenever the player is not moving. */
	public static boolean shouldWalk()
	{
		return !World.moving;
	}

	public static void walkTo(WorldPoint point)
	{
		World.log("walk to " + point);
	}

	public static void walkTo(WorldArea area)
	{
		World.log("walk to " + area);
	}

	public static void walkTo(BankLocation bank)
	{
		World.log("walk to bank " + bank + " " + bank.getArea());
	}

	public static boolean isRunEnabled()
	{
		return World.runEnabled;
	}

	public static int getRunEnergy()
	{
		return World.runEnergy;
	}

	/** Only logs: the run flag stays as the scenario set it. */
	public static void toggleRun()
	{
		World.log("toggle run");
	}
}
