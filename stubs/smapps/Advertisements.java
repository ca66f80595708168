/*
 * Stand-in for the ad SDK (outside code, not shipped with the game): one shared instance that
 * never shows an ad. drawFullScreenAdd answers false, so callers go on through their own path for
 * "no ad" (advertisementsCallBack(skipAddCode)).
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    /**
     * Code handed to advertisementsCallBack when no ad was shown or the user skipped it.
     */
    public static int skipAddCode = 1;

    private static Advertisements instance;

    private Advertisements() {
    }

    /**
     * The shared instance; the first call creates it. No ad is ever fetched, so the arguments
     * are not kept.
     */
    public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas,
            AdvertisementsListner listener, boolean isRFWP) {
        if (instance == null) {
            instance = new Advertisements();
        }
        return instance;
    }

    /**
     * Says whether the full-screen ad or the banners are wanted; with no ads it changes nothing.
     */
    public void setShowFullScreenAdd(boolean show) {
    }

    /**
     * Draws the banner ads: none here.
     */
    public void drawAdds(Graphics g, int x, int y) {
    }

    /**
     * Draws the full-screen ad when one is wanted and loaded. None ever is.
     *
     * @return true if an ad was drawn
     */
    public boolean drawFullScreenAdd(Graphics g) {
        return false;
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    /**
     * Moves the focus between banner ads; with no ads there is nothing to focus.
     */
    public void selectAdds(boolean up, boolean down) {
    }
}
