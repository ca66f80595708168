/*
 * The main menu canvas, which also hosts the level selection and the help and about pages in its
 * own fields rather than as separate screens. Painting and input follow the same order of
 * priority: level selection if open, else the text page if open, else the menu rows. It shares
 * GameHandler.game for the music switch, the level scores, the text renderer and starting levels.
 * Choosing Exit only sets a flag; the next paint shows the full-screen ad, whose end or absence
 * calls advertisementsCallBack, which ends the MIDlet.
 */
package com.dortavex.nfc;

import com.dortavex.game.GameHandler;
import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.ScoreCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;

/**
 * The main menu. It also shows the level selection and the help and about pages.
 */
public class MainCanvas extends Canvas implements Runnable {

    /**
     * Drawn over the background of the menu and of the level selection.
     */
    public static Image background_transparent;
    /**
     * Set once the screen has been touched.
     */
    public static boolean isTouchEnable = false;
    /**
     * These indices match the positions in items; selectItem switches on them and paint appends
     * the on/off state to the SOUND row.
     */
    static final int PLAY = 0;
    static final int LEVELS = 1;
    static final int SCORES = 2;
    static final int SOUND = 3;
    static final int HELP = 4;
    static final int ABOUT = 5;
    static final int EXIT = 6;
    /**
     * MARGIN insets the page text and the highlight box, and half of it offsets each label below
     * its row top.
     */
    private static final int MARGIN = 10;
    private String[] items = {"Play", "Levels", "Scores", "Sound", "Help", "About", "Exit"};
    int selectIndex = 0;
    private int HH;
    private int WW;
    private int itemH;
    private int menuY;
    private Image background;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private NFCProMidlet mmd;
    private Advertisements advertisements;
    /**
     * The level selection while it is shown, else null.
     */
    LevelSelection levelSelection;
    /**
     * The lines of the help or about page while it is shown, else null.
     */
    Vector pageText;
    /**
     * Set by Exit: the next paint leaves through the full screen ad.
     */
    boolean exit = false;

