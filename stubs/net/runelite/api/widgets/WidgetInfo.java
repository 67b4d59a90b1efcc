// Stand-in for the game client's WidgetInfo: named widgets; the (group, child) ids are the stand-in's own.
package net.runelite.api.widgets;

/** A scenario sets these with widget.&lt;group&gt;.&lt;child&gt; keys, e.g. widget.231.3 for DIALOG_NPC_TEXT. */
public enum WidgetInfo
{
	DIALOG_NPC_HEAD_MODEL(231, 1),
	DIALOG_NPC_NAME(231, 2),
	DIALOG_NPC_TEXT(231, 3),
	LOGIN_CLICK_TO_PLAY_SCREEN_MESSAGE_OF_THE_DAY(378, 1);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}
}
