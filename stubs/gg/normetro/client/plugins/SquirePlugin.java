// Stand-in for the maker's SquirePlugin: a plug-in driven by a TaskManager over its tasks().
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.host.World;
import gg.normetro.client.plugins.fw.TaskManager;

public abstract class SquirePlugin
{
	/** Exists from construction (overlays take it in their constructors); tasks come at start(). */
	private final TaskManager manager = new TaskManager();

	@Inject
	private Injector injector;

	/** The task classes, created through the plug-in's injector at start. */
	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public TaskManager getManager()
	{
		return manager;
	}

	/** Called by the host: creates the tasks and calls onStart(). */
	public void start()
	{
		manager.start(injector, tasks());
		onStart();
	}

	/** Stops the task loop and calls onStop(). */
	public void forceStop()
	{
		manager.stop();
		onStop();
		World.log("plug-in stopped");
	}
}
