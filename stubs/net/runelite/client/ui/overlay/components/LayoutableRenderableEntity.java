// Stand-in for the client's LayoutableRenderableEntity: a panel line.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	/** Draws with its top left at (0, 0) and gives its size. */
	Dimension render(Graphics2D graphics);
}
