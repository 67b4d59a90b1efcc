/*
 * Decides each tick whether the birdhouse run needs a bank trip, and if so does exactly one bank
 * action per call. It returns false without acting when birdhouses are disabled, the farmer's
 * current area is not the bird house, or no next birdhouse is set. Otherwise it opens or walks to
 * a bank, then in fixed order clears crop pairs, ingredients and named items, and restocks fuel,
 * the two tool ids and birdhouses. The static constant tables must be filled before any call,
 * since every return value and item id is read from them.
 */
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

@TaskDesc(name = "Banking for birdhouse stuff", priority = 10, blocking = true)
public class BirdhouseBankTask extends Task
{
	/**
	 * Shared with other birdhouse tasks; supplies the next birdhouse and how many are still to
	 * place.
	 */
	protected final BirdhouseState state;
	protected final SquireFarmerConfig config;

	private final SquireFarmer farmer;

	/**
	 * The int table must be filled first: the string table's size and slot indexes are read from
	 * it.
	 */
	static
	{
		initIntConstants();
		initStringConstants();
	}

	@Inject
	public BirdhouseBankTask(SquireFarmer farmer, BirdhouseState state, SquireFarmerConfig config)
	{
		this.farmer = farmer;
		this.state = state;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// intConstants[0] is 0, so these early exits return false, meaning this task did nothing.
		if (isZero(config.birdhouses_enabled() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}

		if (notSame(farmer.getCurrentTask(), FarmArea.BIRD_HOUSE))
		{
			return intConstants[0] != 0;
		}

		if (isNull(state.getNextBirdhouse()))
		{
			return intConstants[0] != 0;
		}

		// Computed before any bank action so the skip check and the later ingredient deposit see
		// the same inventory state.
		boolean containsSeeds = Stream.of(BirdhouseIngredient.values())
				.anyMatch(ingredient -> Inventory.contains(ingredient.getItemId()));

		// With nothing left to place, banking is skipped only if tools, fuel and no leftover
		// ingredients are all present.
		if (isZero(state.getRemainingCount()))
		{
			// Sums both tool ids, so the combined count must reach intConstants[1], which is 2.
			boolean hasTools = isAtLeast(Inventory.getCount(intConstants[2], intConstants[4]), intConstants[1]);
			boolean hasLogs = isNonZero(Inventory.contains(item -> Stream.of(BirdhouseFuel.values())
					.anyMatch(fuel -> intEquals(fuel.getItemId(), item.getId()))) ? 1 : 0);

			if (hasTools && hasLogs && isZero(containsSeeds ? 1 : 0))
			{
				return intConstants[0] != 0;
			}
		}

		// Bank.open() is tried first; walking to the nearest common bank happens only when opening
		// fails, and either way the call returns true to be retried.
		if (!isNonZero(Bank.isOpen() ? 1 : 0))
		{
			if (isNonZero(Bank.open() ? 1 : 0))
			{
				return intConstants[3] != 0;
			}

			Movement.walkTo(BankLocation.getNearestCommon());
			return intConstants[3] != 0;
		}

		// Each branch below performs one bank action and returns true, so later steps wait for the
		// next call.
		if (isNonZero(depositSeedPairs() ? 1 : 0))
		{
			return intConstants[3] != 0;
		}

		if (isNonZero(containsSeeds ? 1 : 0))
		{
			Bank.depositAll(item -> Stream.of(BirdhouseIngredient.values())
					.anyMatch(ingredient -> intEquals(item.getId(), ingredient.getItemId())));
			return intConstants[3] != 0;
		}

		if (isNonZero(Inventory.contains(stringConstants[intConstants[0]]) ? 1 : 0))
		{
			Bank.depositAll(stringConstants[intConstants[3]], stringConstants[intConstants[1]]);
			return true;
		}

		// Withdraws every fuel item the bank matches, but only when the inventory holds none of
		// them.
		if (isZero(Inventory.contains((item) -> Stream.of(BirdhouseFuel.values())
				.anyMatch(fuel -> intEquals(fuel.getItemId(), item.getId()))) ? 1 : 0))
		{
			Bank.withdrawAll(item -> Stream.of(BirdhouseFuel.values())
					.anyMatch(fuel -> intEquals(fuel.getItemId(), item.getId())), Bank.WithdrawMode.ITEM);
			return intConstants[3] != 0;
		}

		if (isZero(Inventory.contains(intConstants[2]) ? 1 : 0))
		{
			// Withdraws one (intConstants[3]) of each missing tool id.
			Bank.withdraw(intConstants[2], intConstants[3], Bank.WithdrawMode.ITEM);
			return intConstants[3] != 0;
		}

		if (isZero(Inventory.contains(intConstants[4]) ? 1 : 0))
		{
			Bank.withdraw(intConstants[4], intConstants[3], Bank.WithdrawMode.ITEM);
			return intConstants[3] != 0;
		}

		// The predicate reduces to id equals the type's item id or its alternate id; withdraws as
		// many as remain to place.
		BirdhouseType birdhouseType = config.birdhouse_type();
		Bank.withdraw(
				(item) -> !(notEquals(item.getId(), birdhouseType.getItemId())
						&& !intEquals(item.getId(), birdhouseType.getAlternateItemId())),
				state.getRemainingCount(), Bank.WithdrawMode.ITEM);

		return intConstants[3] != 0;
	}

	// Deposits the first crop whose id, or the id right after it, is in the inventory
	private boolean depositSeedPairs()
	{
		// Stops at the first match, so at most one crop pair is deposited per call.
		for (CropType cropType : CropType.values())
		{
			int itemId = cropType.getItemId();
			// Pairs each crop id with the next id, e.g. 5318 and 5319, and treats both as one
			// crop.
			int nextItemId = cropType.getItemId() + 1;

			if (isNonZero(Inventory.contains(itemId, nextItemId) ? 1 : 0))
			{
				Bank.depositAll(itemId, nextItemId);
				return intConstants[3] != 0;
			}
		}

		return intConstants[0] != 0;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean isAtLeast(int value, int min)
	{
		return value >= min;
	}

	private static boolean intEquals(int a, int b)
	{
		return a == b;
	}

	private static boolean notEquals(int a, int b)
	{
		return a != b;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean notSame(Object a, Object b)
	{
		return a != b;
	}

	private static void initIntConstants()
	{
		intConstants = new int[7];
		intConstants[0] = 0;
		intConstants[1] = 2;
		intConstants[2] = 1755;
		intConstants[3] = 1;
		intConstants[4] = 2347;
		intConstants[5] = 3;
		// Evaluates to 8; it is used only as the length the DES key digest is cut to.
		intConstants[6] = 184 ^ 176;
	}

	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[5]];
		stringConstants[intConstants[0]] = xorDecode("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[1]] = decryptCipher("", "");
	}

	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();

		int keyIndex = intConstants[0];

		for (char encodedChar : encoded.toCharArray())
		{
			// The key repeats cyclically: with a 3-char key, chars 0 to 4 use key chars 0, 1, 2,
			// 0, 1.
			result.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(result);
	}

	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// Mode value intConstants[1] is 2, the Cipher decrypt mode.
			cipher.init(intConstants[1], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Failure is printed and yields null, so the matching string slot holds null.
			return null;
		}
	}

	private static String decryptCipher(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[1], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * No initializer here on purpose: an initializer on these later fields would run after the
	 * static block and overwrite the filled tables.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;
}
