/*
 * Boots NFCProMidlet in headless MicroEmulator on a 240x320 screen and gives tests a phone to
 * press. bootToMenu must run first, because every other helper reaches the display through
 * NFCProMidlet.midlet. Keys, touches and swipes go through the emulator's DisplayAccess. Each then
 * calls sync, which queues a marker with callSerially and blocks until it runs, so the input has
 * been handled when the helper returns. waitUntil covers changes that happen later, polling every
 * 20 ms for up to a minute. clearScreen and placeBug set up a game scene by writing straight into
 * MainGameCanvas's per-slot object arrays.
 */
package com.dortavex.nfc;

import com.dortavex.game.MainGameCanvas;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Runs the MIDlet in MicroEmulator inside the test JVM and hands it keys and touches as the
 * emulator does. One boot a JVM: surefire gives each test class a JVM of its own.
 */
public class Phone {

    /**
     * Key codes come from the game's Constants, so the emulator delivers the same codes the game's
     * handlers compare against.
     */
    public static final int FIRE = Constants.OK_KEY;
    public static final int UP = Constants.UP_KEY;
    public static final int DOWN = Constants.DOWN_KEY;
    public static final int LEFT = Constants.LEFT_KEY;
    public static final int RIGHT = Constants.RIGHT_KEY;
    public static final int LEFT_SOFT = Constants.LEFT_SOFT_KEY;
    public static final int RIGHT_SOFT = Constants.RIGHT_SOFT_KEY;
    public static final int PLAY = MainCanvas.PLAY;
    public static final int LEVELS = MainCanvas.LEVELS;
    public static final int SCORES = MainCanvas.SCORES;

    /**
     * Starts the MIDlet and gets past the splash with a key: the main menu is shown.
     */
    public static MainCanvas bootToMenu() {
        // "--appclassloader system" loads the MIDlet with the test's own class loader, so the
        // statics the tests read, such as NFCProMidlet.midlet and GameHandler.game, are the ones
        // the MIDlet sets.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "com.dortavex.nfc.NFCProMidlet"});
        waitUntil("the splash", () -> current() instanceof LoadingCanvas);
        // the splash takes keys after five ticks of its one-second timer
        sleep(6500);
        key(FIRE);
        waitUntil("the menu", () -> current() instanceof MainCanvas);
        return (MainCanvas) current();
    }

    /**
     * Shows the main menu, as the game does when it leaves.
     */
    public static MainCanvas showMenu() {
        // callMainCanvas runs on the emulator's event thread through callSerially, the way the
        // game's own calls run. The sync afterwards lets events queued by the switch finish.
        Display.getDisplay(NFCProMidlet.midlet).callSerially(() -> NFCProMidlet.midlet.callMainCanvas());
        waitUntil("the menu", () -> current() instanceof MainCanvas);
        sync();
        return (MainCanvas) current();
    }

    /**
     * Moves the menu's frame to the item with up and down, and selects it with fire.
     */
    public static void choose(int item) {
        MainCanvas menu = (MainCanvas) current();
        // Steps one item at a time towards the target: from index 0 to item 2 it sends DOWN, DOWN,
        // then FIRE.
        while (menu.selectIndex != item) {
            key(menu.selectIndex < item ? DOWN : UP);
        }
        key(FIRE);
    }

    public static Displayable current() {
        // Gives null until the MIDlet has been created, so waitUntil conditions can poll during
        // boot without failing.
        return NFCProMidlet.midlet == null ? null : Display.getDisplay(NFCProMidlet.midlet).getCurrent();
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(NFCProMidlet.midlet).getDisplayAccess();
    }

    public static void key(int keyCode) {
        // Every key is a full press followed by a release, and the screen gets both before sync.
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        sync();
    }

    public static void touch(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /**
     * A touch at (x1, y1) dragged to (x2, y2) and lifted there.
     */
    public static void swipe(int x1, int y1, int x2, int y2) {
        display().pointerPressed(x1, y1);
        // One drag event jumps straight to the end point, with no points in between.
        display().pointerDragged(x2, y2);
        display().pointerReleased(x2, y2);
        sync();
    }

    /**
     * Waits until the events given so far have been handled.
     */
    public static void sync() {
        // The lock is taken before the marker is posted, so the marker's notify cannot come before
        // wait starts. The ran flag tells a real wake-up from the 5 s timeout. Events run in
        // order, so once the marker runs, every input given before it has been handled.
        final Object done = new Object();
        final boolean[] ran = {false};
        synchronized (done) {
            Display.getDisplay(NFCProMidlet.midlet).callSerially(() -> {
                synchronized (done) {
                    ran[0] = true;
                    done.notify();
                }
            });
            try {
                done.wait(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("the event queue runs", ran[0]);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is tested before the deadline, so a condition that already holds returns
        // at once. One that never holds fails after 60 s with the given description.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes every bug off the screen and holds the generator back for the rest of the test.
     */
    public static void clearScreen(MainGameCanvas game) {
        game.generateCounter = 100000;
        // Empties every slot from 0 to MAX_OBJECTS - 1, whether or not it holds a bug.
        for (int i = 0; i < game.MAX_OBJECTS; i++) {
            game.removeObject(i);
        }
    }

    /**
     * Puts a bug of the type at (x, y), at rest: it starts to fall from there.
     */
    public static void placeBug(MainGameCanvas game, int slot, int type, int x, int y) {
        // Width and height come from the sprite of the type, so type must be a valid index into
        // sprGameObject. All three speed fields are zeroed so the bug starts at rest.
        game.objectType[slot] = type;
        game.objectFrame[slot] = 0;
        game.objectW[slot] = game.sprGameObject[type].getWidth();
        game.objectH[slot] = game.sprGameObject[type].getHeight();
        game.objectSpeed[slot] = 0;
        game.objectSpeedY[slot] = 0;
        game.objectSpeedBuffer[slot] = 0;
        game.objectY[slot] = y;
        game.objectX[slot] = x;
    }
}
