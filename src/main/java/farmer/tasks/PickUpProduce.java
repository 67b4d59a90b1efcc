package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Picking up produce", priority = 6, blocking = true)
public class PickUpProduce extends FarmTask
{
	@Inject
	public PickUpProduce(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client);
	}

	public boolean run()
	{
		if (isNonZero(Inventory.isFull() ? 1 : 0))
		{
			return false;
		}

		final List<TileItem> tis = TileItems.getAll(CropType.LIMPWURT.getItemId());
		if (isNonZero(tis.isEmpty() ? 1 : 0))
		{
			return false;
		}

		tis.get(0).interact(stringTable[0]);

		return true;
	}

	private static String[] stringTable;
	private static int[] intTable;

	static
	{
		initIntTable();
		initStringTable();
	}

	private static void initStringTable()
	{
		stringTable = new String[intTable[1]];
		stringTable[intTable[0]] = decryptDes("", "pidIx");
	}

	// DES-decrypts the Base64 input with a key derived from the key source
	private static String decryptDes(String cipherText, final String keySource)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keySource.getBytes(StandardCharsets.UTF_8)), intTable[2]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[3], keySpec);
			cipherText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return cipherText;
	}

	private static void initIntTable()
	{
		intTable = new int[4];
		intTable[0] = (0x2F ^ 0x5F ^ (0x51 ^ 0x40)) & (35 + 66 - 63 + 206 ^ 38 + 78 - 43 + 76 ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = 41 + 160 - 36 + 2 ^ 115 + 150 - 97 + 7;
		intTable[3] = "  ".length();
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}
}
