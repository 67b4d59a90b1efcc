package farmer.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

/**
 * The four bird house spaces on Fossil Island: the varp holding each space's state, the space's object id,
 * the magic mushtree destination that leads to it and the space's tile.
 */
@Getter
@RequiredArgsConstructor
public enum Birdhouse {
	MEADOW_NORTH(1626, 30565, "Mushroom Meadow", new WorldPoint(3677, 3882, 0)),
	MEADOW_SOUTH(1627, 30566, "Mushroom Meadow", new WorldPoint(3679, 3815, 0)),
	VALLEY_NORTH(1628, 30567, "Verdant Valley", new WorldPoint(3768, 3761, 0)),
	VALLEY_SOUTH(1629, 30568, "Verdant Valley", new WorldPoint(3763, 3755, 0));

	private final int varp;
	private final int objectId;
	private final String destination;
	private final WorldPoint location;
}
