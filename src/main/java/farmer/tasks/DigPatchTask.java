/*
 * Digs up a growing crop that differs from the one configured for its patch. The constructor's
 * filter lets CropObjectTask pick growing non-weed patches. performOn compares the configured
 * seed's crop with the patch's produce; when there is no configured seed, or the crops match,
 * nothing happens. Otherwise it uses the spade on the patch.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Digging up the wrong crop", priority = 5, blocking = true)
public class DigPatchTask extends CropObjectTask
{
	private static final int SPADE = 952;

	@Inject
	public DigPatchTask(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client, state -> state != null && state.getCropState() == CropState.GROWING
			&& state.getProduce() != CropType.WEEDS);
	}

	@Override
	public boolean performOn(FarmingPatch patch)
	{
		// only a crop other than the one chosen for this patch is dug up
		BirdhouseIngredient chosen = farmData.getStateForRegion(patch.getRegion()).seedFor(patch);
		if (chosen == null || chosen.getCropType() == patch.getPatchState().getProduce())
		{
			return false;
		}

		// Checked before the spade so that, while an options dialog is open, the task answers Yes
		// rather than starting a new interaction.
		if (Dialog.isViewingOptions())
		{
			return Dialog.chooseOption("Yes");
		}

		Item spade = Inventory.getFirst(SPADE);
		if (spade == null)
		{
			return false;
		}

		return interactWithObject(patch, spade::useOn);
	}
}
