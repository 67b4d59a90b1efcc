// Stand-in for the client's Time: sleeps the calling thread.
package net.unethicalite.api.commons;

public final class Time
{
	private Time()
	{
	}

	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
