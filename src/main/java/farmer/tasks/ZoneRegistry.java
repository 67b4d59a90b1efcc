package farmer.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

/**
 * The farming world: one PatchLocation per AccountKey, in run order, with the patches the crop enums cover.
 * Varbits are the game's farming varbits as sent in each region; a patch's index is its gardener's NPC id
 * (the chat-head model id of his dialog), -1 elsewhere; the tracker flags one patch a gardener, so his id goes on
 * the first allotment only.
 */
@Singleton
public class ZoneRegistry
{
	// farming varbits, reused by the game in each farming region
	private static final int VARBIT_A = 4771;
	private static final int VARBIT_B = 4772;
	private static final int VARBIT_C = 4773;
	private static final int VARBIT_D = 4774;
	private static final int VARBIT_E = 4775;
	private static final int VARBIT_BIG_COMPOST = 7909;

	// gardeners of the allotments
	private static final int ELSTAN = 2663;
	private static final int DANTAERA = 2664;
	private static final int KRAGEN = 2674;
	private static final int LYRA = 2675;
	private static final int MARISI = 6921;

	private final Client client;
	private final List<PatchLocation> locations;

	@Inject
	public ZoneRegistry(Client client)
	{
		this.client = client;
		this.locations = Collections.unmodifiableList(build());
	}

	private List<PatchLocation> build()
	{
		final List<PatchLocation> list = new ArrayList<>();
		// the Falador farm is north of y 3272 in its region, the Port Sarim patch south of it
		list.add(new NorthPatchLocation(this, name(AccountKey.FALADOR), AccountKey.FALADOR.getRegionId(), true, farm(ELSTAN)));
		list.add(new SouthPatchLocation(this, name(AccountKey.PORT_SARIM), AccountKey.PORT_SARIM.getRegionId(), true));
		list.add(plain(AccountKey.CATHERBY, farm(DANTAERA)));
		// the orchard's region, less the corner beside the Catherby farm unless upstairs
		list.add(new InnerRectPatchLocation(this, name(AccountKey.CATHERBY_ORCHARD), AccountKey.CATHERBY_ORCHARD.getRegionId(), true));
		list.add(plain(AccountKey.ARDOUGNE, farm(KRAGEN)));
		list.add(plain(AccountKey.MORYTANIA, farm(LYRA)));
		list.add(plain(AccountKey.HOSIDIUS, farm(MARISI)));
		list.add(plain(AccountKey.FARMING_GUILD,
			new FarmingPatch("Giant compost bin", VARBIT_BIG_COMPOST, PatchType.GIANT_COMPOST),
			new FarmingPatch("Herb", VARBIT_E, PatchType.HERB),
			new FarmingPatch("Flower", VARBIT_C, PatchType.FLOWER),
			new FarmingPatch("Bush", VARBIT_D, PatchType.BUSH),
			new FarmingPatch("North", VARBIT_A, PatchType.ALLOTMENT),
			new FarmingPatch("South", VARBIT_B, PatchType.ALLOTMENT)));
		list.add(plain(AccountKey.TROLL_STRONGHOLD, new FarmingPatch("Herb", VARBIT_A, PatchType.HERB)));
		list.add(plain(AccountKey.WEISS, new FarmingPatch("Herb", VARBIT_A, PatchType.HERB)));
		list.add(plain(AccountKey.HARMONY,
			new FarmingPatch("Herb", VARBIT_B, PatchType.HERB),
			new FarmingPatch("Allotment", VARBIT_A, PatchType.ALLOTMENT)));
		// the hardwood trees' area: plane 0 of the island, less a few edge tiles
		list.add(new MultiAreaPatchLocation(this, name(AccountKey.FOSSIL_ISLAND), AccountKey.FOSSIL_ISLAND.getRegionId(), true));
		list.add(plain(AccountKey.FOSSIL_ISLAND_UNDERWATER,
			new FarmingPatch("Compost bin", VARBIT_C, PatchType.COMPOST),
			new FarmingPatch("North", VARBIT_A, PatchType.SEAWEED),
			new FarmingPatch("South", VARBIT_B, PatchType.SEAWEED)));
		return list;
	}

	private static String name(AccountKey key)
	{
		return key.getLocationName();
	}

	private static PatchLocation plain(AccountKey key, FarmingPatch... patches)
	{
		return new PatchLocation(key.getLocationName(), key.getRegionId(), true, patches);
	}

	/**
	 * The patches of an allotment farm: compost bin, herb, flower and the two allotments, the first one the
	 * gardener's.
	 */
	private static FarmingPatch[] farm(int gardener)
	{
		return new FarmingPatch[]{
			new FarmingPatch("Compost bin", VARBIT_E, PatchType.COMPOST),
			new FarmingPatch("Herb", VARBIT_D, PatchType.HERB),
			new FarmingPatch("Flower", VARBIT_C, PatchType.FLOWER),
			new FarmingPatch("North", VARBIT_A, PatchType.ALLOTMENT, gardener),
			new FarmingPatch("South", VARBIT_B, PatchType.ALLOTMENT)
		};
	}

	/**
	 * The locations in run order.
	 */
	public List<PatchLocation> getLocations()
	{
		return locations;
	}

	/**
	 * The locations whose region is the point's and that contain it.
	 */
	public List<PatchLocation> getLocationsAt(WorldPoint point)
	{
		final List<PatchLocation> found = new ArrayList<>();
		if (point == null)
		{
			return found;
		}
		for (PatchLocation location : locations)
		{
			if (location.getRegionId() == point.getRegionID() && location.containsPoint(point))
			{
				found.add(location);
			}
		}
		return found;
	}

	/**
	 * The first location at the local player, or null.
	 */
	public PatchLocation getCurrentLocation()
	{
		final Player player = client.getLocalPlayer();
		if (player == null)
		{
			return null;
		}
		final List<PatchLocation> found = getLocationsAt(player.getWorldLocation());
		return found.isEmpty() ? null : found.get(0);
	}
}
