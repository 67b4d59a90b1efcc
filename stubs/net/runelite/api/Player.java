// Stand-in for the game client's Player: the local player, read from World.
package net.runelite.api;

import gg.normetro.client.host.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

public class Player implements Actor, Locatable
{
	@Override
	public WorldPoint getWorldLocation()
	{
		return World.playerLocation;
	}

	@Override
	public int getAnimation()
	{
		return World.animation;
	}

	public int getAnimationFrame()
	{
		return World.animationFrame;
	}

	public boolean isAnimating()
	{
		return getAnimation() != -1;
	}

	public boolean isMoving()
	{
		return World.moving;
	}

	/** Not moving and not animating. */
	public boolean isIdle()
	{
		return !isMoving() && !isAnimating();
	}

	public int distanceTo(Locatable other)
	{
		return World.distance(other);
	}

	@Override
	public String toString()
	{
		return "Player at " + getWorldLocation();
	}
}
