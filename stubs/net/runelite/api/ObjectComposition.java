// Stand-in for the game client's ObjectComposition: an object definition's varbit.
package net.runelite.api;

public final class ObjectComposition
{
	private final int varbitId;

	public ObjectComposition(int varbitId)
	{
		this.varbitId = varbitId;
	}

	public int getVarbitId()
	{
		return varbitId;
	}
}
