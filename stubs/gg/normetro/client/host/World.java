// The stand-in host's one in-memory game world: filled by a Scenario, read and changed by the stand-in types.
package gg.normetro.client.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.Locatable;

/**
 * All state is static: one world per JVM. {@link #reset()} empties it; the fields are public so a
 * scenario or a test can set them directly. Actions the plug-in takes append one line to the log.
 */
public final class World
{
	public static final int INVENTORY_SIZE = 28;

	/** The local player; its getters read the fields below. */
	public static final Player player = new Player();
	/** The inventory's container object (the items are in {@link #inventory}). */
	public static final ItemContainer inventoryContainer = new ItemContainer();

	public static GameState gameState;
	public static int tickCount;
	/** The tick on which the host posts RuneScapeProfileChanged, after its GameTick; 0 for none. */
	public static int profileChangedTick;
	public static WorldPoint playerLocation;
	public static int animation;
	public static int animationFrame;
	public static boolean moving;
	public static int runEnergy;
	public static boolean runEnabled;
	public static boolean bankOpen;
	public static boolean bankReachable;
	public static boolean enterInputOpen;
	public static String username;
	public static String password;

	public static final Map<Integer, ItemDefinition> items = new HashMap<>();
	public static final Map<Integer, Integer> varbits = new HashMap<>();
	public static final Map<Integer, Integer> varps = new HashMap<>();
	/** One entry a used slot. */
	public static final List<Item> inventory = new ArrayList<>();
	public static final List<Item> equipment = new ArrayList<>();
	/** Item id to count, in the order added. */
	public static final Map<Integer, Integer> bank = new LinkedHashMap<>();
	public static final List<TileObject> objects = new ArrayList<>();
	public static final List<NPC> npcs = new ArrayList<>();
	public static final List<TileItem> groundItems = new ArrayList<>();
	/** Keyed by "group.child". */
	public static final Map<String, Widget> widgets = new HashMap<>();
	public static final List<String> dialogOptions = new ArrayList<>();
	/** Normal config, keyed by "group.key". */
	public static final Map<String, String> config = new HashMap<>();
	/** RS-profile config, keyed by "group.key". */
	public static final Map<String, String> profile = new HashMap<>();
	public static final Map<String, BankLoadout> loadouts = new HashMap<>();

	private static final List<String> log = new ArrayList<>();

	private World()
	{
	}

	/** An item definition from the scenario's item.&lt;id&gt; keys. */
	public static final class ItemDefinition
	{
		public final String name;
		/** null when the item has no actions. */
		public final List<String> actions;
		public final boolean stackable;

		public ItemDefinition(String name, List<String> actions, boolean stackable)
		{
			this.name = name;
			this.actions = actions;
			this.stackable = stackable;
		}
	}

	private static final ItemDefinition UNKNOWN = new ItemDefinition("", null, false);

	public static void reset()
	{
		gameState = GameState.LOGGED_IN;
		tickCount = 0;
		profileChangedTick = 0;
		playerLocation = new WorldPoint(0, 0, 0);
		animation = -1;
		animationFrame = 0;
		moving = false;
		runEnergy = 0;
		runEnabled = false;
		bankOpen = false;
		bankReachable = false;
		enterInputOpen = false;
		username = null;
		password = null;
		items.clear();
		varbits.clear();
		varps.clear();
		inventory.clear();
		equipment.clear();
		bank.clear();
		objects.clear();
		npcs.clear();
		groundItems.clear();
		widgets.clear();
		dialogOptions.clear();
		config.clear();
		profile.clear();
		loadouts.clear();
		synchronized (log)
		{
			log.clear();
		}
	}

	public static void log(String line)
	{
		synchronized (log)
		{
			log.add(line);
		}
	}

	/** A copy of the lines logged so far. */
	public static List<String> getLog()
	{
		synchronized (log)
		{
			return Collections.unmodifiableList(new ArrayList<>(log));
		}
	}

	/** The definition of an item id: unknown ids have the name "" and no actions. */
	public static ItemDefinition item(int id)
	{
		return items.getOrDefault(id, UNKNOWN);
	}

