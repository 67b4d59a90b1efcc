package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 5, name = "Setting up birdhouse")
public class SetupBirdhouseTask extends BirdhouseTask {

	// Encoded string table, decoded once when the class loads
	private static final String[] STRINGS = {
		cipherDecode("", ""),
		xorDecode("", ""),
		cipherDecode("", "")
	};

	@Inject
	protected SetupBirdhouseTask(final SquireFarmer plugin,
								 final SquireFarmerConfig config,
								 final BirdhouseState birdhouseState) {
		super(plugin, config, birdhouseState, BirdhouseSeed.EMPTY);
	}

	@Override
	public boolean processBirdhouse(final Birdhouse birdhouse) {
		TileObject obj = context.getPlotObject(birdhouse);
		if (Objects.isNull(obj) || obj.distanceTo(Players.getLocal()) > 16) {
			return false;
		}

		Item juniper = Inventory.getFirst(8792);
		if (Objects.nonNull(juniper)) {
			Item seedBox = Inventory.getFirst(i -> i.getName().toLowerCase().endsWith(STRINGS[2]));
			if (Objects.nonNull(seedBox)) {
				seedBox.useOn(juniper);
				sleep(2);
				return true;
			} else {
				return false;
			}
		}

		if (Inventory.contains(i -> i.getName().toLowerCase().contains(STRINGS[1]))) {
			obj.interact(STRINGS[0]);
			return true;
		} else {
			return false;
		}
	}

	// Base64-decodes the data and XORs it with the repeating key
	private static String xorDecode(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	// Decrypts Base64 data with a key derived from the digest of the given key string
	private static String cipherDecode(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
