package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to next region", priority = 25, blocking = true)
public class MoveToNextRegion extends FarmTask
{
	@Inject
	public MoveToNextRegion(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client);
	}

	public boolean run()
	{
		final Player player = Players.getLocal();
		if (!isNotNull(player) || isNonZero(player.isAnimating() ? 1 : 0)) // we're busy
		{
			return false;
		}

		final WorldPoint nextRegion = RegionUtil.getNextRegion();
		final WorldPoint playerLocation = player.getWorldLocation();

		if (!isNotNull(nextRegion) || isNonZero(RegionUtil.isAtRegion(playerLocation) ? 1 : 0))
		{
			return false;
		}

		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			final Item item = Inventory.getFirst(intTable[2]);
			if (isNotNull(item))
			{
				item.interact(stringTable[intTable[0]]);
			}

			return true;
		}

		Movement.walkTo(nextRegion);
		return true;
	}

	private static String[] stringTable;
	private static int[] intTable;

	static
	{
		initIntTable();
		initStringTable();
	}

	private static void initIntTable()
	{
		intTable = new int[5];
		intTable[0] = (0xA5 ^ 0xB1 ^ (0x7A ^ 0x28)) & (169 + 45 - 92 + 107 ^ 58 + 97 - 143 + 151 ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = ~0x507A & 0x57FF;
		intTable[3] = 144 + 98 - 60 + 3 ^ 115 + 84 - 87 + 65;
		intTable[4] = "  ".length();
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	// DES-decrypts the Base64 input with a key derived from the key source
	private static String decryptDes(String cipherText, final String keySource)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keySource.getBytes(StandardCharsets.UTF_8)), intTable[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[4], keySpec);
			cipherText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return cipherText;
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private static void initStringTable()
	{
		stringTable = new String[intTable[1]];
		stringTable[intTable[0]] = decryptDes("", "");
	}
}
