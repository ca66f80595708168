/*
 * End-to-end tests that drive the running game through the Phone helpers: the app boots to the
 * menu once per class, and each test starts a new game with Play and waits for it to be shown.
 * Tests set bugs on the board, swipe or press keys, then check score, lives, mode and the record
 * store "B". Later tests inherit static state such as touchDevice and the stored record.
 */
package com.dortavex.game;

import com.dortavex.nfc.MainCanvas;
import com.dortavex.nfc.Phone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayTest {

    /**
     * Set again before each test to the game just shown.
     */
    static MainGameCanvas game;

    @BeforeClass
    public static void boot() {
        Phone.bootToMenu();
    }

    @Before
    public void play() {
        // Each test starts from the menu, so a game left paused or over by an earlier test does
        // not leak in.
        Phone.showMenu();
        Phone.choose(Phone.PLAY);
        Phone.waitUntil("the game", () -> Phone.current() == GameHandler.game);
        game = GameHandler.game;
        // Every test relies on mode 1 as the state a new game plays in.
        assertEquals(1, game.mode);
        game.generateCounter = 0; // an earlier test may have held the generator back
    }

    @Test
    public void playCutsABugPausesToTheMenuAndPlaysAfresh() {
        // A new game starts at score 0.
        assertEquals(0, game.score);
        cutABug();
        assertTrue("score " + game.score, game.score >= 1);

        Phone.key(Phone.RIGHT_SOFT); // the pause button
        Phone.waitUntil("the menu", () -> Phone.current() instanceof MainCanvas);
        Phone.choose(Phone.PLAY);
        Phone.waitUntil("the game", () -> Phone.current() == game);
        // Play from the menu starts afresh: score 0, 3 lives, mode 1.
        assertEquals(0, game.score);
        assertEquals(3, game.playerLife);
        assertEquals(1, game.mode);
    }

    @Test
    public void aSwipeThroughThreeBugsPaysTheComboBonus() {
        // The screen is cleared so that only the three placed bugs are on it, in slots 0 to 2 on
        // the row y 160.
        Phone.clearScreen(game);
        Phone.placeBug(game, 0, game.OBJ_CIBULA, 60, 160);
        Phone.placeBug(game, 1, game.OBJ_HUBA, 120, 160);
        Phone.placeBug(game, 2, game.OBJ_SYR, 180, 160);
        // The swipe from x 20 to 220 crosses the bugs at 60, 120 and 180; the 1 px drop gives it a
        // slight slant.
        Phone.swipe(20, 160, 220, 161);
        // a point each, and as many again for the combo
        assertEquals(6, game.score);
        // After the combo the combo delay is running.
        assertTrue(game.comboDelay > 0);
    }

    @Test
    public void aKeyCutThroughThePoisonCostsALifeAndNoPoint() {
        // The field is static, so it stays false for later tests in the same JVM.
        MainGameCanvas.touchDevice = false;
        Phone.clearScreen(game);
        // Type 6 is the poison, the one cutABug avoids.
        Phone.placeBug(game, 0, 6, 120, 240);
        Phone.key(Canvas.KEY_NUM8); // the bottom row
        // Three lives minus the one the poison cost.
        assertEquals(2, game.playerLife);
        assertEquals(0, game.score);
    }

    @Test
    public void gameOverKeepsTheRecordAndItsPanelLeavesToTheMenu() {
        game.recordScore = MainGameCanvas.INT_NULL; // no record yet
        cutABug();
        // the bugs that are not cut fall off, a life each
        Phone.waitUntil("the game-over panel", () -> game.mode == 10);
        // The score is read only once the game-over panel shows.
        int score = game.score;
        assertTrue(score >= 1);
        // With no record before, the game over stores this score as the record.
        assertEquals(score, game.recordScore);

        // Clearing the field and reloading from store "B" shows the record was written, not only
        // held in memory.
        game.recordScore = MainGameCanvas.INT_NULL;
        new State().loadGame("B");
        assertEquals(score, game.recordScore);

        // On the game-over panel the right soft key leads back to the menu.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() instanceof MainCanvas);
    }

    @Test
    public void saveGameReplacesTheRecordThatLoadGameReads() throws Exception {
        State state = new State();
        game.recordScore = 5;
        // Two saves leave one record holding the last value, 9.
        state.saveGame("B");
        game.recordScore = 9;
        state.saveGame("B");
        game.recordScore = MainGameCanvas.INT_NULL;
        state.loadGame("B");
        assertEquals(9, game.recordScore);
        RecordStore store = RecordStore.openRecordStore("B", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void theGameBuiltAtStartLoadsTheKeptProgress() {
        game.recordScore = 12;
        game.levelScore[1] = 2;
        // Saved through the running game's own State, then read by a newly built game.
        game.state.saveGame("B");
        MainGameCanvas started = new MainGameCanvas();
        started.mainThread = null; // only its loading is wanted
        // GameHandler.game is set to the game in play before the asserts, so the later tests keep
        // using it.
        GameHandler.game = game;
        assertEquals(12, started.recordScore);
        assertEquals(2, started.levelScore[1]);
    }

    /**
     * Waits for a bug, not the poison one, well inside the screen, and cuts it with a short swipe.
     */
    static void cutABug() {
        // A one-element array lets the lambda hand back the slot it found.
        final int[] found = {-1};
        Phone.waitUntil("a bug", () -> {
            for (int i = 0; i < game.MAX_OBJECTS; i++) {
                // The window x 40 to 200 and y 60 to 260 keeps the ±30 px swipe on screen.
                if (game.objectX[i] > 40 && game.objectX[i] < 200 && game.objectY[i] > 60 && game.objectY[i] < 260
                        && game.objectType[i] != 6) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        int bug = found[0];
        // A 60 px swipe through the bug's centre with a 1 px drop.
        Phone.swipe(game.objectX[bug] - 30, game.objectY[bug], game.objectX[bug] + 30, game.objectY[bug] + 1);
    }
}
