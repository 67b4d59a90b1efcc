// Stand-in for the maker's TaskManager: runs a plug-in's tasks by priority each tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.inject.Injector;

import net.runelite.client.eventbus.EventBus;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private EventBus eventBus;
	private boolean running;
	private int ticks;
	private volatile String currentTask;

	/** The @TaskDesc name of the task that ended the last tick; null when none did. */
	public String getCurrentTask()
	{
		return currentTask;
	}

	int ticks()
	{
		return ticks;
	}

	/** Creates the tasks through the injector, registers the register = true ones, and starts the loop. */
	public void start(Injector injector, Class<?>[] classes)
	{
		eventBus = injector.getInstance(EventBus.class);
		for (Class<?> c : classes)
		{
			Task task = (Task) injector.getInstance(c);
			task.manager = this;
			tasks.add(task);
			if (desc(task) != null && desc(task).register())
			{
				eventBus.register(task);
			}
		}
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t) == null ? 0 : desc(t).priority()).reversed());
		running = true;
	}

	/** Stops the loop and unregisters the tasks. */
	public void stop()
	{
		running = false;
		currentTask = null;
		for (Task task : tasks)
		{
			eventBus.unregister(task);
		}
	}

	/**
	 * Runs the awake tasks from the highest priority down. The first blocking task that returns
	 * true ends the tick and becomes the current task; a task's exception is printed and the tick
	 * goes on.
	 */
	public void tick()
	{
		if (!running)
		{
			return;
		}
		ticks++;
		String current = null;
		for (Task task : tasks)
		{
			if (!running)
			{
				break;
			}
			try
			{
				if (task.sleeping())
				{
					continue;
				}
				if (task.run() && desc(task) != null && desc(task).blocking())
				{
					current = desc(task).name();
					break;
				}
			}
			catch (Exception | LinkageError e)
			{
				System.err.println("task " + task.getClass().getSimpleName() + " failed: " + e);
			}
		}
		currentTask = running ? current : null;
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
