/*
 * A blocking task with the highest possible priority that, when the underwater spores option is
 * on, finds the nearest ground item with the seaweed spore id. If that item lies in the Fossil
 * Island underwater region, the task interacts with it using the action text from the static
 * string table. run returns true only when it issues that interaction. The table is filled once at
 * class load from a Base64 string run through DES, keyed by an MD5 digest.
 */
package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Picking up seaweed spores", priority = Integer.MAX_VALUE, blocking = true)
public class SeaweedSporesTask
		extends
			Task {

	/**
	 * Filled once by the static initializer; entry 0 is the action text passed to interact.
	 */
	private static String[] stringConstants;

	static {
		initStrings();
	}

	private static void initStrings() {
		stringConstants = new String[1];
		stringConstants[0] = decryptString("QecSUZcPLPM=", "uzVYx");
	}

	private static String decryptString(String str, String key) {
		try {
			// DES key is the first 8 bytes of the MD5 digest of the key string
			SecretKeySpec key_spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key_spec);
			// The input is Base64-decoded before DES, and the bare "DES" transformation uses the
			// provider's default mode and padding. Any failure is printed, and null is returned
			// instead of thrown.
			byte[] bar = cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
			return new String(bar, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private final SquireFarmerConfig config;

	@Inject
	public SeaweedSporesTask(SquireFarmerConfig config) {
		this.config = config;
	}

	@Override
	public boolean run() {
		// With the option off, the task reports that it did no work.
		if (!config.fossil_island_underwaterSpores()) {
			return false;
		}

		final TileItem seaweedSpore = TileItems.getNearest(new int[] {
				BirdhouseIngredient.SEAWEED_SPORE.getItemId()
		});
		// getNearest returns null when no spore is found, and a spore in any other region is
		// ignored.
		if (seaweedSpore != null && !isDifferentRegion(seaweedSpore
				.getWorldLocation().getRegionID(), AccountKey.FOSSIL_ISLAND_UNDERWATER
						.getRegionId())) {
			seaweedSpore.interact(stringConstants[0]);
			return true;
		}

		return false;
	}

	/**
	 * Compares raw region ids, so true means the item lies outside the target region.
	 */
	private static boolean isDifferentRegion(int regionID, int locationRegionID) {
		return regionID != locationRegionID;
	}
}
