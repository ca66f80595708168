/*
 * Drives the real MIDlet through its main menu and checks what each item does. Sound is switched
 * on, and the menu and game tracks are checked as the player goes to the game and back; sound is
 * then switched off. The help and about pages are opened and their text is checked against
 * GameInfo, then closed with a key and a touch. Exit must end the MIDlet. Each step relies on
 * Phone handing in the input and waiting for it to be handled, so the state can be read right
 * after.
 */
package com.dortavex.nfc;

import com.dortavex.game.GameHandler;
import com.dortavex.game.SoundManager;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuTest {

    @Test
    public void soundHelpAboutAndExit() throws Exception {
        MainCanvas menu = Phone.bootToMenu();
        Phone.choose(MainCanvas.SOUND);
        assertTrue(GameHandler.game.music);
        assertEquals(GameHandler.SND_MENU, lastPlayed());
        Phone.choose(MainCanvas.PLAY);
        Phone.waitUntil("the game", () -> Phone.current() == GameHandler.game);
        assertEquals(GameHandler.SND_GAME, lastPlayed());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitUntil("the menu", () -> Phone.current() == menu);
        // The menu can be current before the events queued with the switch have run, so this waits
        // for them before the track is read.
        Phone.sync();
        assertEquals(GameHandler.SND_MENU, lastPlayed());
        Phone.choose(MainCanvas.SOUND);
        assertFalse(GameHandler.game.music);
        assertEquals(-1, lastPlayed()); // stopped

        Phone.choose(MainCanvas.HELP);
        assertEquals(GameInfo.gameDescription.replace(" ", ""), joined(menu.pageText));
        Phone.key(Phone.UP);
        assertNull(menu.pageText);

        Phone.choose(MainCanvas.ABOUT);
        assertEquals((GameInfo.disclaimer + GameInfo.privacyPolicyUrl).replace(" ", ""), joined(menu.pageText));
        // Centre of the 240x320 screen that Phone boots, so any tap on the page closes it.
        Phone.touch(120, 160);
        assertNull(menu.pageText);

        Phone.choose(MainCanvas.EXIT);
        Phone.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != NFCProMidlet.midlet);
    }

    /**
     * The track that the sound manager last started, -1 for none.
     */
    static int lastPlayed() throws Exception {
        // iLastPlayed is private, and its one-element int array is read through reflection.
        Field f = SoundManager.class.getDeclaredField("iLastPlayed");
        f.setAccessible(true);
        return ((int[]) f.get(GameHandler.soundManager))[0];
    }

    /**
     * The page's lines without their spaces, after checking that each fits the page.
     */
    static String joined(Vector lines) {
        // Same font and 220-pixel width the test expects the page to be laid out in; a line wider
        // than that fails with its own text as the message.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            assertTrue(line, font.stringWidth(line) <= 220);
            // Spaces are dropped so the comparison holds however the text was broken into lines
            // and whichever spaces the breaks kept.
            text.append(line.replace(" ", ""));
        }
        return text.toString();
    }
}
