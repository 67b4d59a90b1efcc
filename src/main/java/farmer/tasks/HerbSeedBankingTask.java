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
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.GameState;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
	name = "Banking for herb run seeds",
	priority = 1000,
	blocking = true
)
@Slf4j
public class HerbSeedBankingTask extends Task
{
	private static final int MAGIC_SECATEURS = 7409;

	// Logged with the item id when the bank holds too few of a needed item
	private static final String NOT_ENOUGH_ITEMS_MESSAGE = decrypt("AR10vELHbA1z9U8Mp/BDa+hZszkeFDNtzBxlCxphb/5FjPHUzshZoV7OHpYcsADPclfogy5z7mM=", "TWRTJ");

	private final SquireFarmer farmer;
	private final SquireFarmerConfig config;
	private final PatchTracker seedTracker;

	@Inject
	public HerbSeedBankingTask(final SquireFarmerConfig config, final SquireFarmer farmer, final PatchTracker seedTracker) {
		this.config = config;
		this.farmer = farmer;
		this.seedTracker = seedTracker;
	}

	@Override
	public boolean run() {
		if (farmer.getCurrentTask() != FarmArea.HERBS)
		{
			return false;
		}

		// While logged out or animating, the task yields by returning false.
		if (Game.getState() != GameState.LOGGED_IN || Players.getLocal().isAnimating()) {
			return false;
		}

		Map<Integer, Integer> missingSeeds = seedTracker.getMissingItemIds();

		if (missingSeeds.isEmpty())
		{
			return false;
		}

		if (Bank.isOpen())
		{
			// Secateurs are checked in both inventory and equipment. If the bank has none, seed
			// withdrawal goes ahead without them.
			boolean missingSecateurs = !Inventory.contains(MAGIC_SECATEURS)
					&& !Equipment.contains(MAGIC_SECATEURS);

			if (missingSecateurs)
			{
				if (Bank.contains(MAGIC_SECATEURS))
				{
					Bank.withdraw(MAGIC_SECATEURS, 1, Bank.WithdrawMode.ITEM);
					return true;
				}
			}

			// Each run handles at most one item and then returns, in HashMap key order.
			for (Integer itemId : missingSeeds.keySet())
			{
				int amount = missingSeeds.get(itemId);

				if (Bank.getCount(true, itemId) < amount)
				{
					// The item id is the only argument passed to the log message.
					log.info(NOT_ENOUGH_ITEMS_MESSAGE, itemId);
					farmer.forceStop();
					return true;
				}

				// This withdraws the whole bank stack, not just the missing amount.
				Bank.withdrawAll(itemId, Bank.WithdrawMode.ITEM);
				return true;
			}
		}

		// True when none of the missing items is a seed for one of the patches
		boolean noPatchSeeds = (missingSeeds.keySet().stream().noneMatch(itemId ->
		{
			// NOTHING and DEFAULT are skipped. Giant seaweed seed is checked separately below.
			for (HerbPatch herbPatch : HerbPatch.values())
			{
				if (herbPatch == HerbPatch.NOTHING)
				{
					continue;
				}

				if (herbPatch == HerbPatch.DEFAULT)
				{
					continue;
				}

				if (herbPatch.getSeed().getItemId() == itemId)
				{
					return true;
				}
			}

			if (itemId == Herb.GIANT_SEAWEED.getSeed().getItemId())
			{
				return true;
			}

			return false;
		}));

		// A trip to the bank happens only when some missing item is a seed. With the bank already
		// open, every missing item is handled above.
		if (noPatchSeeds)
		{
			return false;
		}

		if (!Bank.open())
		{
			// The nearest bank is looked up again on every run.
			Movement.walkTo(BankLocation.getNearestCommon());
		}

		return true;
	}

	// Decodes an encoded string constant
	private static String decrypt(String data,
								  String password) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
