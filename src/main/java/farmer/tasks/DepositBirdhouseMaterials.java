package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Depositing birdhouse materials", priority = 1001, blocking = true)
public class DepositBirdhouseMaterials extends Task {
	private final SquireFarmer farmer;
	private final SquireFarmerConfig config;
	private final BirdhouseState context;

	private static
	String[] strings;

	@Inject
	public DepositBirdhouseMaterials(SquireFarmer farmer,
									  SquireFarmerConfig config, BirdhouseState context) {
		this.farmer = farmer;
		this.config = config;
		this.context = context;
	}


	@Override
	public boolean run() {
		if (Boolean.compare(false, config.birdhouses_enabled()) == 0) {
			return false;
		}
		if (farmer.getCurrentTask() == FarmArea.BIRD_HOUSE && context.getNextBirdhouse() != null) {
			return false;
		}
		if (Boolean.compare(false, Bank.isOpen()) == 0 && farmer.getCurrentTask() != FarmArea.BIRD_HOUSE) {
			return false;
		}

		boolean hasHouseFuel = Inventory.contains(item -> Stream.of(BirdhouseFuel.values()).anyMatch(g -> g.getItemId() == item.getId()));

		if (Boolean.compare(false, Inventory.contains(strings[0x0], strings[0x1], strings[0x2])) == 0 && Boolean.compare(false, hasHouseFuel) == 0) {
			return false;
		}

		if (Boolean.compare(true, Bank.isOpen()) == 0) {
			if (Boolean.compare(true, Inventory.contains(item -> Stream.of(BirdhouseFuel.values()).anyMatch(g -> g.getItemId() == item.getId()))) == 0) {
				Bank.depositAll(item -> Stream.of(BirdhouseFuel.values()).anyMatch(g -> g.getItemId() == item.getId()));
				return true;
			}
			if (Boolean.compare(true, Inventory.contains(strings[0x3])) == 0) {
				Bank.depositAll(strings[0x4]);
				return true;
			}
			if (Boolean.compare(true, Inventory.contains(strings[0x5])) == 0) {
				Bank.depositAll(strings[0x6]);
				return true;
			}

			if (Boolean.compare(true, Inventory.contains(strings[0x7])) == 0) {
				Bank.depositAll(strings[0x8], strings[0x9]);
				return true;
			}

			return false;
		}

		if (Boolean.compare(true, Bank.open()) == 0) {
			return true;
		}

		Movement.walkTo(BankLocation.getNearestCommon());
		return true;
	}


	static {
		initStrings();
	}

	// Decodes the encrypted item names used above
	private static void initStrings() {
		strings = new String[0xA];
		strings[0x0] = decrypt("", "");
		strings[0x1] = decrypt("", "");
		strings[0x2] = decrypt("", "");
		strings[0x3] = decryptDes("", "");
		strings[0x4] = decrypt("", "");
		strings[0x5] = decryptDes("", "");
		strings[0x6] = decrypt("", "");
		strings[0x7] = decrypt("", "");
		strings[0x8] = decryptDes("", "");
		strings[0x9] = decrypt("", "");
	}

	// Key is the digest of the given key string
	private static String decrypt(String encoded, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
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
