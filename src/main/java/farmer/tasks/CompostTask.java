package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

public abstract
class CompostTask extends FarmTask {
	@Inject
	public CompostTask(PatchTracker farmData, SquireFarmerConfig config, Client client) {
		super(farmData, config, client);
	}

	public abstract boolean matchesPatch(FarmingPatch patchState);

	public Item findCompostItem() {
		return Inventory.getFirst(config.compostProduce().getPatchState().getProduce().getItemId());
	}

	public abstract boolean handleObject(TileObject object);

	@Override
	public boolean run() {
		PatchLocation location = farmData.getCurrentRegion();
		if (location == null || !farmData.getStateForRegion(location).isDisabled()) {
			return false;
		}

		FarmingPatch patch = location.findAvailablePatch();
		if (patch != null && matchesPatch(patch)) {
			TileObject object = patch.findNearestObject(client);
			if (object != null && Reachable.isInteractable(object)) {
				return handleObject(object);
			} else {
				return false;
			}
		}

		return false;
	}
}
