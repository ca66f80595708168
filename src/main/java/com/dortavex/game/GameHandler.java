package com.dortavex.game;

import com.dortavex.nfc.NFCProMidlet;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Renderer callbacks for the score canvas, plus app lifecycle hooks. All state is static and
 * shared through the singleton and the game canvas.
 */
public class GameHandler implements ScoreCanvasRendererInterface {

    /**
     * Set in both startMainApp and constructorMainApp. quitApp calls destroyApp through it, so one
     * of those must have run first.
     */
    static GameHandler singleton;
    public static MainGameCanvas game = null;
    static int FN_KEY_LEFT = -6;
    static int FN_KEY_RIGHT = -7;
    private final static String[] GAME_SOUND_FILES = {"/menu.mid", "/game.mid"};
    public final static int SND_MENU = 0;
    public final static int SND_GAME = 1;
    private final static byte[] GAME_SOUND_TYPES = {SoundManager.KSTMIDI, SoundManager.KSTMIDI};
    private final static byte[] GAME_SOUND_FLAGS = {SoundManager.KSfxFlgResumeAfterInterrupt, SoundManager.KSfxFlgResumeAfterInterrupt};
    public static SoundManager soundManager = null;
    public static ScoreCanvas scoreCanvas = null;
    public static int BG_C = 0xF3F5C0;
    public static int LINE_C = 0x623400;
    public static int FONT_C = 0xFFFFFF;
    public static final String POW_GAME_NAME = "dropplings";
    public static Font defaultFont;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    /**
     * Start the game
     */
    public void startMainApp() {
        singleton = this;
        // The first call builds the canvas. Later calls reuse it and only resume it through
        // showNotify.
        if (game == null) {
            game = new MainGameCanvas();
        } else {
            game.showNotify();
        }
    }

    /**
     * Display the game canvas on the screen
     */
    public void displayGameCanvas() {
        /**
         * Start the game
         */
        game.startGame();
        // startGame runs before the canvas becomes current, so the first paint already sees
        // started game state.
        Display.getDisplay(NFCProMidlet.midlet).setCurrent(game);
    }

    /**
     * Pause the game
     */
    public void pauseMainApp() {
        game.hideNotify();
    }

    /**
     * Destroy the game
     */
    public void destroyApp(boolean flag) {
    }

    /**
     * End the game
     */
    static void quitApp() {
        // Requires constructorMainApp to have run, or soundManager is null.
        soundManager.Stop();
        singleton.destroyApp(true);
        // A fresh table replaces any earlier one on every quit. The start-of-game entries set in
        // startApp are discarded.
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("showAt", "both");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
    }

    /**
     * Start the score canvas
     */
    public void startScoreCanvas(boolean flag) {
        // The layout is computed only when no score canvas exists. stopScoreCanvas clears it so
        // the next call rebuilds it.
        if (scoreCanvas == null) {
            int borderSize = 10;
            int x = 10;
            int h = Defines.HEIGHT / 2;
            // This vertically centres a half-height box above two lines of instruction text.
            // Example: HEIGHT 320 and font height 16 give h 160 and y (320-160-20-32)/2 = 54.
            // WIDTH 240 gives w 220.
            int y = (Defines.HEIGHT - h - x * 2 - game.instFont.getHeight() * 2) / 2;
            int w = Defines.WIDTH - (x << 1);
            int l_x = 28;
            if (Defines.WIDTH == 128) // narrow screens use the whole display
            {
                borderSize = 5;
                x = 0;
                h = Defines.HEIGHT - game.instFont.getHeight() * 2;
                y = 0;
                w = Defines.WIDTH;
                l_x = 0;
            }

            /**
             * Start the display of score
             */
            scoreCanvas = new ScoreCanvas(
                    POW_GAME_NAME, this, defaultFont, Math.abs(FN_KEY_LEFT),
                    Math.abs(FN_KEY_RIGHT), 5,
                    x + borderSize, y + borderSize,
                    w - (borderSize << 1), h - (borderSize << 1),
                    Defines.WIDTH, Defines.HEIGHT);

            // The name and password texts start 9 px right of l_x: 37 normally, or 9 on 128-wide
            // screens.
            scoreCanvas.setNameTextX(l_x + 9);
            scoreCanvas.setNameTextY(scoreCanvas.editNameTextY);
            scoreCanvas.setPassTextX(l_x + 9);
            // The password text sits below the name box by two edit borders (2*3), one font line
            // and a 2 px gap.
            scoreCanvas.setPassTextY(scoreCanvas.editNameBoxY + (getBorderEditSize() << 1) + MainGameCanvas.fontSN.getHeight() + 2);
            scoreCanvas.editNameColor = FONT_C;
            scoreCanvas.editPassColor = FONT_C;
            // The flag offers the record of the last game over for a name, when it makes the table.
            if (flag) {
                scoreCanvas.prepareForGetNewName(game.recordScore);
            }
        }
        game.repaint();
        Display.getDisplay(NFCProMidlet.midlet).setCurrent(scoreCanvas);
        scoreCanvas.repaintX();
    }

