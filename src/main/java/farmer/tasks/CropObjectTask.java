/*
 * Base for tasks that act on the object of the current target farming patch. run lets the task act
 * only when it is not busy, the target is non-null and reachable, the target's state passes the
 * filter, and the nearest object is interactable; it then hands the patch to the subclass's
 * performOn, whose result becomes run's result. The three constructors differ only in how they
 * build that filter: a custom predicate, an exact crop state, or a produce type.
 */
package farmer.tasks;

import gg.normetro.farmer.SquireFarmerConfig;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

public abstract class CropObjectTask extends FarmTask {

    /**
     * Tested against the target's PatchState on every run call; it is set once, at construction.
     */
    private final Predicate<PatchState> cropFilter;

    public CropObjectTask(PatchTracker context, SquireFarmerConfig config, Client client, Predicate<PatchState> filter) {

        super(context, config, client);
        this.cropFilter = filter;
    }

    public CropObjectTask(PatchTracker context, SquireFarmerConfig config, Client client, CropState cropState) {

        super(context, config, client);
        this.cropFilter = state -> state.getCropState() == cropState;
    }

    public CropObjectTask(PatchTracker context, SquireFarmerConfig config, Client client, CropType cropType) {

        super(context, config, client);
        this.cropFilter = state -> state.getProduce() == cropType;
    }

    public boolean isBusy() {
        // Idle only when Movement.shouldWalk() is true and the local player is not animating; a
        // false shouldWalk or any animation counts as busy.
        return !(Movement.shouldWalk() && !Players.getLocal().isAnimating());
    }

    public abstract boolean performOn(FarmingPatch patch);

    public boolean interactWithObject(FarmingPatch patch, Consumer<TileObject> consumer) {

        // Looks the object up again instead of reusing the one run checked, so a null here still
        // ends with false.
        TileObject object = patch.findNearestObject(client);

        if (Objects.isNull(object)) return false;

        // Returns true once the consumer has been called, whatever the interaction inside it
        // achieves.
        consumer.accept(object);
        return true;
    }

    public boolean run() {

        if (isBusy()) return false;

        FarmingPatch patch = farmData.getTarget();
        WorldPoint playerWorldLocation = net.unethicalite.api.entities.Players.getLocal().getWorldLocation();

        // Only a FALSE reachability result stops the task here, because the check uses
        // Boolean.FALSE.equals.
        if (Objects.isNull(patch) || Boolean.FALSE.equals(farmData.isPatchReachable(playerWorldLocation)))
            return false;

        PatchState state = patch.getPatchState();

        if (Boolean.FALSE.equals(cropFilter.test(state))) return false;

        // check if the patch object can be interacted with
        if (Boolean.FALSE.equals(Reachable.isInteractable(patch.findNearestObject(client)))) return false;

        // Reached only after every gate passed, so subclasses may assume the target is non-null,
        // reachable and matches the filter.
        return performOn(patch);
    }
}
