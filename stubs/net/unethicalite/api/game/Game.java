// Stand-in for the client's Game: the World's game state, and logging out.
package net.unethicalite.api.game;

import gg.normetro.client.host.World;
import net.runelite.api.GameState;

public final class Game
{
	private Game()
	{
	}

	public static GameState getState()
	{
		return World.gameState;
	}

	public static boolean isOnLoginScreen()
	{
		return World.gameState == GameState.LOGIN_SCREEN;
	}

	/** Logs and puts the game on the login screen. */
	public static void logout()
	{
		World.log("log out");
		World.gameState = GameState.LOGIN_SCREEN;
	}
}
