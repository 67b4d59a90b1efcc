/*
 * Turns running back on once run energy climbs above a randomised threshold, and draws a new
 * threshold after each toggle.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.GameState;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Turning on run", priority = 100)
public class RunToggleTask extends Task {
    private static int[] ints;

    static {
        initIntTable();
    }

    private static boolean notSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreater(int n1, int n2) {
        return n1 > n2;
    }

    /**
     * Starts at ints[0], which is 10: + binds tighter than ^, so the expression is 202 ^ 192 = 10.
     */
    private int nextRunThreshold = ints[0];

    public boolean run()
    {
        if (notSame(Game.getState(), GameState.LOGGED_IN))
        {
            // ints[1] is 0, so every path through run returns false.
            return ints[1] != 0;
        }

        // Toggles only when run is off and energy is strictly above the threshold. The next
        // threshold comes from Rand.nextInt(5, 25), since ints[2] is 5 and ints[3] is 25.
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreater(Movement.getRunEnergy(), nextRunThreshold))
        {
            Movement.toggleRun();
            nextRunThreshold = Rand.nextInt(ints[2], ints[3]);
        }

        return ints[1] != 0;
    }

    private static void initIntTable() {
        ints = new int[4];
        ints[0] = 77 + 97 - 50 + 78 ^ 96 + 150 - 93 + 39;
        ints[1] = (0x29 ^ 0x39) & ~(0x77 ^ 0x67);
        ints[2] = 0x21 ^ 0x3F ^ (0x96 ^ 0x8D);
        ints[3] = 0xBB ^ 0xA2;
    }
}
