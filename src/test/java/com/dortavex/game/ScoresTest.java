/*
 * End-to-end tests of the score screen, opened from the menu. Setting recordScore beforehand
 * chooses the mode it opens in: INT_NULL shows the tables, a score asks for a name first. The
 * tests check navigation, that saving a name uses up the pending record, and that the table is
 * read back from storage when the screen is rebuilt. Private table fields are read by reflection.
 */
package com.dortavex.game;

import com.dortavex.nfc.MainCanvas;
import com.dortavex.nfc.Phone;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScoresTest {

    static MainGameCanvas game;

    @BeforeClass
    public static void boot() {
        Phone.bootToMenu();
        // One game, captured once, is shared by all tests.
        game = GameHandler.game;
    }

    @Before
    public void menu() {
        Phone.showMenu();
    }

    @Test
    public void withoutARecordScoresShowsTheTablesAndLeavesToALiveGame() {
        // No pending record, so the screen opens on the tables.
        game.recordScore = MainGameCanvas.INT_NULL;
        ScoreCanvas scores = openScores();
        assertEquals(ScoreCanvas.MODE_SHOW_SCORES, scores.mode);
        // DOWN moves the active row from 0 to 1.
        Phone.key(Phone.DOWN);
        assertEquals(1, scores.activeItem);
        Phone.touch(120, 40); // the upper half moves up
        assertEquals(0, scores.activeItem);
        // RIGHT switches to the second table.
        Phone.key(Phone.RIGHT);
        assertEquals(1, scores.activeTable);

        Phone.key(Phone.LEFT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() instanceof MainCanvas);
        Phone.choose(Phone.PLAY);
        Phone.waitUntil("the game", () -> Phone.current() == game);
        final int ticks = game.runCounter;
        // runCounter rising by more than 10 shows the game loop is running, not just that the
        // canvas is shown.
        Phone.waitUntil("the game to tick", () -> game.runCounter > ticks + 10);
        assertEquals(1, game.mode);
    }

    @Test
    public void aNewRecordIsNamedAndKept() throws Exception {
        game.recordScore = 7; // as a game over with 7 leaves it
        ScoreCanvas scores = openScores();
        assertEquals(ScoreCanvas.MODE_GET_NAME, scores.mode);
        Phone.key(Phone.RIGHT_SOFT); // on an empty name: back to the table, nothing saved
        assertEquals(ScoreCanvas.MODE_SHOW_SCORES, scores.mode);
        // Cancelling an empty name keeps the record pending, so the next open asks for a name
        // again.
        assertEquals(7, game.recordScore);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() instanceof MainCanvas);

        scores = openScores();
        assertEquals(ScoreCanvas.MODE_GET_NAME, scores.mode);
        Phone.key(Phone.RIGHT);
        // letter holds what VKey.getString returns after the move; it is later expected as the
        // saved name.
        String letter = VKey.getString();
        // Two presses of FIRE enter the letter twice.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT_SOFT); // deletes the second letter
        Phone.key(Phone.LEFT_SOFT); // saves
        assertEquals(ScoreCanvas.MODE_SHOW_SCORES, scores.mode);
        // Saving uses up the pending record, setting it back to INT_NULL.
        assertEquals(MainGameCanvas.INT_NULL, game.recordScore);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() instanceof MainCanvas);

        // built again, the table is read back from its record store
        scores = openScores();
        // With no pending record the rebuilt screen opens straight on the tables.
        assertEquals(ScoreCanvas.MODE_SHOW_SCORES, scores.mode);
        // The saved name and score fill the first row of the first table.
        assertEquals(letter, ((String[][]) field(scores, "tableName"))[0][0]);
        assertEquals(7, ((int[][]) field(scores, "tableScore"))[0][0]);
    }

    static ScoreCanvas openScores() {
        Phone.choose(Phone.SCORES);
        Phone.waitUntil("the scores", () -> Phone.current() instanceof ScoreCanvas);
        Phone.sync();
        return (ScoreCanvas) Phone.current();
    }

    static Object field(ScoreCanvas scores, String name) throws Exception {
        // The tables are private, so they are read through reflection with access turned on.
        Field f = ScoreCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(scores);
    }
}
