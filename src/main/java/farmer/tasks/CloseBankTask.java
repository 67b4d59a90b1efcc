package farmer.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Bank;

/**
 * Runs below the banking tasks: one that still needs the bank has blocked the tick before.
 */
@TaskDesc(name = "Closing the bank", priority = 9, blocking = true)
public class CloseBankTask extends Task
{
	public boolean run()
	{
		if (!Bank.isOpen())
		{
			return false;
		}

		Bank.close();
		return true;
	}
}
