// Stand-in for the game client's MenuAction: only the constants the plug-in names.
package net.runelite.api;

public enum MenuAction
{
	WIDGET_TARGET_ON_GAME_OBJECT,
	GAME_OBJECT_FIRST_OPTION,
	GAME_OBJECT_SECOND_OPTION,
	GAME_OBJECT_THIRD_OPTION,
	GAME_OBJECT_FOURTH_OPTION,
	GAME_OBJECT_FIFTH_OPTION
}
