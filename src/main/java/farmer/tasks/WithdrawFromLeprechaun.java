/*
 * Works through the NPC's item widget for the current non-grape target in stages: it stores
 * surplus compost, then stores empty buckets, then withdraws each item farmData reports as
 * missing. Each call does at most one stage and returns true, so the caller must keep calling run
 * to finish. While the widget is closed, run first tries to open it by using compost on the NPC or
 * by interacting with the NPC.
 */
package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.Map;
import java.util.Objects;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Withdrawing from leprechaun",
        priority = 10,
        blocking = true
)
public class WithdrawFromLeprechaun extends FarmTask {


    private final NpcItemInteractor compost;

    @Inject
    public WithdrawFromLeprechaun(PatchTracker context, SquireFarmerConfig config, Client client, NpcItemInteractor compost) {

        super(context, config, client);
        this.compost = compost;
    }

    public boolean run() {

        // With no nearby NPC the task does nothing and returns false.
        if (Boolean.FALSE.equals(compost.hasNearestNpc())) return false;

        FarmingPatch target = farmData.getTarget();

        // grape patches are skipped
        if (Objects.nonNull(target) && target.getType() != PatchType.GRAPES) {

            Map<CompostItem, Integer> missingRequirements = farmData.getMissingItems();

            // more than four compost, super compost or ultra compost in the inventory
            boolean hasNormalCompost = Inventory.getCount(CompostItem.ULTRA_COMPOST.getItemId(), CompostItem.SUPER_COMPOST.getItemId(), CompostItem.COMPOST.getItemId()) > 4;
            boolean missingMoreCompost = !missingRequirements.isEmpty();

            // nothing missing and no compost to store
            if (!missingMoreCompost && !hasNormalCompost) return false;

            if (Boolean.FALSE.equals(compost.isWidgetVisible())) {
                // With the widget closed and shouldWalk false, returns true without acting, so the
                // task keeps control until that changes.
                if (!Movement.shouldWalk()) return true;

                // Holding any item whose id is in CompostTargets.compostIds means using items on
                // the NPC; otherwise it is a plain interaction. In both cases the widget is
                // checked again on the next call.
                if (Inventory.contains(item -> CompostTargets.compostIds.contains(item.getId())))
                    compost.useInventoryItemsOnNpc();
                else compost.interactNearestNpc();

                return true;
            }

            if (hasNormalCompost) {

                // Stores all three compost types in one call, passing Integer.MAX_VALUE as the
                // amount.
                compost.interactItemAmount(CompostItem.ULTRA_COMPOST, Integer.MAX_VALUE);
                compost.interactItemAmount(CompostItem.COMPOST, Integer.MAX_VALUE);
                compost.interactItemAmount(CompostItem.SUPER_COMPOST, Integer.MAX_VALUE);
                return true;
            }

            // Buckets are stored only when the missing items do not include empty buckets, so a
            // needed bucket is not deposited and then withdrawn again.
            if (Inventory.contains(CompostItem.EMPTY_BUCKET.getItemId()) && !missingRequirements.containsKey(CompostItem.EMPTY_BUCKET)) {
                compost.interactItemAmount(CompostItem.EMPTY_BUCKET, Integer.MAX_VALUE);
                return true;
            }

            // Asks for each missing item in its missing amount; this is reached only when nothing
            // was stored on this call.
            for (CompostItem item : missingRequirements.keySet())
                compost.interactAmountOption(item, missingRequirements.get(item));
            return true;
        }
        // Reached when the target is null or a grape patch.
        return false;
    }
}
