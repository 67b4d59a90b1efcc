// Stand-in for the maker's Task: one step of a plug-in, run by the TaskManager each tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;
	private int wakeTick;

	/** Does its step; true when it acted. */
	public abstract boolean run();

	/** True while a sleep(n) is running (skipped by the manager). */
	public boolean sleeping()
	{
		return manager != null && manager.ticks() < wakeTick;
	}

	/** Makes sleeping() true for the next n ticks. */
	public void sleep(int ticks)
	{
		wakeTick = (manager == null ? 0 : manager.ticks()) + ticks + 1;
	}
}
