// Stand-in for the maker's loadout selection config type: a loadout name, looked up in World.
package net.runelite.client.plugins.squire.bankloadouts;

import gg.normetro.client.host.World;

public class BankLoadoutSelection
{
	private final String selected;

	/** ConfigManager builds one from the stored text. */
	public BankLoadoutSelection(String selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected;
	}

	/** The World's loadout of that name when it is of the type; null otherwise. */
	public <T> T selected(Class<T> type)
	{
		Object loadout = selected == null ? null : World.loadouts.get(selected);
		return type.isInstance(loadout) ? type.cast(loadout) : null;
	}

	@Override
	public String toString()
	{
		return String.valueOf(selected);
	}
}
