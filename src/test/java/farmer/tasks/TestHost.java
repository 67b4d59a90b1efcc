package farmer.tasks;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;

import java.util.List;
import java.util.Properties;

/**
 * Starts the plug-in in the stand-in host, as the Launcher does, on a scenario given as key=value lines.
 */
public final class TestHost
{
	private TestHost()
	{
	}

	/**
	 * Logged in, every location's two config flags false, then the lines.
	 */
	public static Host start(String... lines)
	{
		Properties scenario = new Properties();
		scenario.setProperty("state", "LOGGED_IN");
		for (AccountKey key : AccountKey.values())
		{
			String location = key.name().toLowerCase();
			scenario.setProperty("config.null." + location, "false");
			scenario.setProperty("config.null." + location + "null", "false");
		}
		for (String line : lines)
		{
			int eq = line.indexOf('=');
			scenario.setProperty(line.substring(0, eq), line.substring(eq + 1));
		}
		return Host.start(scenario);
	}

	/**
	 * Runs the ticks and gives the log lines they wrote.
	 */
	public static List<String> tick(Host host, int ticks)
	{
		int before = World.getLog().size();
		for (int i = 0; i < ticks; i++)
		{
			host.tick();
		}
		List<String> log = World.getLog();
		return log.subList(before, log.size());
	}
}
