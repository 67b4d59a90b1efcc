/*
 * Guards a herb run: when the current task is HERBS and the plug-in reports it is not running, it
 * looks in the inventory for each id in TOOLS and force-stops the plug-in at the first one
 * missing, logging that id; otherwise it returns false and does nothing.
 */
package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;

import lombok.extern.slf4j.Slf4j;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Checking the farming tools", priority = 999, blocking = true)
@Slf4j
public class CheckInventoryTask extends Task
{
	// rake, seed dibber, spade
	private static final int[] TOOLS = {5341, 5343, 952};

	private final SquireFarmer farmer;

	@Inject
	public CheckInventoryTask(final SquireFarmer farmer)
	{
		this.farmer = farmer;
	}

	@Override
	public boolean run()
	{
		// the loadout is banked once the plug-in is no longer running its banking step
		if (farmer.getCurrentTask() != FarmArea.HERBS || farmer.isRunning())
		{
			return false;
		}

		for (int tool : TOOLS)
		{
			if (!Inventory.contains(tool))
			{
				log.info("Missing farming tool {}, stopping", tool);
				farmer.forceStop();
				return true;
			}
		}

		return false;
	}
}
