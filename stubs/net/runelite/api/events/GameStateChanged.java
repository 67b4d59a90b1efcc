// Stand-in for the game client's GameStateChanged event.
package net.runelite.api.events;

public class GameStateChanged
{
}
