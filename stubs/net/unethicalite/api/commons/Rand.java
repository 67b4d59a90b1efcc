// Stand-in for the client's Rand: random numbers from java.util.Random.
package net.unethicalite.api.commons;

import java.util.Random;

public final class Rand
{
	private static final Random RANDOM = new Random();

	private Rand()
	{
	}

	/** A number from min up to but not including max (min when max is not above min). */
	public static int nextInt(int min, int max)
	{
		return max <= min ? min : RANDOM.nextInt(min, max);
	}
}
