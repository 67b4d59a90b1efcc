package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Vars;

@TaskDesc(name = "Raking the current patch", priority = 10)
public class RakePatch extends CropObjectTask
{
	@Inject
	public RakePatch(PatchTracker tracker, SquireFarmerConfig config, Client client)
	{
		super(tracker, config, client, CropType.WEEDS);
	}

	@Override
	public boolean performOn(FarmingPatch patch)
	{
		if (isNonZero(Vars.getBit(intTable[0])))
		{
			return false;
		}

		sleep(4);
		return interactWithObject(patch, c -> c.interact(action -> stringTable[intTable[1]].equals(action)));
	}

	private static int[] intTable;
	private static String[] stringTable;

	static
	{
		initIntTable();
		initStringTable();
	}

	private static void initIntTable()
	{
		intTable = new int[4];
		intTable[0] = ~0x6842 & 0x7DF7;
		intTable[1] = (0x21 ^ 0x69) & ~(0x2F ^ 0x67);
		intTable[2] = 0x9D ^ 0x99;
		intTable[3] = " ".length();
	}

	private static void initStringTable()
	{
		stringTable = new String[intTable[3]];
		stringTable[intTable[1]] = decodeXorString("", "");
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
			if ("   ".length() < -" ".length())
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

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}
}
