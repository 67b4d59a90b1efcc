// Stand-in for the game client's WidgetClosed event.
package net.runelite.api.events;

public class WidgetClosed
{
	private final int modalMode;

	public WidgetClosed(int modalMode)
	{
		this.modalMode = modalMode;
	}

	public int getModalMode()
	{
		return modalMode;
	}
}
