// The stand-in host's scenario reader: fills World from a properties file (format in the README).
package gg.normetro.client.host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

/**
 * Keys: ticks, state, player=x,y,plane, animation, moving, runEnergy, runEnabled, inventory,
 * equipment, bank (ids, each with an optional xN), bankOpen, bankReachable,
 * item.&lt;id&gt;=name|action;action|stackable, varbit.&lt;id&gt;, varp.&lt;id&gt;,
 * object.&lt;n&gt;=id,name,x,y,plane,varbit,action;action, npc.&lt;n&gt;=name,x,y,plane,action;action,
 * grounditem.&lt;n&gt;=id,x,y,plane, widget.&lt;group&gt;.&lt;child&gt;=text (visible; may go on
 * with |modelType|modelId), dialog=option;option, config.&lt;group&gt;.&lt;key&gt;,
 * profile.&lt;group&gt;.&lt;key&gt;, profileChanged=&lt;tick&gt;, username, password, screenshot,
 * loadout.&lt;name&gt;=id,id,...
 * (ticks and screenshot are read by the Launcher).
 */
public final class Scenario
{
	private Scenario()
	{
	}

	/** Resets the World and fills it from the keys; an unknown key is reported on stderr. */
	public static void load(Properties p)
	{
		World.reset();
		List<String> keys = new ArrayList<>(p.stringPropertyNames());
		keys.sort(Comparator.comparing(Scenario::sortKey));
		// item definitions first: stacking decides the inventory's slots
		for (String key : keys)
		{
			if (key.startsWith("item."))
			{
				String[] f = p.getProperty(key).trim().split("\\|", -1);
				boolean stackable = f.length > 2 && (f[2].trim().equalsIgnoreCase("stackable") || f[2].trim().equalsIgnoreCase("true"));
				World.items.put(num(key.substring(5)), new World.ItemDefinition(f[0].trim(), list(f.length > 1 ? f[1] : null), stackable));
			}
		}
		for (String key : keys)
		{
			String v = p.getProperty(key).trim();
			if (!key.startsWith("item."))
			{
				set(key, v);
			}
		}
	}

	private static void set(String key, String v)
	{
		switch (key)
		{
			case "ticks":
			case "screenshot":
				return;
			case "state":
				World.gameState = GameState.valueOf(v);
				return;
			case "player":
				World.playerLocation = point(v.split(","), 0);
				return;
			case "animation":
				World.animation = num(v);
				return;
			case "moving":
				World.moving = Boolean.parseBoolean(v);
				return;
			case "runEnergy":
				World.runEnergy = num(v);
				return;
			case "runEnabled":
				World.runEnabled = Boolean.parseBoolean(v);
				return;
			case "inventory":
				for (int[] e : counts(v))
				{
					World.addToInventory(e[0], e[1]);
				}
				return;
			case "equipment":
				for (int[] e : counts(v))
				{
					World.equipment.add(new Item(e[0], e[1]));
				}
				return;
			case "bank":
				for (int[] e : counts(v))
				{
					World.bank.merge(e[0], e[1], Integer::sum);
				}
				return;
			case "bankOpen":
				World.bankOpen = Boolean.parseBoolean(v);
				return;
			case "bankReachable":
				World.bankReachable = Boolean.parseBoolean(v);
				return;
			case "dialog":
				World.dialogOptions.addAll(list(v) == null ? List.of() : list(v));
				return;
			case "username":
				World.username = v;
				return;
			case "password":
				World.password = v;
				return;
			case "profileChanged":
				World.profileChangedTick = num(v);
				return;
			default:
				break;
		}
		int dot = key.indexOf('.');
		String prefix = dot < 0 ? key : key.substring(0, dot);
		String rest = dot < 0 ? "" : key.substring(dot + 1);
		switch (prefix)
		{
			case "varbit":
				World.varbits.put(num(rest), num(v));
				return;
			case "varp":
				World.varps.put(num(rest), num(v));
				return;
			case "object":
			{
				String[] f = v.split(",", 7);
				int varbit = f.length > 5 && !f[5].isBlank() ? num(f[5]) : -1;
				World.objects.add(new TileObject(num(f[0]), f[1].trim(), point(f, 2), varbit, list(f.length > 6 ? f[6] : null)));
				return;
			}
			case "npc":
			{
				String[] f = v.split(",", 5);
				World.npcs.add(new NPC(f[0].trim(), point(f, 1), list(f.length > 4 ? f[4] : null)));
				return;
			}
			case "grounditem":
			{
				String[] f = v.split(",");
				World.groundItems.add(new TileItem(num(f[0]), point(f, 1)));
				return;
			}
			case "widget":
			{
				String[] id = rest.split("\\.");
				String[] f = v.split("\\|", -1);
				int type = f.length > 2 ? num(f[1]) : 0;
				int model = f.length > 2 ? num(f[2]) : -1;
				World.widgets.put(num(id[0]) + "." + num(id[1]), new Widget(num(id[0]), num(id[1]), f[0], false, type, model));
				return;
			}
			case "config":
				World.config.put(rest, v);
				return;
			case "profile":
				World.profile.put(rest, v);
				return;
			case "loadout":
			{
				List<int[]> entries = counts(v);
				int[] ids = new int[entries.size()];
				int[] quantities = new int[entries.size()];
				for (int i = 0; i < ids.length; i++)
				{
					ids[i] = entries.get(i)[0];
					quantities[i] = entries.get(i)[1];
				}
				World.loadouts.put(rest, new BankLoadout(rest, new InventorySetup(ids, quantities)));
				return;
			}
			default:
				System.err.println("scenario: unknown key " + key);
		}
	}

	/** Numbered keys (object.2, object.10) in number order, the rest by name. */
	private static String sortKey(String key)
	{
		int dot = key.lastIndexOf('.');
		String last = key.substring(dot + 1);
		return last.matches("\\d+") ? key.substring(0, dot + 1) + String.format("%010d", Long.parseLong(last)) : key;
	}

	private static int num(String s)
	{
		return Integer.parseInt(s.trim());
	}

	private static WorldPoint point(String[] f, int from)
	{
		int plane = f.length > from + 2 ? num(f[from + 2]) : 0;
		return new WorldPoint(num(f[from]), num(f[from + 1]), plane);
	}

	/** "a;b;c" as a list; null for a missing or blank text. */
	private static List<String> list(String s)
	{
		if (s == null || s.isBlank())
		{
			return null;
		}
		List<String> out = new ArrayList<>();
		for (String a : s.split(";"))
		{
			out.add(a.trim());
		}
		return out;
	}

	/** "id,idxN,..." as {id, quantity} pairs (quantity 1 without xN). */
	private static List<int[]> counts(String s)
	{
		List<int[]> out = new ArrayList<>();
		for (String e : s.split(","))
		{
			if (e.isBlank())
			{
				continue;
			}
			String[] f = e.trim().split("x");
			out.add(new int[]{num(f[0]), f.length > 1 ? num(f[1]) : 1});
		}
		return out;
	}
}
