// Stand-in for the client's OverlayUtil: text drawing for overlays.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;

import net.runelite.api.Point;

public final class OverlayUtil
{
	private OverlayUtil()
	{
	}

	/** Draws the text with a black shadow at the point; nothing for a null point or text. */
	public static void renderTextLocation(Graphics2D graphics, Point point, String text, Color color)
	{
		if (point == null || text == null || text.isEmpty())
		{
			return;
		}
		graphics.setColor(Color.BLACK);
		graphics.drawString(text, point.getX() + 1, point.getY() + 1);
		graphics.setColor(color);
		graphics.drawString(text, point.getX(), point.getY());
	}
}
