package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Noting produce", priority = 20, blocking = true)
public class NoteProduce extends FarmTask {
    private final NpcItemInteractor noteHelper;

    private boolean noteNeeded;

    @Inject
    public NoteProduce(
            PatchTracker tracker,
            SquireFarmerConfig config,
            Client client,
            NpcItemInteractor noteHelper
    ) {
        super(tracker, config, client);
        this.noteHelper = noteHelper;
    }

    public boolean run() {
        WorldPoint area = RegionUtil.getNextRegion();
        if (!Inventory.contains(i -> CompostTargets.compostIds.contains(i.getId()))) {
            this.noteNeeded = false;
        } else if (Inventory.isFull() || area == null || !area.isInScene(client)) {
            // note once the inventory is full or the next region is not in the scene
            this.noteNeeded = true;
        }

        if (!noteHelper.hasNearestNpc()) {
            return false;
        }

        return this.noteNeeded && noteHelper.useInventoryItemsOnNpc();
    }
}
