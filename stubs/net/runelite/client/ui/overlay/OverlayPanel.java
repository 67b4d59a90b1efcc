// Stand-in for the client's OverlayPanel: an overlay that draws its panelComponent.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public class OverlayPanel extends Overlay
{
	/** Public so the stand-in host can read and clear the lines between renders. */
	public final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		return panelComponent.render(graphics);
	}
}
