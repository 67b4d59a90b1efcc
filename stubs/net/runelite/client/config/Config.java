// Stand-in for the client's Config: the marker every config interface extends.
package net.runelite.client.config;

public interface Config
{
}
