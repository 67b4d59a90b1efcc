// Stand-in for the game client's ClientTick event (posted by the Host each tick, after GameTick).
package net.runelite.api.events;

public class ClientTick
{
}
