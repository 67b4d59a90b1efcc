package farmer.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The bird house kind to bring (config option): the built bird house item, and the alternate item banked in its
 * place, a clockwork, which SetupBirdhouseTask turns into a bird house with logs on the spot.
 */
@Getter
@RequiredArgsConstructor
public enum BirdhouseType {
	REGULAR(21512),
	OAK(21515),
	WILLOW(21518),
	TEAK(21521),
	MAPLE(22192),
	MAHOGANY(22195),
	YEW(22198),
	MAGIC(22201),
	REDWOOD(22204);

	private static final int CLOCKWORK = 8792;

	private final int itemId;

	public int getAlternateItemId() {
		return CLOCKWORK;
	}
}
