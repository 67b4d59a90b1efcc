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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
        name = "Banking before doing a run",
        priority = 10000,
        blocking = true
)
public class BankLoadoutWithdrawTask extends Task
{
    // Selected loadout name for which this task does nothing
    private static final String EXCLUDED_LOADOUT = decrypt("AKG489743yY=", "DTeVK");

    private final SquireFarmer farmer;
    private final SquireFarmerConfig config;
    private final Client client;

    private int lastWithdrawTick;
    private BankLocation bankLocation;
    private CompletableFuture<Boolean> withdrawFuture;

    @Inject
    public BankLoadoutWithdrawTask(final SquireFarmer farmer, final SquireFarmerConfig config, final Client client) {
        this.farmer = farmer;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!farmer.isRunning()) {
            return false;
        }

        final String bankLoadoutName = config.bankLoadout().getSelected();
        // If decoding failed, EXCLUDED_LOADOUT is null and equals() never matches, so no loadout
        // name is excluded.
        if (bankLoadoutName == null || bankLoadoutName.equals(EXCLUDED_LOADOUT))
        {
            return false;
        }

        final BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);

        if (!inventoryMatchesSetup())
        {
            farmer.setRunning(false);
            return false;
        }

        if (!Bank.isOpen())
        {
            if (!Bank.open())
            {
                if (bankLocation == null)
                {
                    // The nearest bank is looked up only once and then kept for the life of the
                    // task. Later runs walk to that same bank even after the player has moved.
                    bankLocation = BankLocation.getNearestCommon();
                }

                Movement.walkTo(bankLocation.getArea());
            }

            // Returning true while the bank is closed keeps this blocking task in control until
            // the bank opens.
            return true;
        }

        // Start a new withdrawal when the last one is older than 60 ticks
        if (client.getTickCount() - lastWithdrawTick > 60)
        {
            withdrawFuture = null;
        }

        if (withdrawFuture == null)
        {
            withdrawFuture = BankLoadouts.withdraw(bankLoadout, true);
            lastWithdrawTick = client.getTickCount();
        }

        if (withdrawFuture.isDone())
        {
            // This join does not block because the future is already done. It rethrows if the
            // withdrawal completed exceptionally.
            withdrawFuture.join();
            // Clearing the future makes the next run start a fresh withdrawal while the bank stays
            // open.
            withdrawFuture = null;
        }

        return true;
    }

    // True when the inventory holds fewer of some setup item than the loadout asks for
    protected boolean inventoryMatchesSetup()
    {
        final InventorySetup inventory = config.bankLoadout().selected(BankLoadout.class).getInventorySetup();
        final Map<Integer, Integer> inventorySetup = new HashMap<>();

        // Each slot adds one to its id's count. An id in three slots therefore needs at least 3 in
        // the inventory.
        for (int inventoryItem : inventory.getIds())
        {
            int quantity = inventorySetup.getOrDefault(inventoryItem, 0);
            inventorySetup.put(inventoryItem, quantity + 1);
        }

        for (Integer itemId : inventorySetup.keySet())
        {
            // Slots with id -1 never count as missing.
            if (itemId == -1)
            {
                continue;
            }

            int invQuantity = inventorySetup.get(itemId);

            if (Inventory.getCount(itemId) < invQuantity)
            {
                return true;
            }
        }

        return false;
    }

    // Decodes an encoded string constant
    private static String decrypt(String data,
                                  String password) {
        try {
            // The DES key is the first 8 bytes of the password's MD5 digest. Any failure yields
            // null.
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
