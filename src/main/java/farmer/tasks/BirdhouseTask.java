package farmer.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

public abstract class BirdhouseTask extends Task {
	private final SquireFarmer farmer;
	protected final SquireFarmerConfig config;
	protected final BirdhouseState context;

	private final BirdhouseSeed[] seeds;

	protected BirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseState context,
							BirdhouseSeed... seeds) {
		this.farmer = farmer;
		this.config = config;
		this.context = context;
		this.seeds = seeds;
	}

	public abstract boolean processBirdhouse(Birdhouse b);

	public boolean run() {
		if (farmer.getCurrentTask() != FarmArea.BIRD_HOUSE) {
			return false;
		}

		if (Boolean.compare(false, config.birdhouses_enabled()) == 0) {
			return false;
		}

		Birdhouse b = context.getNextBirdhouse();

		if (b == null) {
			return false;
		}

		// Only handle birdhouses in one of the accepted states
		boolean ok = false;
		for (BirdhouseSeed s : seeds) {
			if (context.getState(b) == s) {
				ok = true;
			}
		}

		if (!ok) {
			return false;
		}

		return processBirdhouse(b);
	}
}
