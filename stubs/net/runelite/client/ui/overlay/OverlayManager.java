// Stand-in for the client's OverlayManager: keeps the overlays the plug-in adds.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager
{
	private final List<Overlay> overlays = new ArrayList<>();

	public synchronized void add(Overlay overlay)
	{
		if (!overlays.contains(overlay))
		{
			overlays.add(overlay);
		}
	}

	public synchronized void remove(Overlay overlay)
	{
		overlays.remove(overlay);
	}

	/** The overlays added, in order (read by the stand-in host to render them). */
	public synchronized List<Overlay> getOverlays()
	{
		return new ArrayList<>(overlays);
	}
}
