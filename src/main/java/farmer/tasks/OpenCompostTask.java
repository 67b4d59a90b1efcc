package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;

@TaskDesc(name = "Opening the compost bin", priority = 35, blocking = true)
public
class OpenCompostTask extends CompostTask {
	@Inject
	public OpenCompostTask(PatchTracker farmData, SquireFarmerConfig config, Client client) {
		super(farmData, config, client);
	}

	@Override
	public boolean handleObject(TileObject object) {
		object.interact(decryptString("", ""));
		return true;
	}

	// Blowfish-decrypts a Base64 string with a key derived from a digest of the given key
	private static String decryptString(String encryptedString, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean matchesPatch(FarmingPatch patchState) {
		PatchState ps = patchState.getPatchState();
		CropType produce = ps.getProduce();
		return ps.getCropState() == CropState.GROWING && ps.getStage() == produce.getMaxStage() - 1;
	}
}
