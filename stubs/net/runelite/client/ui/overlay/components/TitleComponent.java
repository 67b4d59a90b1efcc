// Stand-in for the client's TitleComponent: a centred, coloured panel title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * The text is centred on a fixed 200-pixel width, where the client's title uses its preferred
 * width.
 */
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	private TitleComponent(String text, Color color)
	{
		this.text = text;
		this.color = color;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getText()
	{
		return text;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int height = graphics.getFontMetrics().getHeight();
		if (text != null)
		{
			graphics.setColor(color);
			graphics.drawString(text, (PanelComponent.WIDTH - graphics.getFontMetrics().stringWidth(text)) / 2, height);
		}
		return new Dimension(PanelComponent.WIDTH, height + 2);
	}

	public static final class Builder
	{
		private String text;
		private Color color = Color.WHITE;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
