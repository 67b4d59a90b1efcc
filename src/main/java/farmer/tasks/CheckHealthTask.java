/*
 * Checks the health of bush patches at their last growing stage: the filter handed to
 * CropObjectTask selects them, and performOn calls sleep(2), then clicks Check-health on the patch
 * object.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;

@TaskDesc(name = "Checking bush health", priority = 5, blocking = true)
public class CheckHealthTask extends CropObjectTask
{
	/**
	 * Redberry has growing 5, so getMaxStage is 6 and stage 5, the check-health stage, passes.
	 */
	@Inject
	public CheckHealthTask(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		// a bush at its last growing stage
		super(tracker, config, client, state -> state != null && state.getProduce().getPatchType() == PatchType.BUSH
			&& state.getCropState() == CropState.GROWING && state.getStage() == state.getProduce().getMaxStage() - 1);
	}

	@Override
	public boolean performOn(FarmingPatch patch)
	{
		sleep(2);
		return interactWithObject(patch, o -> o.interact("Check-health"));
	}
}
