// Stand-in for the game client's Client: reads the in-memory World.
package net.runelite.api;

import java.awt.Canvas;

import gg.normetro.client.host.World;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Client
{
	private final Canvas canvas = new Canvas();

	public Client()
	{
		canvas.setSize(765, 503);
	}

	public GameState getGameState()
	{
		return World.gameState;
	}

	/** Only logs: the code is the game's raw state number. */
	public void setGameState(int state)
	{
		World.log("set game state " + state);
	}

	public int getTickCount()
	{
		return World.tickCount;
	}

	public Player getLocalPlayer()
	{
		return World.player;
	}

	public Widget getWidget(WidgetInfo info)
	{
		return World.widget(info.getGroupId(), info.getChildId());
	}

	/** The inventory's container; null for any other id. */
	public ItemContainer getItemContainer(InventoryID id)
	{
		return id == InventoryID.INVENTORY ? World.inventoryContainer : null;
	}

	/** The definition of the first world object with this id; varbit -1 when there is none. */
	public ObjectComposition getObjectDefinition(int id)
	{
		for (TileObject o : World.objects)
		{
			if (o.getId() == id)
			{
				return new ObjectComposition(o.varbitId());
			}
		}
		return new ObjectComposition(-1);
	}

	public String getUsername()
	{
		return World.username;
	}

	public void setUsername(String username)
	{
		World.username = username;
	}

	public String getPassword()
	{
		return World.password;
	}

	public void setPassword(String password)
	{
		World.password = password;
	}

	/** Only logs. */
	public void setLoginIndex(int index)
	{
		World.log("set login index " + index);
	}

	/** The stand-in world has no Jagex account: always null. */
	public String getJagexDisplayName()
	{
		return null;
	}

	/** A 765x503 canvas. */
	public Canvas getCanvas()
	{
		return canvas;
	}
}
