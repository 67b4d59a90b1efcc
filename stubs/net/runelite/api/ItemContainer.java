// Stand-in for the game client's ItemContainer: the one inventory container (its items live in World).
package net.runelite.api;

public class ItemContainer
{
}
