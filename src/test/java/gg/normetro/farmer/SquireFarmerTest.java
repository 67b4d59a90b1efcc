/*
 * Checks that the plug-in picks a herb run at the Farming Guild only while its flag is on and
 * varbit 7909 is set, also when other config keys are absent rather than false.
 */
package gg.normetro.farmer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import farmer.tasks.FarmArea;
import farmer.tasks.TestHost;
import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;

import org.junit.jupiter.api.Test;

class SquireFarmerTest
{
	// the Farming Guild, its big compost bin holding finished supercompost
	private static Host guild(String flag)
	{
		return TestHost.start("player=1245,3728,0", "inventory=952,1925", "varbit.7909=50",
			"config.null.farming_guildnull=true", "config.null.farming_guild=" + flag);
	}

	@Test
	void herbRunWhileAnEnabledLocationNeedsWork()
	{
		Host host = guild("true");
		TestHost.tick(host, 4);
		assertEquals(FarmArea.HERBS, host.getPlugin().getCurrentTask());

		// With varbit 7909 at 0 the task is null after two more ticks.
		World.varbits.put(7909, 0);
		TestHost.tick(host, 2);
		assertNull(host.getPlugin().getCurrentTask());
	}

	@Test
	void herbRunWithTheOtherLocationsFlagsUnset()
	{
		Host host = guild("true");
		// Drops every config key but the two Farming Guild flags, among them the other locations'
		// false flags that TestHost set.
		World.config.keySet().removeIf(key -> !key.startsWith("null.farming_guild"));
		TestHost.tick(host, 4);
		assertEquals(FarmArea.HERBS, host.getPlugin().getCurrentTask());
	}

	@Test
	void noHerbRunWithoutTheLocationFlag()
	{
		Host host = guild("false");
		TestHost.tick(host, 4);
		// With the flag false the run is not chosen despite the varbit.
		assertNull(host.getPlugin().getCurrentTask());
	}
}