    public MainCanvas(NFCProMidlet md) {
        this.setFullScreenMode(true);
        mmd = md;
        HH = this.getHeight();
        WW = this.getWidth();
        // Each row is the font height plus MARGIN, e.g. 16 + 10 = 26 px.
        itemH = font.getHeight() + MARGIN;
        // Centres the seven rows vertically: at HH 320, 7 × 26 = 182 px, so menuY = 69.
        menuY = (HH - itemH * items.length) / 2;
        // On an IOException the trace is printed and construction goes on.
        try {
            // Both images are scaled to the full screen, so drawn centred they cover it exactly.
            background = CommanFunctions.scale(Image.createImage("/s.png"), WW, HH);
            // This static field is written each time a MainCanvas is built; NFCProMidlet builds
            // only one.
            background_transparent = CommanFunctions.scale(Image.createImage("/res/menu/background_transparent.png"), WW, HH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        advertisements = Advertisements.getInstanse(md, WW, HH, this, GameHandler.game, NFCProMidlet.isRFWP);
    }

    protected void showNotify() {
        // The game stops its music when it is hidden, which the emulator does after this show, so
        // the menu track starts from the event queue, behind that.
        Display.getDisplay(mmd).callSerially(this);
    }

    /**
     * Plays the menu track, when the sound is on.
     */
    public void run() {
        GameHandler.game.playMusic();
    }

    public void paint(Graphics g) {
        // Marks the menu as the canvas that takes the ad callbacks.
        NFCProMidlet.callBackJugaar = 1;
        if (levelSelection != null) {
            levelSelection.paint(g);
        } else {
            g.drawImage(background, WW / 2, HH / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(background_transparent, WW / 2, HH / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setFont(font);
            g.setColor(Color.WHITE);
            if (pageText != null) {
                GameHandler.game.cfont.drawLineSeparatedText(pageText, 0, MARGIN, MARGIN, WW - MARGIN * 2, HH - MARGIN * 2, g);
            } else {
                for (int i = 0; i < items.length; i++) {
                    String label = items[i];
                    if (i == SOUND) {
                        // E.g. "Sound: On" while GameHandler.game.music is true.
                        label += GameHandler.game.music ? ": On" : ": Off";
                    }
                    if (i == selectIndex) {
                        g.setColor(Color.YELLOW);
                        // Height itemH - 1 keeps each box inside its own row.
                        g.drawRect(MARGIN, menuY + i * itemH, WW - MARGIN * 2, itemH - 1);
                    } else {
                        g.setColor(Color.WHITE);
                    }
                    g.drawString(label, WW / 2, menuY + i * itemH + MARGIN / 2, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
        // The banner is drawn on every paint with the full-screen ad switched off; only the exit
        // path switches it on.
        advertisements.setShowFullScreenAdd(false);
        advertisements.drawAdds(g, 0, 0);
        if (exit) {
            // as the game leaves: through the full screen ad, or at once when none is drawn
            advertisements.setShowFullScreenAdd(true);
            // When the ad draws nothing, the callback runs at once and the MIDlet ends in this
            // paint.
            if (!advertisements.drawFullScreenAdd(g)) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }
        }
    }

    private void selectItem(int item) {
        switch (item) {
            case PLAY:
                mmd.gameHandler.displayGameCanvas();
                break;
            case LEVELS:
                levelSelection = new LevelSelection(WW, HH, 1, 1, 10);
                // the levels the game has unlocked
                int unlocked = 0;
                for (int i = 0; i < GameHandler.game.MAX_LEVELS; i++) {
                    if (GameHandler.game.levelScore[i] != MainGameCanvas.INT_NULL) {
                        unlocked++;
                    }
                }
                levelSelection.setUnlockedLevel(unlocked);
                break;
            case SCORES:
                mmd.gameHandler.startScoreCanvas(true);
                break;
            case SOUND:
                GameHandler.game.changeMusic();
                break;
            case HELP:
                // The help text is wrapped to WW - 2 × MARGIN, the width the page is drawn in.
                pageText = ScoreCanvas.separateText(GameInfo.gameDescription, font, WW - MARGIN * 2);
                break;
            case ABOUT:
                // The newline puts the privacy policy URL on its own line.
                pageText = ScoreCanvas.separateText(GameInfo.disclaimer + "\n" + GameInfo.privacyPolicyUrl, font, WW - MARGIN * 2);
                break;
            case EXIT:
                // Leaving happens in the paint that the caller's repaint triggers.
                exit = true;
                break;
        }
    }

    /**
     * Starts the arcade level that the level selection has just loaded, if it has loaded one.
     * @param oldLevel The level data it held before the key or touch.
     */
    private void checkLevelChosen(int[][] oldLevel) {
        // A reference compare: the level selection holds a new array only once a level has been
        // loaded, so moving the cursor or touching a locked tile leaves the same array and nothing
        // starts.
        if (levelSelection.arr != oldLevel) {
            MainGameCanvas game = GameHandler.game;
            // The game's objects are loaded and its level set before enterLevel and
            // startArcadeLevel; the selection is cleared before the switch, so the next show of
            // this canvas draws the menu.
            game.loadGameObjects();
            game.level = levelSelection.levelNo;
            game.enterLevel(game.level);
            game.startArcadeLevel();
            levelSelection = null;
            Display.getDisplay(mmd).setCurrent(game);
        }
    }

    protected void keyPressed(int keyCode) {
        if (levelSelection != null) {
            // The left soft key closes the level selection and is not passed to it.
            if (keyCode == Constants.LEFT_SOFT_KEY) {
                levelSelection = null;
            } else {
                int[][] oldLevel = levelSelection.arr;
                levelSelection.keyPressed(keyCode);
                checkLevelChosen(oldLevel);
            }
        } else if (pageText != null) {
            // Any key closes an open text page.
            pageText = null;
        } else if (keyCode == Constants.UP_KEY) {
            // Adding items.length - 1 instead of subtracting 1 keeps the index non-negative: 0
            // wraps to 6.
            selectIndex = (selectIndex + items.length - 1) % items.length;
        } else if (keyCode == Constants.DOWN_KEY) {
            selectIndex = (selectIndex + 1) % items.length;
        } else if (keyCode == Constants.OK_KEY) {
            selectItem(selectIndex);
        }
        // The ad helper sees every key after the menu has handled it.
        advertisements.keyPressed(keyCode);
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        if (levelSelection != null) {
            int[][] oldLevel = levelSelection.arr;
            levelSelection.pointerPressed(x, y);
            checkLevelChosen(oldLevel);
        } else if (pageText != null) {
            pageText = null;
        } else if (y >= menuY && y < menuY + itemH * items.length) {
            selectIndex = (y - menuY) / itemH;
            selectItem(selectIndex);
        }
        advertisements.pointerPressed(x, y);
        repaint();
    }

    /**
     * Drags reach only the level selection; the menu rows ignore them.
     */
    protected void pointerDragged(int x, int y) {
        if (levelSelection != null) {
            levelSelection.pointerDragged(x, y);
            repaint();
        }
    }

    /**
     * Called when the full screen ad is over: after Exit, the MIDlet ends.
     * @param code The ad SDK's code.
     */
    public void advertisementsCallBack(int code) {
        mmd.destroyApp(true);
        mmd.notifyDestroyed();
    }
}
