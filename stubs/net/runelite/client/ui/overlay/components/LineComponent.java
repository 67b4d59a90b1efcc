// Stand-in for the client's LineComponent: a left text and a right text on one panel line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Both texts are always drawn in white on a fixed 200-pixel width. The client's line also has
 * colours, fonts and a preferred size.
 */
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		this.left = left;
		this.right = right;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getLeft()
	{
		return left;
	}

	public String getRight()
	{
		return right;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int height = graphics.getFontMetrics().getHeight();
		graphics.setColor(Color.WHITE);
		if (left != null)
		{
			graphics.drawString(left, 0, height);
		}
		if (right != null)
		{
			graphics.drawString(right, PanelComponent.WIDTH - graphics.getFontMetrics().stringWidth(right), height);
		}
		return new Dimension(PanelComponent.WIDTH, height + 2);
	}

	public static final class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
