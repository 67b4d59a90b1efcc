package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Harvesting the compost bin", priority = 30, blocking = true)
public
class HarvestCompostTask extends CompostTask {
	@Inject
	public HarvestCompostTask(PatchTracker farmData, SquireFarmerConfig config, Client client) {
		super(farmData, config, client);
	}

	@Override
	public boolean handleObject(TileObject object) {
		Item bucket;
		if (config.bottomless()) {
			bucket = Inventory.getFirst(CompostItem.BOTTOMLESS_BUCKET.getItemId());
		} else {
			bucket = Inventory.getFirst(CompostItem.EMPTY_BUCKET.getItemId());
		}

		if (bucket == null) {
			return false;
		}

		bucket.useOn(object);
		return true;
	}

	@Override
	public boolean matchesPatch(FarmingPatch patchState) {
		PatchState ps = patchState.getPatchState();
		CropType cropType = CropType.fromProduce(ps.getProduce());
		if (cropType != null && cropType == config.compostType()) {
			return ps.getCropState() == CropState.HARVESTABLE;
		}

		return false;
	}
}
