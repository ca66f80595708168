/*
 * Two static ints read by layout code for the screen size; both are zero until set.
 */
package com.dortavex.game;

/**
 * Screen size shared by all layout code. MainGameCanvas.getResolution sets it from the canvas.
 */
public class Defines {

    public static int WIDTH;
    public static int HEIGHT;
}
