// Stand-in for the client's ConfigManager: config values kept as strings in World, by "group.key".
package net.runelite.client.config;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import gg.normetro.client.host.World;

public class ConfigManager
{
	/** The value of group.key (a null group reads "null.key") as the type; null when unset or unconvertible. */
	public <T> T getConfiguration(String group, String key, Class<T> type)
	{
		return convert(World.config.get(group + "." + key), type);
	}

	/** The same for the RS-profile values, kept in their own map. */
	public <T> T getRSProfileConfiguration(String group, String key, Class<T> type)
	{
		return convert(World.profile.get(group + "." + key), type);
	}

	public void setRSProfileConfiguration(String group, String key, Object value)
	{
		World.profile.put(group + "." + key, String.valueOf(value));
		World.log("set profile config " + group + "." + key + " = " + value);
	}

	public void unsetRSProfileConfiguration(String group, String key)
	{
		World.profile.remove(group + "." + key);
		World.log("unset profile config " + group + "." + key);
	}

	/**
	 * A proxy for a config interface: a method with @ConfigItem reads its key in the interface's
	 * @ConfigGroup and falls back to the interface's default method when the value is unset.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		ConfigGroup group = type.getAnnotation(ConfigGroup.class);
		String groupName = group == null ? null : group.value();
		InvocationHandler handler = (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
			{
				return objectMethod(proxy, method, args, type);
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			Object value = item == null ? null : getConfiguration(groupName, item.keyName(), method.getReturnType());
			if (value != null)
			{
				return value;
			}
			if (method.isDefault())
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			return primitiveDefault(method.getReturnType());
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
	}

	private static Object objectMethod(Object proxy, Method method, Object[] args, Class<?> type)
	{
		switch (method.getName())
		{
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return type.getSimpleName() + " proxy";
		}
	}

	private static Object primitiveDefault(Class<?> type)
	{
		if (type == boolean.class)
		{
			return false;
		}
		if (type == int.class)
		{
			return 0;
		}
		return null;
	}

	/** boolean, int, enum, String, or a type with a public String constructor; null when it doesn't convert. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static <T> T convert(String value, Class<T> type)
	{
		if (value == null)
		{
			return null;
		}
		String v = value.trim();
		try
		{
			if (type == boolean.class || type == Boolean.class)
			{
				// any text but "true" reads as false
				return (T) Boolean.valueOf(v);
			}
			if (type == int.class || type == Integer.class)
			{
				return (T) Integer.valueOf(v);
			}
			if (type == String.class)
			{
				return (T) value;
			}
			if (type.isEnum())
			{
				return (T) Enum.valueOf((Class) type, v);
			}
			Constructor<T> c = type.getConstructor(String.class);
			return c.newInstance(value);
		}
		catch (ReflectiveOperationException | IllegalArgumentException e)
		{
			return null;
		}
	}
}
