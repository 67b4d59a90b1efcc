// Stand-in for the client's Dialog: the World's dialog options and enter-amount input.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import gg.normetro.client.host.World;

public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isEnterInputOpen()
	{
		return World.enterInputOpen;
	}

	/** Logs the amount and closes the input. */
	public static void enterAmount(int amount)
	{
		World.log("enter amount " + amount);
		World.enterInputOpen = false;
	}

	public static boolean isViewingOptions()
	{
		return !World.dialogOptions.isEmpty();
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return World.firstAction(World.dialogOptions, filter) != null;
	}

	/** Chooses (logs) the first option that contains one of the texts; false when none does. */
	public static boolean chooseOption(String... texts)
	{
		String option = World.firstAction(World.dialogOptions, o -> {
			for (String t : texts)
			{
				if (t != null && o.contains(t))
				{
					return true;
				}
			}
			return false;
		});
		if (option == null)
		{
			return false;
		}
		World.log("choose option " + option);
		return true;
	}
}
