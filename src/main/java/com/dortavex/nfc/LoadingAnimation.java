/*
 * Timer task that asks the loading canvas to repaint each time it fires.
 */
package com.dortavex.nfc;

import java.util.TimerTask;

/**
 * Used FOr Loading Screen Animation
 */
class LoadingAnimation extends TimerTask {

    LoadingCanvas lc;

    public LoadingAnimation(LoadingCanvas lc) {
        this.lc = lc;
    }

    public void run() {
        lc.myPaint();
    }
}
