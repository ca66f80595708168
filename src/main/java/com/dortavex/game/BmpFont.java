/*
 * Draws strings from one bitmap font sheet and measures them. Each character is found by a linear
 * search of the character table, and its index picks both the sheet strip to copy and how far the
 * pen then moves. DrawText and GetTextWidth share getCharIndex and getAdvance, so a width measured
 * first equals the distance a later draw covers. Every glyph is copied at the full sheet height,
 * which getHeight reports.
 */
package com.dortavex.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font cut from one sheet: glyph i is the strip of widths[i] pixels starting at xPos[i].
 * Characters missing from the table are skipped.
 */
public class BmpFont {

    private Image imgFont;
    private short[] fntChars;
    private short[] fntXPos;
    private byte[] fntWidths;
    private int iSpacing;
    // with fixedW every glyph advances by the widest one
    private int iFixedW = -1;

    /**
     * With fixedW, iFixedW becomes the largest width, e.g. widths {12, 5, 12} give 12; with an
     * empty width table it stays -1 and advances stay proportional.
     */
    public BmpFont(Image img, short[] chars, short[] xPos, byte[] widths, int spacing, boolean fixedW) {
        imgFont = img;
        fntChars = chars;
        fntXPos = xPos;
        fntWidths = widths;
        iSpacing = spacing;
        if (fixedW) {
            for (int i = 0; i < widths.length; i++) {
                if (widths[i] > iFixedW) {
                    iFixedW = widths[i];
                }
            }
        }
    }

    /**
     * Returns the first matching index or -1, so a character outside the table, such as a
     * lowercase letter for the Fnt text sheets, is skipped by both callers.
     */
    private int getCharIndex(char c) {
        for (int i = 0; i < fntChars.length; i++) {
            if (fntChars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private int getAdvance(int index) {
        // Example: widths {12, 5} and spacing 1 give '1' an advance of 6 proportionally, or 13 in
        // fixed mode.
        return (iFixedW != -1 ? iFixedW : fntWidths[index]) + iSpacing;
    }

    public void DrawText(Graphics g, int x, int y, String str) {
        for (int i = 0; i < str.length(); i++) {
            int index = getCharIndex(str.charAt(i));
            if (index != -1) {
                // The strip keeps the glyph's own width even in fixed mode, so a narrow glyph sits
                // at the left of its wider cell.
                g.drawRegion(imgFont, fntXPos[index], 0, fntWidths[index], imgFont.getHeight(),
                        Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
                x += getAdvance(index);
            }
        }
    }

    public int GetTextWidth(String str) {
        int w = 0;
        for (int i = 0; i < str.length(); i++) {
            int index = getCharIndex(str.charAt(i));
            if (index != -1) {
                w += getAdvance(index);
            }
        }
        return w;
    }

    public int getHeight() {
        return imgFont.getHeight();
    }
}
