/*
 * Logs the account out when the config log option is on and the farmer has no current task, then
 * drives the login screen once tasks can run again. run copies the client's username and password
 * while off the login screen, so later passes can refill the login fields. attemptLogin repeats
 * the same login-screen steps from a background thread started by waitForLoginScreen. The int
 * table is filled in the static block before any of this runs: ints[0] is 1, ints[1] is 0, ints[2]
 * is 2 and ints[3] is 20.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Canvas;
import java.time.Instant;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.input.Mouse;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Waiting logged out", priority = Integer.MAX_VALUE, blocking = true, register = true)
public class WaitLoggedOutTask extends Task {
    private static int[] ints;
    private static final Logger LOG;
    private final SquireFarmer farmer;
    private final SquireFarmerConfig config;
    private final Client client;
    private final PatchTracker context;
    /**
     * Copied from the client on each pass of run that gets past both login-screen branches, and
     * null until then.
     */
    private String username;
    private String password;
    private Instant lastCheck;

    static {
        initIntTable();
        LOG = LoggerFactory.getLogger(WaitLoggedOutTask.class);
    }

    private static boolean isNonNull(Object o) {
        return o != null;
    }

    private static boolean hasDisplayName() {
        // True only when the display name is non-null and non-empty, because an empty name maps to
        // ints[0], which is 1, and isZero rejects it.
        return isNonNull(Static.getClient().getJagexDisplayName()) && isZero(Static.getClient().getJagexDisplayName().isEmpty() ? ints[0] : ints[1]);
    }

    private static void initIntTable() {
        ints = new int[4];
        ints[0] = " ".length();
        // 1 & (1 ^ -1) is 1 & -2, which is 0.
        ints[1] = " ".length() & (" ".length() ^ -" ".length());
        ints[2] = "  ".length();
        ints[3] = 0x33 ^ 0x27;
    }

    /**
     * Starts a thread that waits 2 seconds, calls attemptLogin, and repeats while the client
     * reports the login screen. The body runs at least once, and an interrupt only prints the
     * trace before the attempt goes ahead.
     */
    private void waitForLoginScreen() {
        new Thread(() ->
        {
            do {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                attemptLogin();
            }
            while (isNonZero(Game.isOnLoginScreen() ? ints[0] : ints[1]));
        }).start();
    }

    @Inject
    public WaitLoggedOutTask(SquireFarmer farmer, PatchTracker context, SquireFarmerConfig config, Client client) {
        this.farmer = farmer;
        this.context = context;
        this.config = config;
        this.client = client;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    public void attemptLogin() {
        // While no task can run, only the credentials are refilled and no login is submitted.
        if (isZero(this.farmer.canRunAnyTask() ? 1 : 0) && isSame(this.client.getGameState(), GameState.LOGIN_SCREEN)) {
            this.client.setUsername(this.username);
            this.client.setPassword(this.password);
        } else if (isNonZero(this.farmer.canRunAnyTask() ? 1 : 0) && isSame(this.client.getGameState(), GameState.LOGIN_SCREEN)) {
            // With a display name set, clicks the canvas centre (width and height halved by
            // ints[2]) passing false, then sets the game state on the client thread. Otherwise it
            // fills the fields, sets login index 2 and presses Enter twice.
            if (isNonZero(hasDisplayName() ? 1 : 0)) {
                Canvas canvas = Static.getClient().getCanvas();
                int middleCanvasX = canvas.getWidth() / ints[2];
                int middleCanvasY = canvas.getHeight() / ints[2];

                Mouse.click(middleCanvasX, middleCanvasY, ints[1] != 0);
                // game state 20 restarts the login flow
                GameThread.invoke(() -> this.client.setGameState(ints[3]));
            } else {
                this.client.setUsername(this.username);
                this.client.setPassword(this.password);
                this.client.setLoginIndex(ints[2]);
                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
        }
    }

    public boolean run() {
        // With the config log option off, the task does nothing and returns false.
        if (isZero(config.log() ? ints[0] : ints[1])) {
            return ints[1] != 0;
        }

        // This check comes before the canRunAnyTask branch, so that branch is reached only on the
        // login screen while a current task exists.
        if (isNull(this.farmer.getCurrentTask()) && isSame(this.client.getGameState(), GameState.LOGIN_SCREEN)) {
            this.client.setUsername(this.username);
            this.client.setPassword(this.password);
            return ints[0] != 0;
        } else if (isNonZero(this.farmer.canRunAnyTask() ? 1 : 0) && isSame(this.client.getGameState(), GameState.LOGIN_SCREEN)) {
            if (isNonZero(hasDisplayName() ? 1 : 0)) {
                Canvas canvas = Static.getClient().getCanvas();
                int middleCanvasX = canvas.getWidth() / ints[2];
                int middleCanvasY = canvas.getHeight() / ints[2];

                Mouse.click(middleCanvasX, middleCanvasY, ints[1] != 0);
                GameThread.invoke(() -> this.client.setGameState(ints[3]));
            } else {
                this.client.setUsername(this.username);
                this.client.setPassword(this.password);
                this.client.setLoginIndex(ints[2]);
                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
            return ints[0] != 0;
        }
        // Reached when off the login screen, or on it with a current task but nothing runnable;
        // the values read here feed every later refill.
        this.username = this.client.getUsername();
        this.password = this.client.getPassword();

        // Logout and the polling thread start only when no task is current; otherwise the pass
        // returns false.
        if (isNull(this.farmer.getCurrentTask())) {
            Game.logout();
            waitForLoginScreen();
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }
}