    /**
     * Hide the score object
     */
    public void hideScoreCanvas() {
        // The game releases its sprites and the main menu becomes current before the score canvas
        // reference is dropped.
        game.modeMainMenu();
        NFCProMidlet.midlet.callMainCanvas();
        stopScoreCanvas();
    }

    /**
     * Stop the score object
     */
    public void stopScoreCanvas() {
        // Dropping the reference forces startScoreCanvas to rebuild layout and canvas next time.
        scoreCanvas = null;
        System.gc();
    }

    /**
     * To draw the set the border of edit
     *
     * @param g Graphics
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void paintBorderEdit(Graphics g, int x, int y, int w, int h, ScoreCanvas canvas) {
        //color of the back ground
        g.setColor(BG_C);
        // The fill starts one pixel inside the outline drawn below and ends one pixel short of it.
        // With w 100 the outline spans 85 px and the fill 84 px.
        g.fillRect(x + 1, y + 2, w - 16, h - 3);
        //color of the border
        g.setColor(0x000000);
        g.drawRect(x + 0, y + 1, w - 15, h - 2);
        g.setColor(0x000000);
    }

    /**
     * Return the border size
     *
     * @return
     */
    public int getBorderEditSize() {
        // The password field offset uses this value doubled, so changing it moves that field.
        return 3;
    }

    /**
     * Return the border with the size
     *
     * @return
     */
    public int getBorderScoreItemSize() {
        return 3;
    }

    /**
     *
     * @param g
     */
    public void paintScoreBackground(Graphics g, ScoreCanvas canvas) {
        // The clip is reset to the full screen so the background covers everything, whatever clip
        // the caller left.
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
        game.paintBck(g);
        int x = 10;
        int h = Defines.HEIGHT / 2;
        // This repeats the layout from startScoreCanvas and must stay in step with it, or the
        // table will not line up with the score boxes.
        int y = (Defines.HEIGHT - h - x * 2 - game.instFont.getHeight() * 2) / 2;
        if (Defines.WIDTH == 128) // narrow screens use the whole display
        {
            x = 0;
            h = Defines.HEIGHT - game.instFont.getHeight() * 2;
            y = 0;
        }
        // Only mode 2 draws the score table. Other modes show just the background.
        switch (scoreCanvas.mode) {
            case 2:
                game.paintTable(y, h, g);
                break;
        }

    }

    /**
     * Set the style of the button
     *
     * @param g
     * @param flag
     * @param canvas
     */
    public void paintRightButton(Graphics g, int flag, ScoreCanvas canvas) {
        //Use for the Button
        game.paintRightButton(flag, g);
    }

    /**
     * Set the style of the button
     *
     * @param g
     * @param flag
     * @param canvas
     */
    public void paintLeftButton(Graphics g, int flag, ScoreCanvas canvas) {
        //Use for the Button
        game.paintLeftButton(flag, g);
    }

    /**
     * Set the border of the score board
     *
     * @param g
     * @param x
     * @param y
     * @param w
     * @param h
     * @param index
     * @param inTop3
     * @param flag
     * @param canvas
     */
    public void paintBorderScoreItem(Graphics g, int x, int y, int w, int h, int index, boolean inTop3, boolean flag, ScoreCanvas canvas) {
        // Only items with flag set get a box, shifted one pixel right and inset 2 px top and
        // bottom.
        x = x + 1 ;
        if (flag) {
            g.setColor(BG_C);
            g.fillRect(x, y+2, w -1 , h-4);

            g.setColor(0x000000);
            g.drawRect(x , y+2, w - 2, h-4);

        }
    }

    public void pauseApp() {
        pauseMainApp();
    }

    public void constructorMainApp() {
        singleton = this;
        // SoundManager always uses one channel, whatever count is passed.
        soundManager = new SoundManager(1);
        soundManager.LoadPlayList(GAME_SOUND_FILES, GAME_SOUND_TYPES, GAME_SOUND_FLAGS);
        defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    protected void startApp() {
        startMainApp();
        // The ad configuration is built only on the first start. Later resumes only call
        // startMainApp.
        if (!isStartInstanceRunning) {
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "false");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("showAt", "both");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
        }
    }
}