	public static Widget widget(int group, int child)
	{
		return widgets.get(group + "." + child);
	}

	/** Tiles from the player (Integer.MAX_VALUE on another plane or for null). */
	public static int distance(Locatable l)
	{
		return l == null ? Integer.MAX_VALUE : playerLocation.distanceTo(l.getWorldLocation());
	}

	/** The nearest match to the player, the first listed on a tie; null when nothing matches. */
	public static <T extends Locatable> T nearest(List<T> list, Predicate<T> filter)
	{
		T best = null;
		for (T t : new ArrayList<>(list))
		{
			if (filter.test(t) && (best == null || distance(t) < distance(best)))
			{
				best = t;
			}
		}
		return best;
	}

	/** Exact name match; a null or "" name matches nothing. */
	public static boolean nameMatches(String name, String... names)
	{
		if (name == null || name.isEmpty())
		{
			return false;
		}
		for (String n : names)
		{
			if (name.equals(n))
			{
				return true;
			}
		}
		return false;
	}

	/** The first action the filter accepts; null for a null list or no match. */
	public static String firstAction(List<String> actions, Predicate<String> filter)
	{
		if (actions == null)
		{
			return null;
		}
		for (String a : actions)
		{
			if (filter.test(a))
			{
				return a;
			}
		}
		return null;
	}

	/** Sums the quantities of an item id in a list of slots. */
	public static int count(List<Item> list, int id)
	{
		int n = 0;
		for (Item i : list)
		{
			if (i.getId() == id)
			{
				n += i.getQuantity();
			}
		}
		return n;
	}

	/**
	 * Moves up to amount of an item from the bank to the inventory (a stackable item takes one slot,
	 * others one slot each) and logs it. Nothing moves while the bank is closed.
	 */
	public static int withdraw(int id, int amount)
	{
		if (!bankOpen)
		{
			log("withdraw " + id + ": bank is closed");
			return 0;
		}
		int moved = Math.min(amount, bank.getOrDefault(id, 0));
		if (item(id).stackable)
		{
			if (count(inventory, id) == 0 && inventory.size() >= INVENTORY_SIZE)
			{
				moved = 0;
			}
		}
		else
		{
			moved = Math.min(moved, INVENTORY_SIZE - inventory.size());
		}
		if (moved <= 0)
		{
			log("withdraw " + id + ": nothing moved");
			return 0;
		}
		addToInventory(id, moved);
		int left = bank.get(id) - moved;
		if (left > 0)
		{
			bank.put(id, left);
		}
		else
		{
			bank.remove(id);
		}
		log("withdraw " + id + " x" + moved);
		return moved;
	}

	/** Adds items to the inventory without a size check (the scenario's and withdraw's helper). */
	public static void addToInventory(int id, int quantity)
	{
		if (item(id).stackable)
		{
			for (int s = 0; s < inventory.size(); s++)
			{
				if (inventory.get(s).getId() == id)
				{
					inventory.set(s, new Item(id, inventory.get(s).getQuantity() + quantity));
					return;
				}
			}
			inventory.add(new Item(id, quantity));
			return;
		}
		for (int n = 0; n < quantity; n++)
		{
			inventory.add(new Item(id, 1));
		}
	}

	/** Moves every inventory item that matches into the bank, logging one line an item id. */
	public static void deposit(Predicate<Item> filter)
	{
		if (!bankOpen)
		{
			log("deposit: bank is closed");
			return;
		}
		Map<Integer, Integer> moved = new LinkedHashMap<>();
		for (Iterator<Item> it = inventory.iterator(); it.hasNext(); )
		{
			Item i = it.next();
			if (filter.test(i))
			{
				it.remove();
				moved.merge(i.getId(), i.getQuantity(), Integer::sum);
			}
		}
		for (Map.Entry<Integer, Integer> e : moved.entrySet())
		{
			bank.merge(e.getKey(), e.getValue(), Integer::sum);
			log("deposit " + e.getKey() + " x" + e.getValue());
		}
	}
}
