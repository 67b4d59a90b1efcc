// Stand-in for the client's ModelOutlineRenderer: outlines an object's tile at its canvas location.
package net.runelite.client.ui.overlay.outline;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import net.runelite.api.Point;
import net.runelite.api.TileObject;

public class ModelOutlineRenderer
{
	private Graphics2D graphics;

	/** The graphics the overlays are being drawn onto (set by the stand-in host before rendering). */
	public void setGraphics(Graphics2D graphics)
	{
		this.graphics = graphics;
	}

	/** Draws a 32-pixel square round the object's canvas location; nothing without graphics or location. */
	public void drawOutline(TileObject object, int width, Color color, int feather)
	{
		Point p = object == null ? null : object.getCanvasLocation();
		if (graphics == null || p == null)
		{
			return;
		}
		graphics.setColor(color);
		graphics.setStroke(new BasicStroke(width));
		graphics.drawRect(p.getX() - 16, p.getY() - 16, 32, 32);
	}
}
