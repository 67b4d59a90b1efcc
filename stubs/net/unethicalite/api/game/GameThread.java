// Stand-in for the client's GameThread: runs the code straight away on the calling thread.
package net.unethicalite.api.game;

public final class GameThread
{
	private GameThread()
	{
	}

	public static void invoke(Runnable runnable)
	{
		runnable.run();
	}
}
