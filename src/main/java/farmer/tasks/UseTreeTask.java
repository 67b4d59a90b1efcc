package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

/**
 * Gets to the next bird house space when it is out of reach: the magic mushtree to the space's destination,
 * or a walk when the space is near (the south meadow space is a walk from the meadow's mushtree).
 */
@TaskDesc(name = "Using magic mushtree", priority = 7)
public class UseTreeTask extends BirdhouseTask {
	private static final int MAX_DISTANCE = 16;
	/** Nearer than this to the space, walking beats the mushtree. */
	private static final int WALK_DISTANCE = 70;

	@Inject
	protected UseTreeTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseState context) {
		super(farmer, config, context, BirdhouseSeed.EMPTY, BirdhouseSeed.BUILT, BirdhouseSeed.SEEDED);
	}

	@Override
	public boolean processBirdhouse(Birdhouse b) {
		TileObject plot = context.getPlotObject(b);
		if (plot != null && plot.distanceTo(Players.getLocal()) <= MAX_DISTANCE) {
			return false;
		}

		if (Dialog.isViewingOptions() && Dialog.chooseOption(b.getDestination())) {
			return true;
		}

		WorldPoint player = Players.getLocal().getWorldLocation();
		TileObject tree = TileObjects.getNearest("Magic Mushtree");
		if (tree == null || player.distanceTo(b.getLocation()) < WALK_DISTANCE) {
			Movement.walkTo(b.getLocation());
			return true;
		}

		tree.interact("Use");
		return true;
	}
}
