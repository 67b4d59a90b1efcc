package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling compost bin", priority = 30, blocking = true)
public
class FillCompostTask extends CompostTask {
	private final NpcItemInteractor bucketManager;

	private boolean filling;

	@Inject
	public FillCompostTask(PatchTracker farmData, SquireFarmerConfig config, Client client, NpcItemInteractor bucketManager) {
		super(farmData, config, client);
		this.bucketManager = bucketManager;
	}

	@Override
	public boolean matchesPatch(FarmingPatch patchState) {
		if (patchState.getPatchState().getCropState() != CropState.GROWING && !(patchState.getPatchState().getCropState() == CropState.HARVESTABLE)) {
			return true;
		} else {
			filling = false;
			return false;
		}
	}

	// Base64-decodes the string, then XORs each char with the repeating key
	private static String decodeString(String encodedString, String key) {
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encodedString.toCharArray()) {
			decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decrypted);
	}

	@Override
	public boolean handleObject(TileObject object) {
		if (object.hasAction(new String[] { decodeString("", "") })) {
			object.interact(decodeString("", ""));
			return true;
		} else {
			final Item item = findCompostItem();
			if (Inventory.isFull() && item != null) {
				filling = true;
			} else if (item == null) {
				filling = false;
				return false;
			}

			if (!filling) {
				return false;
			} else {
				final Item bucket = Inventory.getFirst(other -> CompostTargets.compostIds.contains(other.getId()) && other.getId() != item.getId());
				if (bucket != null) {
					bucketManager.useItemOnNpc(bucket);
					return true;
				} else if (!Players.getLocal().isMoving() && !Players.getLocal().isAnimating()) {
					item.useOn(object);
					return true;
				} else {
					return true;
				}
			}
		}
	}
}
