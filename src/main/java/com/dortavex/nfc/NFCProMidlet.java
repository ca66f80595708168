/*
 * The MIDlet entry point. The first startApp builds the game, starts it and shows the splash;
 * later calls only restart it. The main menu is built lazily by callMainCanvas and kept for the
 * life of the MIDlet, so its cursor and flags persist between shows. pauseApp and destroyApp pass
 * straight to the GameHandler.
 */
package com.dortavex.nfc;

import com.dortavex.game.GameHandler;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the game, shows the splash, then the main menu.
 */
public class NFCProMidlet extends MIDlet {

    /**
     * The running MIDlet, set by the first startApp.
     */
    public static NFCProMidlet midlet;
    /**
     * Handed to the ad SDK.
     */
    public static boolean isRFWP = false;
    /**
     * Which canvas takes the ad callbacks: 1 the main menu, 2 the game. Each sets it when drawn.
     */
    public static int callBackJugaar;
    /**
     * The main menu, built on its first show.
     */
    public MainCanvas mainCanvas;
    /**
     * Stays null until the first startApp, which uses it as the first-run test.
     */
    GameHandler gameHandler;

    protected void startApp() {
        // The first call builds the game and shows the splash; later calls only resume the game.
        if (gameHandler == null) {
            // The static reference is set before the game is built.
            midlet = this;
            gameHandler = new GameHandler();
            // constructorMainApp runs only once, before the first startMainApp.
            gameHandler.constructorMainApp();
            gameHandler.startMainApp();
            Display.getDisplay(this).setCurrent(new LoadingCanvas(this, true));
        } else {
            // On a resume the existing game is restarted and nothing is rebuilt.
            gameHandler.startMainApp();
        }
    }

    protected void pauseApp() {
        gameHandler.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
        gameHandler.destroyApp(unconditional);
    }

    /**
     * Shows the main menu.
     */
    public void callMainCanvas() {
        // One MainCanvas is kept, so selectIndex and the exit flag survive between shows.
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas(this);
        }
        Display.getDisplay(this).setCurrent(mainCanvas);
    }
}
