/*
 * Wraps text into lines that fit a pixel width, measured with the current system font, and draws
 * those lines from a starting index. preprocessText must be given the same font that
 * drawLineSeparatedText later draws with, since both read the one font field. reset restores the
 * default font and line spacing but leaves bCentering as it was.
 */
package com.dortavex.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Word wrapping and drawing of text in a system font.
 */
public class CFont {

    public boolean bCentering = false;
    // extra pixels between two lines
    public int iLineSpacing = 2;
    private Font font = Font.getDefaultFont();

    public void reset() {
        font = Font.getDefaultFont();
        iLineSpacing = 2;
    }

    public void setFont(Font fnt) {
        font = fnt;
    }

    /**
     * Splits the text into lines no wider than width, breaking at spaces and after each "\n". A
     * word wider than a line is broken between its characters.
     */
    public Vector preprocessText(String text, int width) {
        // Words are the runs between spaces and newlines; consecutive spaces give empty words,
        // which are dropped, so runs of spaces collapse into one.
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Using <= runs one last pass at the end of the text; start then jumps past the length and
        // the loop ends, even when the text ends in '\n'.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            // An over-wide word first flushes the pending line, then is cut at the longest prefix
            // that fits, keeping at least one character; the rest goes round again.
            while (font.stringWidth(word) > width) {
                if (line.length() > 0) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                int cut = word.length() - 1;
                while (cut > 1 && font.substringWidth(word, 0, cut) > width) {
                    cut--;
                }
                lines.addElement(word.substring(0, cut));
                word = word.substring(cut);
            }
            if (word.length() > 0) {
                // The pending line is flushed when adding the word with its joining space would
                // overflow.
                if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            // A newline always ends the line, even an empty one, so "a\n\nb" yields "a", "", "b"
            // and blank lines survive.
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    /**
     * Draws the lines from firstLine on, one under the other from y, as long as they start within
     * h pixels; centred in w when bCentering is set.
     */
    public void drawLineSeparatedText(Vector lines, int firstLine, int x, int y, int w, int h, Graphics g) {
        g.setFont(font);
        int lineY = y;
        // A line is drawn if its top lies within h, so the last line may hang past the bottom
        // edge.
        for (int i = firstLine; i < lines.size() && lineY < y + h; i++) {
            if (bCentering) {
                g.drawString((String) lines.elementAt(i), x + (w >> 1), lineY, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString((String) lines.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
            }
            // Each step is the font height plus iLineSpacing, e.g. 16 + 2 = 18 px.
            lineY += font.getHeight() + iLineSpacing;
        }
    }
}
