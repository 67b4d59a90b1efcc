package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Emptying birdhouse", priority = 5)
public class EmptyBirdhouse extends BirdhouseTask {
	private static
	String[] strings;

	@Inject
	protected EmptyBirdhouse(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseState context) {
		super(farmer, config, context, BirdhouseSeed.SEEDED);
	}


	@Override
	public boolean processBirdhouse(Birdhouse b) {
		if (Boolean.compare(false, context.isReady(b)) == 0) {
			return false;
		}

		TileObject obj = context.getPlotObject(b);

		final int MAX_DISTANCE = 0x10;
		if (obj == null || obj.distanceTo(Players.getLocal()) > MAX_DISTANCE) {
			return false;
		}

		if (Boolean.compare(true, Dialog.isViewingOptions()) == 0 && Boolean.compare(true, Dialog.hasOption(s -> s.contains(strings[0x1]))) == 0) {
			context.getEmptied().add(b);
			BirdHouseData data = context.getBirdhouseData().get(b);
			context.getBirdhouseData().replace(b, new BirdHouseData(b, data.getVarp(), data.getTimestamp() + Duration.ofMinutes(0x5).toSeconds()));
			return true;
		}

		obj.interact(strings[0x0]);
		return true;
	}


	static {
		initStrings();
	}

	// Decodes the encrypted action and dialog option texts
	private static void initStrings() {
		strings = new String[0x2];
		strings[0x0] = decryptDes("", "");
		strings[0x1] = decryptXor("", "");
	}

	// Base64-decodes the text, then XORs it with the repeated key
	private static String decryptXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0x0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int i = 0x0; i < length; i++) {
			char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	// DES key is the first 8 bytes of the digest of the given key string
	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, 0x8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
