package farmer.tasks;

import java.time.Duration;
import java.time.Instant;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.inject.Singleton;

import lombok.Getter;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

/**
 * The bird house run's state: each space's varp value and when it was last seen to change, and what this run
 * has done so far.
 */
@Singleton
public class BirdhouseState {
	/** A seeded bird house is full 50 minutes after it was seeded. */
	static final long READY_SECONDS = Duration.ofMinutes(50).toSeconds();

	/** Items that each stand for one bird house in the inventory: the houses and their alternate (clockwork). */
	private static final int[] HOUSE_ITEMS = Stream.of(BirdhouseType.values())
		.flatMapToInt(t -> IntStream.of(t.getItemId(), t.getAlternateItemId()))
		.distinct()
		.toArray();

	/** Spaces emptied this run. */
	@Getter
	private final Set<Birdhouse> emptied = EnumSet.noneOf(Birdhouse.class);

	/** Spaces seeded this run. */
	@Getter
	private final Set<Birdhouse> processedPlots = EnumSet.noneOf(Birdhouse.class);

	/** Last varp value of each space and when it was seen (epoch seconds). */
	@Getter
	private final Map<Birdhouse, BirdHouseData> birdhouseData = new EnumMap<>(Birdhouse.class);

	private CropState state = CropState.GROWING;

	/** The first space not seeded this run, skipping seeded houses that are not full yet; null when none. */
	public Birdhouse getNextBirdhouse() {
		for (Birdhouse b : Birdhouse.values()) {
			if (processedPlots.contains(b)) {
				continue;
			}
			if (getState(b) == BirdhouseSeed.SEEDED && !isReady(b)) {
				continue;
			}
			return b;
		}
		return null;
	}

	public BirdhouseSeed getState(Birdhouse b) {
		return BirdhouseSeed.fromVarp(Vars.getVarp(b.getVarp()));
	}

	/**
	 * Whether the space's current value was set at least 50 minutes ago. A space not seen yet is recorded first
	 * (see {@link #needsReset}), so a house seeded before the plug-in started counts as ready.
	 */
	public boolean isReady(Birdhouse b) {
		BirdHouseData data = birdhouseData.computeIfAbsent(b, k -> firstSeen(k, now()));
		return now() - data.getTimestamp() >= READY_SECONDS;
	}

	public TileObject getPlotObject(Birdhouse b) {
		return TileObjects.getNearest(b.getObjectId());
	}

	/**
	 * Bird houses still to fetch: spaces not seeded this run that are empty or hold a full house, less the bird
	 * houses (or clockworks) already carried.
	 */
	public int getRemainingCount() {
		int needed = 0;
		for (Birdhouse b : Birdhouse.values()) {
			if (processedPlots.contains(b)) {
				continue;
			}
			BirdhouseSeed s = getState(b);
			if (s == BirdhouseSeed.EMPTY || s == BirdhouseSeed.SEEDED && isReady(b)) {
				needed++;
			}
		}
		return Math.max(0, needed - Inventory.getCount(HOUSE_ITEMS));
	}

	/**
	 * Reads the four varps (they hold every space wherever the player is) and records each changed value with
	 * the current time. A space seen for the first time has an unknown seed time and is taken as due now: if
	 * the house is not full yet, EmptyBirdhouse sees the game's warning and retries 5 minutes later.
	 *
	 * @return whether any space's value changed
	 */
	public boolean needsReset(WorldPoint location) {
		long now = now();
		boolean changed = false;
		for (Birdhouse b : Birdhouse.values()) {
			int value = Vars.getVarp(b.getVarp());
			BirdHouseData data = birdhouseData.get(b);
			if (data == null) {
				birdhouseData.put(b, firstSeen(b, now));
				changed = true;
			} else if (data.getVarp() != value) {
				birdhouseData.put(b, new BirdHouseData(b, value, now));
				changed = true;
			}
		}
		return changed;
	}

	/** COMPLETED (a run is due) when no space holds a seeded house that is still filling, else GROWING. */
	public void refreshState() {
		for (Birdhouse b : Birdhouse.values()) {
			if (getState(b) == BirdhouseSeed.SEEDED && !isReady(b)) {
				state = CropState.GROWING;
				return;
			}
		}
		state = CropState.COMPLETED;
	}

	public CropState getState() {
		return state;
	}

	public void resetState() {
		emptied.clear();
		processedPlots.clear();
		birdhouseData.clear();
		state = CropState.GROWING;
	}

	private static BirdHouseData firstSeen(Birdhouse b, long now) {
		return new BirdHouseData(b, Vars.getVarp(b.getVarp()), now - READY_SECONDS);
	}

	private static long now() {
		return Instant.now().getEpochSecond();
	}
}
