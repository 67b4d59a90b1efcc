/*
 * Watches the in-game NPC dialogue and remembers, per farming patch, that a matching line has been
 * seen by storing a true flag in the RuneLite profile configuration. On each game tick onGameTick
 * checks the dialogue text against two entries of the static string table; when one matches and a
 * head model of the expected type is shown, findNpcByModel maps the model ID to exactly one patch
 * near the player. If that patch is not yet flagged, setNpcFlag records it. The static tables ints
 * and strings are filled once at class load and supply every index, config group and log format
 * used here.
 */
package farmer.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class NpcDialogueTracker {
	private static final String configKeyA;
	private final ZoneRegistry zones;
	private static String[] strings;
	private static final Logger log;
	private static int[] ints;
	private final Client client;
	private final ConfigManager configManager;
	private static final String configKeyB;

	static {
		// initInts must run first: initStrings sizes and fills its array through ints, and both
		// config keys are then read from the finished string table.
		initInts();
		initStrings();
		configKeyA = strings[ints[7]];
		configKeyB = strings[ints[8]];
		log = LoggerFactory.getLogger(NpcDialogueTracker.class);
	}

	private static void initStrings() {
		strings = new String[ints[9]];

		strings[ints[0]] = decodeXorString("",
		"");
		strings[ints[1]] = decryptAes("",
		"");
		strings[ints[2]] = decryptAes("",
		"");
		strings[ints[3]] = decryptDes("", "");
		strings[ints[4]] = decodeXorString("", "");
		strings[ints[5]] = decryptAes("", "");
		strings[ints[6]] = decryptAes("",
		"");
		strings[ints[7]] = decryptAes("",
		"");
		strings[ints[8]] = decryptAes("",
		"");
	}

	private static void initInts() {
		ints = new int[10];

		ints[0] = (0x94 ^ 0x88) & ~(0x19 ^ 5);
		ints[1] = " ".length();
		ints[2] = "  ".length();
		ints[3] = "   ".length();
		ints[4] = (54 + 94 - 31 + 75 ^ 92 + 68 - -29 + 7);
		ints[5] = (0x69 ^ 0x6C);
		ints[6] = (0xCF ^ 0xAA) ^ (0x58 ^ 0x3B);
		ints[7] = (0x2F ^ 0x28);
		ints[8] = (0xBF ^ 0xB7);
		ints[9] = (0xC ^ 5);
	}

	public void setNpcFlag(FarmingPatch patch, boolean flag) {
		// A false flag removes the stored entry rather than writing false, so isNpcFlagged then
		// sees null and reports false; only true is ever written.
		if (isZero(flag ? 1 : 0))
			configManager.unsetRSProfileConfiguration(strings[ints[3]], npcKey(patch));
		else
			configManager.setRSProfileConfiguration(strings[ints[4]], npcKey(patch), flag);
	}

	private static boolean intNotEquals(final int a, final int b) {
		return a != b;
	}

	private static boolean isZero(final int a) {
		return a == 0;
	}

	private static boolean intLessThan(final int a, final int b) {
		return a < b;
	}

	private static boolean isNonZero(final int a) {
		return a != 0;
	}

	private static String decryptAes(String encrypted,
			String key) {
		try {
			// Hashes the key text and uses the digest as the AES key; any failure is printed and
			// yields null, so the matching strings entry would be null.
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private FarmingPatch findNpcByModel(int modelId) {
		FarmingPatch match = null;
		// Scans every patch of every location registered at the player's current world position
		// and returns the single patch whose index equals the model ID, or null when none or more
		// than one match.
		for (PatchLocation loc : this.zones.getLocationsAt(this.client.getLocalPlayer().getWorldLocation())) {
			FarmingPatch[] patches = loc.getPatches();
			for (int i = ints[0]; intLessThan(i, patches.length); i++) {
				FarmingPatch patch = patches[i];
				if (intEquals(patch.getIndex(), modelId)) {
					// more than one match is ambiguous, so nothing is returned
					if (isNotNull(match)) {
						log.debug(strings[ints[6]], Integer.valueOf(modelId), match, patch);
						return null;
					}

					match = patch;
				}
			}
		}
		return match;
	}

	private static String npcKey(FarmingPatch patch) {
		// Concatenation turns the patch key into its string form, which is the config entry name
		// shared by setNpcFlag and isNpcFlagged.
		return patch.getKey() + "";
	}

	public boolean isNpcFlagged(FarmingPatch patch) {
		// Boolean.TRUE.equals treats a missing (null) entry the same as false.
		return Boolean.TRUE.equals(this.configManager.getRSProfileConfiguration(strings[ints[5]],
				npcKey(patch), Boolean.class));
	}

	private static String decryptDes(String encrypted,
			String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");

			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static boolean intEquals(final int a, final int b) {
		return a == b;
	}

	private static String decodeXorString(String encoded,
			String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		final StringBuilder decrypted = new StringBuilder();

		char[] keyChars = key.toCharArray();
		int matrix = ints[0];
		char[] encryptedChars = encoded.toCharArray();
		// Each decoded character is XORed with the key character at the same position modulo the
		// key length; with a three-character key, character 4 uses key character 1.
		int stage = encryptedChars.length;
		int n = ints[0];

		char c;
		while (intLessThan(n, stage)) {
			c = encryptedChars[n];
			decrypted.append((char) (c ^ keyChars[matrix % keyChars.length]));
			matrix++;
			n++;
		}

		return String.valueOf(decrypted);
	}

	@Subscribe
	public void onGameTick(GameTick tick) {
		final Widget npcTextWidget = this.client.getWidget(WidgetInfo.DIALOG_NPC_TEXT);
		// Only dialogue whose text equals one of the first two string-table entries is considered;
		// other dialogue is ignored.
		if (isNotNull(npcTextWidget)
				&& ((!isZero(strings[ints[0]].equals(npcTextWidget.getText()) ? 1 : 0))
						|| (!isZero(strings[ints[1]].equals(npcTextWidget.getText()) ? 1 : 0)))) {
			final Widget modelWidget = this.client.getWidget(WidgetInfo.DIALOG_NPC_HEAD_MODEL);
			final Widget npcNameWidget = this.client.getWidget(WidgetInfo.DIALOG_NPC_NAME);
			if (isNotNull(modelWidget)
					&& (isNotNull(npcNameWidget) && !intNotEquals(modelWidget.getModelType(), ints[2]))) {
				final int modelId = modelWidget.getModelId();
				final FarmingPatch patch = findNpcByModel(modelId);
				// An unknown or ambiguous model, or a patch already flagged, ends the tick with no
				// config write, so each patch is logged and written once until its flag is
				// cleared.
				if (isNull(patch))
					return;
				if (isNonZero(isNpcFlagged(patch) ? 1 : 0))
					return;
				log.debug(strings[ints[2]], npcNameWidget.getText(),
						Integer.valueOf(modelId));
				setNpcFlag(patch, ints[1] != 0);
			}
		}
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	@Inject
	private NpcDialogueTracker(Client client, ConfigManager configManager,
									ZoneRegistry zones) {
		this.client = client;
		this.configManager = configManager;
		this.zones = zones;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}
}
