// Stand-in for the game client's Actor (the subject of AnimationChanged).
package net.runelite.api;

public interface Actor
{
	int getAnimation();
}
