// Stand-in for the game client's InventoryID.
package net.runelite.api;

public enum InventoryID
{
	INVENTORY
}
