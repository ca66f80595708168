/*
 * Draws a horizontally scrolling strip of the letters A to Z, with the current letter centred in a
 * framed box and an arrow icon at each screen edge. All state is static. initVkey must run first
 * to set maxW, the slot width. setPosition picks the row, moveLeft and moveRight step the index
 * with wrap-around, and getString reads the chosen letter.
 */
package com.dortavex.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class VKey {

    static char[] chars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
        'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
        'X', 'Y', 'Z'};
    private static int iPosY = 0;
    private static int maxW = 0;
    private static int actualChar = 0;
    public static StringBuffer sb = new StringBuffer();

    public VKey() {
    }

    public static void initVkey() {
        for (int i = 0; i < chars.length; i++) {
            // Each letter is measured with a trailing space so that maxW leaves a gap between
            // neighbours; maxW is never reset, so repeated calls can only grow it.
            if (GameHandler.game.instFont.GetTextWidth(chars[i] + " ") > maxW) {
                maxW = GameHandler.game.instFont.GetTextWidth(chars[i] + " ");
            }
        }

    }

    public static void setPosition(int y) {
        iPosY = y;
    }

    public static int getY() {
        return iPosY;
    }

    public static String getString() {
        sb.setLength(0);
        return String.valueOf(chars[actualChar]);
    }

    public static void paint(Graphics g) {

        System.out.println("actual char "+actualChar);
        
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
        // The table band is the font height plus two table-sprite heights tall; the letters and
        // the box sit one sprite height below iPosY, inside that band.
        GameHandler.game.paintTable(iPosY, GameHandler.game.instFont.getHeight() + (GameHandler.game.sprTable.getHeight() << 1), g);
        g.setColor(0);
        g.drawRect((Defines.WIDTH - maxW) >> 1, iPosY + GameHandler.game.sprTable.getHeight(), maxW, GameHandler.game.instFont.getHeight());
        g.setClip(Defines.WIDTH >> 2, 0, Defines.WIDTH >> 1, Defines.HEIGHT);
        // each letter is drawn three times so the strip wraps around on both sides
        for (int i = 0; i < chars.length; i++) {
            // Letter i lands at maxW*(i - actualChar) + WIDTH/2 - maxW/4, so the current letter
            // sits near the centre; e.g. with actualChar 0, the copy of Z at i - 26 lands one slot
            // left of A.
            GameHandler.game.instFont.DrawText(g, -maxW * actualChar + (maxW * i) + (Defines.WIDTH >> 1) - (maxW >> 2), iPosY + GameHandler.game.sprTable.getHeight(), chars[i] + "");
            GameHandler.game.instFont.DrawText(g, -maxW * actualChar + (maxW * (i + chars.length)) + (Defines.WIDTH >> 1) - (maxW >> 2), iPosY + GameHandler.game.sprTable.getHeight(), chars[i] + "");
            GameHandler.game.instFont.DrawText(g, -maxW * actualChar + (maxW * (i - chars.length)) + (Defines.WIDTH >> 1) - (maxW >> 2), iPosY + GameHandler.game.sprTable.getHeight(), chars[i] + "");
        }
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
        // Centres the arrow icon vertically in the band: half of (two table heights + font height
        // - icon height).
        int arrowOff = ((GameHandler.game.sprTable.getHeight() * 2) + GameHandler.game.instFont.getHeight() - GameHandler.game.sprIcon.getHeight()) >> 1;
        GameHandler.game.sprIcon.setTransform(Sprite.TRANS_MIRROR);
        GameHandler.game.sprIcon.setFrame(GameHandler.game.BTN_PLAY);
        GameHandler.game.sprIcon.setPosition(0, iPosY + arrowOff);
        GameHandler.game.sprIcon.paint(g);
        GameHandler.game.sprIcon.setTransform(Sprite.TRANS_NONE);
        GameHandler.game.sprIcon.setFrame(GameHandler.game.BTN_PLAY);
        GameHandler.game.sprIcon.setPosition(Defines.WIDTH - GameHandler.game.sprIcon.getWidth(), iPosY + arrowOff);
        GameHandler.game.sprIcon.paint(g);
    }

    public static void moveLeft() {
        // Steps forward with wrap-around, 25 back to 0, which shifts every letter one slot to the
        // left.
        if(actualChar<chars.length-1){
            actualChar++;
        }else{
            actualChar =0 ;
        }
    }

    public static void moveRight() {
        if(actualChar>0){
            actualChar--;
        }else{
            actualChar = chars.length-1;
        }
         
    }
}
