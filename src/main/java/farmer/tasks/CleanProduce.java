package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Cleaning produce", priority = 21)
public class CleanProduce extends FarmTask
{
	@Inject
	public CleanProduce(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client);
	}

	public boolean run()
	{
		if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0))
		{
			sleep(2);
			return false;
		}

		final Item clean = Inventory.getFirst(i -> i.hasAction(action -> stringTable[2].equals(action)));
		if (isNull(clean))
		{
			return false;
		}

		interactAll(p -> p.hasAction(action -> stringTable[1].equals(action)));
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
		stringTable = new String[intTable[4]];
		stringTable[intTable[1]] = decryptDes("", "");
		stringTable[intTable[2]] = decodeXorString("", "");
		stringTable[intTable[3]] = decodeXorString("", "");
	}

	private static void initIntTable()
	{
		intTable = new int[5];
		intTable[0] = 102 + 28 - 55 + 103 ^ 93 + 61 - 32 + 64;
		intTable[1] = (0x31 ^ 0x4F ^ (0x59 ^ 2)) & (0x77 ^ 0x79 ^ (0x60 ^ 0x4B) ^ -" ".length());
		intTable[2] = " ".length();
		intTable[3] = "  ".length();
		intTable[4] = "   ".length();
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	// Interacts with every matching inventory item, stopping early once the limit is used up
	public static boolean interactAll(final Predicate<Item> predicate)
	{
		int limit = intTable[0];
		for (final Item item : Inventory.getAll(predicate))
		{
			item.interact(stringTable[intTable[1]]);
			if (!isNonPositive(limit--))
			{
				continue;
			}
			return intTable[2] != 0;
		}
		return (isLess(limit, intTable[0]) ? intTable[2] : intTable[1]) != 0;
	}

	// DES-decrypts the Base64 input with a key derived from the key source
	private static String decryptDes(String cipherText, final String keySource)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keySource.getBytes(StandardCharsets.UTF_8)), intTable[0]), "DES");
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

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXorString(final String encoded, final String key)
	{
		String decoded = encoded;
		decoded = new String(Base64.getDecoder().decode(decoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intTable[1];
		final char[] chars = decoded.toCharArray();
		final int length = chars.length;
		for (int i = intTable[1]; isLess(i, length); i++)
		{
			final char c = chars[i];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			if ("".length() < 0)
			{
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static boolean isLess(final int n, final int n2)
	{
		return n < n2;
	}

	private static boolean isNonPositive(final int n)
	{
		return n <= 0;
	}
}
