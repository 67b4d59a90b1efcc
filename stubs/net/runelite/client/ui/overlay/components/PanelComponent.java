// Stand-in for the client's PanelComponent: draws its children one under another.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Children are stacked on a fixed 200-pixel width and the panel is only outlined. The client's
 * panel fills a background.
 */
public class PanelComponent implements LayoutableRenderableEntity
{
	static final int WIDTH = 200;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	/** x is the left/right gap and y the top/bottom gap. */
	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int height = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(border.x, height);
			Dimension d = child.render(graphics);
			graphics.translate(-border.x, -height);
			height += d.height;
		}
		Dimension size = new Dimension(WIDTH + 2 * border.x, height + border.y);
		graphics.setColor(new Color(70, 61, 50, 156));
		graphics.drawRect(0, 0, size.width, size.height);
		return size;
	}
}
