/*
 * Shows a splash screen that a timer repaints once per second. It draws a banner first, then the
 * splash image, and, once enough paints have passed and flag is set, a prompt to press a key or
 * touch. A key or touch after that point stops the timer and hands control to the midlet's main
 * canvas. The timer runs only while the canvas is visible and is recreated when it is shown again.
 */
package com.dortavex.nfc;

import com.dortavex.game.MainGameCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  Loading Canvas Is Used For Showing the SplashScreen.
 */
public class LoadingCanvas extends Canvas {

    private int HH;
    private int WW;
    private Timer t;
    private Image splash;
    private Image smBanner;
    private NFCProMidlet mmd;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Counts paint calls; it drives the switch from banner to splash and, compared with limit,
     * decides when input is accepted.
     */
    private int count = 0;
    /**
     * To Store the Event
     */
    public boolean flag = false;
    private int limit = 5;
    private int nameX;
    private int nameY;
    private int nameAnchor;
/**   This Class Used For Loading Screen .*
     * * @param md MIDLET. 
 * @param flg FLAG.
 */
    public LoadingCanvas(NFCProMidlet md, boolean flg) {
        this.setFullScreenMode(true);
        flag = flg;
        mmd = md;
        HH = this.getHeight();
        WW = this.getWidth();
        nameX = WW / 2;
        nameY = 20;
        nameAnchor = Graphics.HCENTER | Graphics.TOP;
        try {
            splash = Image.createImage("/s.png");
            smBanner = Image.createImage("/res/splash/main.png");
            // Images are scaled to the screen only when it is not 240 by 320; a failed load leaves
            // an image null, which paint checks before drawing it.
            if (HH != 320 || WW != 240) {
                System.out.println("scale image");
                splash = CommanFunctions.scale(splash, WW, HH);
                smBanner = CommanFunctions.scale(smBanner, WW, HH);
            }
        } catch (Exception e) {
        }
        startTimer();
    }

    /**
     *  This fuction is use For changing Name postion.
     * @param x.
     * @param y.
     */
    public void setNameXYCord(int x, int y) {
        nameX = x;

        nameY = y;


    }

    /**
     *It is used for Adjust Alignment.
     * @param anchr anchor value.
     */
    public void setNameAnchor(int anchr) {
        nameAnchor = anchr;
    }

    private void startTimer() {
        // The null check keeps showNotify from starting a second timer while one is already
        // running.
        if (t == null) {
            t = new Timer();
            t.schedule(new LoadingAnimation(this), 0, 1000);
        }
    }

    private void endTimer() {
        System.out.println("call logo");
        if (t != null) {
            t.cancel();
            // Nulling the field lets startTimer build a fresh Timer later, since a cancelled Timer
            // cannot schedule new tasks.
            t = null;
        }
    }

    public void paint(Graphics g) {
        g.setFont(font);
        // count grows on every paint, system repaints included, so with only the 1000 ms timer the
        // prompt appears on the sixth paint, about five seconds in.
        count++;
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WW, HH);
        // banner for the first two ticks, splash afterwards
        if (splash != null && count > 2) {
            g.drawImage(splash, WW / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }
        if (count <= 2 && smBanner != null) {
            g.drawImage(smBanner, WW / 2, HH, Graphics.HCENTER | Graphics.BOTTOM);
        }

        if (flag && count > limit) {
            // Screens wider than 128 pixels get a taller bar and the longer prompt that mentions
            // touch.
            if (WW > 128) {
                g.setColor(Color.BLACK);
                g.fillRect(0, HH - (font.getHeight() + 20), WW, font.getHeight() + 20);
                g.setColor(Color.WHITE);
                g.drawString("Press Any Key/Touch Screen", WW / 2, HH - (font.getHeight() + 10), Graphics.TOP | Graphics.HCENTER);
            } else {
                g.setColor(Color.BLACK);
                g.fillRect(0, HH - (font.getHeight() + 5), WW, font.getHeight() + 5);
                g.setColor(Color.WHITE);
                g.drawString("Press Any Key", WW / 2, HH - (font.getHeight() + 8), Graphics.TOP | Graphics.HCENTER);
            }
        }

    }

    protected void pointerPressed(int x, int y) {
        // Any touch after the wait marks the device as touch-enabled in both canvases, even when
        // flag is false and no switch happens.
        if (count > limit) {
            MainCanvas.isTouchEnable=true;
            MainGameCanvas.touchDevice = true;
            if (flag) {
                endTimer();
                mmd.callMainCanvas();
            }

        }
    }

    /**
     * The timer repaints only while this canvas is shown.
     */
    protected void showNotify() {
        startTimer();
    }

    protected void hideNotify() {
        endTimer();
    }

    protected void keyPressed(int keyCode) {
        if (count > limit && flag) {
            endTimer();
            mmd.callMainCanvas();
        }
    }

    /**
     *  Function Which Call FOr Paint.
     */
    public void myPaint() {

        repaint();
    }
}
