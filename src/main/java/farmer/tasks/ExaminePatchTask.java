/*
 * Picks out patches that have no PatchState, with Objects::isNull as the filter. After sleep(3),
 * it clicks Inspect on each one's object, as a blocking task at priority 11.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.Objects;

import javax.inject.Inject;

import net.runelite.api.Client;

@TaskDesc(name = "Inspecting an unknown patch", priority = 11, blocking = true)
public class ExaminePatchTask extends CropObjectTask
{
	@Inject
	public ExaminePatchTask(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		// the patch's varbit value decodes to no known state
		super(tracker, config, client, Objects::isNull);
	}

	@Override
	public boolean performOn(FarmingPatch patch)
	{
		sleep(3);
		return interactWithObject(patch, o -> o.interact("Inspect"));
	}
}
