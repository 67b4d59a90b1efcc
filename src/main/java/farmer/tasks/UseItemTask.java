/*
 * Plants the tracker's target patch once it is actionable and reachable: one run call uses compost
 * of config.compostType() on it, and a later call uses the seed chosen for that patch. The
 * composted set carries this order between calls. Each call makes one item use and returns true,
 * or returns false when nothing can be used.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Planting the current patch", priority = 4, blocking = true)
public class UseItemTask extends FarmTask
{
	/**
	 * Patches composted for their next planting; using the seed removes the entry, so the next
	 * planting is composted again.
	 */
	private final Set<FarmingPatch> composted = new HashSet<>();

	@Inject
	public UseItemTask(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client);
	}

	public boolean run()
	{
		FarmingPatch patch = farmData.getTarget();
		if (patch == null || patch.getPatchState() == null || !patch.getPatchState().isActionable())
		{
			return false;
		}

		TileObject object = patch.findNearestObject(client);
		if (!Reachable.isInteractable(object))
		{
			return false;
		}

		// compost once per planting, then the seed chosen for this patch
		Item compost = Inventory.getFirst(config.compostType().getItemId());
		// With no compost in the inventory, the seed is used uncomposted.
		if (!composted.contains(patch) && compost != null)
		{
			compost.useOn(object);
			composted.add(patch);
			return true;
		}

		BirdhouseIngredient seed = farmData.getStateForRegion(patch.getRegion()).seedFor(patch);
		Item item = seed == null ? null : Inventory.getFirst(seed.getItemId());
		if (item == null)
		{
			return false;
		}

		item.useOn(object);
		composted.remove(patch);
		sleep(2);
		return true;
	}
}
