/*
 * Base for farming tasks, holding the shared tracker, config and client. It sleeps whenever the
 * tracker reports herb mode off.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class FarmTask extends Task
{
	protected final PatchTracker farmData;

	protected final Client client;

	protected final SquireFarmerConfig config;

	@Inject
	public FarmTask(PatchTracker farmData, SquireFarmerConfig config, Client client)
	{
		this.farmData = farmData;
		this.config = config;
		this.client = client;
	}

	/**
	 * Sleeps unless herb mode is on and the base task is awake.
	 */
	@Override
	public boolean sleeping()
	{
		// When herb mode is off, the check short-circuits, so the base sleep state is consulted
		// only in herb mode.
		return !farmData.isHerbMode() || super.sleeping();
	}
}
