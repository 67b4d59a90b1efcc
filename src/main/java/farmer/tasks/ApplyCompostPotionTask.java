package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 31, name = "Applying compost potion to the bin", blocking = true)
public class ApplyCompostPotionTask extends CompostTask {

	// Encoded string table, decoded once when the class loads
	private static final String[] STRINGS = { cipherDecode("", "") };

	@Inject
	public ApplyCompostPotionTask(final PatchTracker patchTracker,
								  final SquireFarmerConfig config,
								  final Client client) {
		super(patchTracker, config, client);
	}

	@Override
	public boolean matchesPatch(FarmingPatch patch) {
		if (!config.applyCompostPotion()) {
			return false;
		}

		PatchState patchState = patch.getPatchState();
		CropType type = patchState.getProduce();
		return patchState.getCropState() == CropState.HARVESTABLE &&
			(type == CropType.COMPOST || type == CropType.GIANT_COMPOST);
	}

	@Override
	public boolean handleObject(TileObject object) {
		Item potion = Inventory.getFirst(i -> i.getName().toLowerCase().contains(STRINGS[0]));
		if (Objects.isNull(potion)) {
			return false;
		}

		potion.useOn(object);
		return true;
	}

	// Decrypts Base64 data with a Blowfish key derived from the digest of the given key string
	private static String cipherDecode(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
