package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 30, name = "Applying volcanic ash", blocking = true)
public class ApplyVolcanicAshTask extends CompostTask {

	// Encoded string table, decoded once when the class loads
	private static final String[] STRINGS = { cipherDecode("", "") };

	@Inject
	public ApplyVolcanicAshTask(final PatchTracker patchTracker,
								final SquireFarmerConfig config,
								final Client client) {
		super(patchTracker, config, client);
	}

	@Override
	public boolean matchesPatch(FarmingPatch patch) {
		if (!config.applyVolcanicAsh()) {
			return false;
		}

		PatchState patchState = patch.getPatchState();
		CropType type = patchState.getProduce();
		return patchState.getCropState() == CropState.HARVESTABLE &&
			(type == CropType.SUPERCOMPOST || type == CropType.GIANT_SUPERCOMPOST);
	}

	@Override
	public boolean handleObject(TileObject object) {
		Item ash = Inventory.getFirst(i -> i.getId() == 21622);
		if (Objects.isNull(ash)) {
			return false;
		}

		int required = object.getName().contains(STRINGS[0]) ? 50 : 25;
		if (ash.getQuantity() < required) {
			return false;
		}

		ash.useOn(object);
		return true;
	}

	// Decrypts Base64 data with a DES key taken from the first 8 bytes of the key string's digest
	private static String cipherDecode(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
