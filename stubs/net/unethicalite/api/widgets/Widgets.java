// Stand-in for the client's Widgets: the World's widgets by group and child.
package net.unethicalite.api.widgets;

import gg.normetro.client.host.World;
import net.runelite.api.widgets.Widget;

public final class Widgets
{
	private Widgets()
	{
	}

	public static Widget get(int group, int child)
	{
		return World.widget(group, child);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && !widget.isHidden();
	}
}
