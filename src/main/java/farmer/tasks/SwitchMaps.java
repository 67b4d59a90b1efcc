/*
 * Builds two static tables, once at class load, that map GameState and MenuAction ordinals to
 * small case numbers, 1 to 2 and 1 to 6. Any constant not listed keeps the array default of 0.
 */
package farmer.tasks;

import net.runelite.api.GameState;
import net.runelite.api.MenuAction;

// Enum ordinal lookup tables for switch statements; constants missing at runtime are skipped
class SwitchMaps {
	/**
	 * Indexed by MenuAction.ordinal(); a stored 0 means the action has no matching case.
	 */
	static final int[] $SwitchMap$net$runelite$api$MenuAction;
	static final int[] $SwitchMap$net$runelite$api$GameState;

	static {
		// Sized from values() so every ordinal is a valid index; for example, LOADING's slot gets
		// 2 while every unlisted state stays 0.
		$SwitchMap$net$runelite$api$GameState = new int[GameState.values().length];
		try {
			$SwitchMap$net$runelite$api$GameState[GameState.LOGGED_IN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$GameState[GameState.LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		// Case numbers follow listing order: WIDGET_TARGET_ON_GAME_OBJECT maps to 1, and the first
		// through fifth game-object options map to 2 through 6.
		$SwitchMap$net$runelite$api$MenuAction = new int[MenuAction.values().length];
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
