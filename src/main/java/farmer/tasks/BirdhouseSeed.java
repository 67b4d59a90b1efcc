package farmer.tasks;

/**
 * A bird house space's state, decoded from its varp.
 * The game keeps 0 for an empty space and {@code kind * 3 + step} for a bird house of a kind
 * (0 = bird house ... 8 = redwood): steps 1 and 2 are a house without (all) its seeds, step 3 a seeded house.
 * So: 0 is EMPTY, a multiple of three is SEEDED, any other value is BUILT.
 */
public enum BirdhouseSeed {
	EMPTY,
	BUILT,
	SEEDED;

	public static BirdhouseSeed fromVarp(int value) {
		if (value == 0) {
			return EMPTY;
		}
		return value % 3 == 0 ? SEEDED : BUILT;
	}
}
