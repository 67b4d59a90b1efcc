// Stand-in for the game client's GameTick event (posted by the Host each tick).
package net.runelite.api.events;

public class GameTick
{
}
