/*
 * End-to-end tests of the level selection inside the main menu. Choosing Levels builds the
 * selection with as many unlocked levels as have a score other than INT_NULL; winning level 0
 * writes a score of 0 for level 1, which raises that count to 2. The tests also check that a
 * locked tile starts nothing and that the left soft key closes the selection.
 */
package com.dortavex.nfc;

import com.dortavex.game.GameHandler;
import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LevelsTest {

    static MainGameCanvas game;
    static MainCanvas menu;

    @BeforeClass
    public static void boot() {
        // bootToMenu returns the menu canvas, whose levelSelection field the tests read.
        menu = Phone.bootToMenu();
        game = GameHandler.game;
    }

    @Before
    public void showMenu() {
        Phone.showMenu();
    }

    @Test
    public void aTouchOnLevelOneStartsItAndWinningUnlocksLevelTwo() {
        Phone.choose(Phone.LEVELS);
        // At first only one level counts as unlocked.
        assertEquals(1, menu.levelSelection.unlocked);
        Phone.touch(72, 96); // the first tile
        Phone.waitUntil("the game", () -> Phone.current() == game);
        // The tile starts arcade level 0 in play mode, with a task of one OBJ_PARADAJKA.
        assertTrue(game.arcade);
        assertEquals(0, game.level);
        assertEquals(1, game.mode);
        assertEquals(1, game.levelTask[game.OBJ_PARADAJKA]);

        // cut the one bug that the task wants
        Phone.clearScreen(game);
        // A single bug on the middle row, which FIRE cuts.
        Phone.placeBug(game, 0, game.OBJ_PARADAJKA, 120, 160);
        Phone.key(Phone.FIRE); // the middle row
        // Mode 9 is the win panel.
        Phone.waitUntil("the win panel", () -> game.mode == 9);
        assertEquals(2, game.levelScore[0]); // three stars: no life lost
        // Winning sets level 1's score to 0, which marks it unlocked.
        assertEquals(0, game.levelScore[1]);

        // Clearing the field and reloading from "B" shows the unlock was saved.
        game.levelScore[1] = MainGameCanvas.INT_NULL;
        new State().loadGame("B");
        assertEquals(0, game.levelScore[1]);

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() == menu);
        Phone.choose(Phone.LEVELS);
        // MainCanvas counts the two levels whose scores are not INT_NULL.
        assertEquals(2, menu.levelSelection.unlocked);
    }

    @Test
    public void arrowsWrapALockedTileDoesNothingAndTheLeftSoftKeyGoesBack() {
        Phone.choose(Phone.LEVELS);
        LevelSelection levels = menu.levelSelection;
        Phone.key(Phone.LEFT);
        // LEFT from the first tile wraps to the last of ten.
        assertEquals(9, levels.selectIndex);
        // FIRE on a locked tile loads no level, so the level array is unchanged and the menu stays
        // shown.
        Phone.key(Phone.FIRE);
        assertSame(menu, Phone.current());
        assertNotNull(menu.levelSelection);
        // MainCanvas closes the selection on the left soft key without passing it on.
        Phone.key(Phone.LEFT_SOFT);
        assertNull(menu.levelSelection);
    }
}
