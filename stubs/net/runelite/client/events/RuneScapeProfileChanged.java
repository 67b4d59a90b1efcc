// Stand-in for the client's RuneScapeProfileChanged event.
package net.runelite.client.events;

public class RuneScapeProfileChanged
{
}
