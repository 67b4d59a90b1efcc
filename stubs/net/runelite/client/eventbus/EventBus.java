// Stand-in for the client's EventBus: calls the @Subscribe methods of registered objects.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus
{
	private static final class Subscriber
	{
		final Object target;
		final Method method;

		Subscriber(Object target, Method method)
		{
			this.target = target;
			this.method = method;
		}
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	/** Finds the @Subscribe methods (private ones and inherited ones too); registering twice does nothing. */
	public synchronized void register(Object target)
	{
		for (Subscriber s : subscribers)
		{
			if (s.target == target)
			{
				return;
			}
		}
		Set<String> seen = new HashSet<>();
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1
					&& seen.add(m.getName() + m.getParameterTypes()[0].getName()))
				{
					m.setAccessible(true);
					subscribers.add(new Subscriber(target, m));
				}
			}
		}
	}

	/** Does nothing for an object that was never registered. */
	public synchronized void unregister(Object target)
	{
		subscribers.removeIf(s -> s.target == target);
	}

	/** Calls each subscriber that takes this event; an exception is printed and the next one runs. */
	public void post(Object event)
	{
		List<Subscriber> copy;
		synchronized (this)
		{
			copy = new ArrayList<>(subscribers);
		}
		for (Subscriber s : copy)
		{
			if (!s.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				s.method.invoke(s.target, event);
			}
			catch (InvocationTargetException e)
			{
				System.err.println("subscriber " + s.target.getClass().getSimpleName() + "." + s.method.getName()
					+ " failed: " + e.getCause());
			}
			catch (IllegalAccessException e)
			{
				System.err.println("subscriber " + s.method + " failed: " + e);
			}
		}
	}
}
