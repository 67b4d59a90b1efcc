// Stand-in for the game client's Widget: an interface component of the World (text, visibility, model).
package net.runelite.api.widgets;

import gg.normetro.client.host.World;

/**
 * Here interact only logs the action, unlike the client, where it carries the action out.
 */
public class Widget
{
	private final int group;
	private final int child;
	private final String text;
	private final boolean hidden;
	private final int modelType;
	private final int modelId;

	public Widget(int group, int child, String text, boolean hidden, int modelType, int modelId)
	{
		this.group = group;
		this.child = child;
		this.text = text;
		this.hidden = hidden;
		this.modelType = modelType;
		this.modelId = modelId;
	}

	public String getText()
	{
		return text;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public int getModelType()
	{
		return modelType;
	}

	public int getModelId()
	{
		return modelId;
	}

	public void interact(String action)
	{
		World.log("widget " + group + "." + child + ": " + action);
	}
}
