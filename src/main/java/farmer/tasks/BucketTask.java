package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting more buckets", priority = 35, blocking = true)
public
class BucketTask extends CompostTask {
	private final NpcItemInteractor bucketManager;

	private int stage;

	@Inject
	public BucketTask(PatchTracker farmData, SquireFarmerConfig config, Client client, NpcItemInteractor bucketManager) {
		super(farmData, config, client);
		this.bucketManager = bucketManager;
	}

	@Override
	public boolean handleObject(TileObject object) {
		if (Inventory.contains(config.bottomless() ? CompostItem.BOTTOMLESS_BUCKET.getItemId() : CompostItem.EMPTY_BUCKET.getItemId())) {
			return false;
		} else if (bucketManager.getNearestNpc() == null) {
			return false;
		} else if (bucketManager.isWidgetVisible()) {
			bucketManager.interactItemAmount(CompostItem.ULTRA_COMPOST, Integer.MAX_VALUE);
			bucketManager.interactItemAmount(CompostItem.SUPER_COMPOST, Integer.MAX_VALUE);
			bucketManager.interactAmountOption(config.bottomless() ? CompostItem.BOTTOMLESS_BUCKET : CompostItem.EMPTY_BUCKET, Integer.MAX_VALUE);
			return true;
		} else if (Inventory.contains(item -> CompostTargets.compostIds.contains(item.getId()))) {
			bucketManager.useInventoryItemsOnNpc();
			return true;
		} else {
			bucketManager.interactNearestNpc();
			return true;
		}
	}

	@Override
	public boolean matchesPatch(FarmingPatch patchState) {
		PatchState ps = patchState.getPatchState();
		if (ps == null) {
			return false;
		} else {
			CropType cropType = CropType.fromProduce(ps.getProduce());
			if (cropType != null && cropType == config.compostType()) {
				if (ps.getCropState() == CropState.HARVESTABLE) {
					stage = ps.getStage();
					return true;
				}

				stage = 0;
				return false;
			}

			return false;
		}
	}
}
