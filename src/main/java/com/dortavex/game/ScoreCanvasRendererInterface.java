/*
 * Callbacks that a score canvas calls to paint its background, edit box, score rows and two
 * buttons, to get two border sizes, and to ask its owner to close it.
 */
package com.dortavex.game;

import javax.microedition.lcdui.Graphics;

public interface ScoreCanvasRendererInterface {

    public void paintScoreBackground(Graphics g, ScoreCanvas canvas);

    public int getBorderEditSize();

    public int getBorderScoreItemSize();

    public void paintBorderEdit(Graphics g, int x, int y, int w, int h, ScoreCanvas canvas);

    public void paintBorderScoreItem(Graphics g, int x, int y, int w, int h, int colorId, boolean flag, boolean flag2, ScoreCanvas canvas);

    public void hideScoreCanvas();

    public void paintLeftButton(Graphics g, int colorId, ScoreCanvas canvas);

    public void paintRightButton(Graphics g, int colorId, ScoreCanvas canvas);
}
