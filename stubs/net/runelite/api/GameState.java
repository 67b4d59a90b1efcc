// Stand-in for the game client's GameState.
package net.runelite.api;

public enum GameState
{
	LOGIN_SCREEN,
	LOADING,
	LOGGED_IN
}
