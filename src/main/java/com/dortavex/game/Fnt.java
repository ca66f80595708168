/*
 * Constant character and width tables for the bitmap font sheets, one pair per screen size and per
 * font. All score tables share one digit array and all text tables share one punctuation, digit
 * and uppercase array, so the text fonts have no lowercase. The glyphs lie side by side in the
 * table's order, so glyph i starts at the sum of the widths before it. FntTest checks each width
 * table against its sheet width.
 */
package com.dortavex.game;

/**
 * Glyph tables of the bitmap fonts, one pair a screen size: the characters of a sheet in order,
 * and each one's width in pixels. The widths of a pair add up to the width of its sheet.
 */
public class Fnt {

    // the characters of the score sheets
    private static final short[] NUMBERS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    // the characters of the menu and instruction sheets
    private static final short[] TEXT = {' ', '!', '\'', '-', '.', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', '?',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    // sheet 106 px wide
    public static final short[] fntNumbers240 = NUMBERS;
    /**
     * 12 + 5 + 11 × 8 = 106, and '2' starts at 12 + 5 = 17.
     */
    public static final byte[] fntNumbersW240 = {12, 5, 12, 11, 11, 11, 11, 11, 11, 11};

    // sheet 191 px wide
    public static final short[] fntNumbers480 = NUMBERS;
    /**
     * 21 + 10 + 20 × 8 = 191.
     */
    public static final byte[] fntNumbersW480 = {21, 10, 20, 20, 20, 20, 20, 20, 20, 20};

    // sheet 79 px wide
    public static final short[] fntNumbers176 = NUMBERS;
    /**
     * 9 + 4 + 9 + 9 + 8 × 6 = 79.
     */
    public static final byte[] fntNumbersW176 = {9, 4, 9, 9, 8, 8, 8, 8, 8, 8};

    // sheet 148 px wide
    public static final short[] fntNumbers360 = NUMBERS;
    /**
     * 16 + 7 + 16 × 5 + 15 × 3 = 148.
     */
    public static final byte[] fntNumbersW360 = {16, 7, 16, 16, 16, 16, 16, 15, 15, 15};

    // sheet 925 px wide
    public static final short[] KFontChar240 = TEXT;
    /**
     * Order follows TEXT, so the space glyph is 11 px and 'M' 29 px wide here.
     */
    public static final byte[] KFontCharXPos240 = {11, 11, 11, 24, 11, 24, 11, 24, 24, 24, 24, 24, 24, 23, 23, 11, 23, 23, 23, 23, 23, 23, 23, 23, 23, 11, 23, 23, 23, 29, 23, 23, 23, 23, 23, 23, 23, 23, 23, 29, 23, 23, 23};

    // sheet 1735 px wide
    public static final short[] KFontChar480 = TEXT;
    /**
     * The same layout as the 240 table at a larger scale: the space is 21 px and 'M' and 'W' 56
     * px.
     */
    public static final byte[] KFontCharXPos480 = {21, 21, 21, 44, 21, 44, 21, 44, 44, 44, 44, 44, 44, 44, 44, 21, 44, 44, 44, 44, 43, 43, 43, 43, 43, 21, 43, 43, 43, 56, 43, 43, 43, 43, 43, 43, 43, 43, 43, 56, 43, 43, 43};

    // sheet 831 px wide
    public static final short[] KFontChar176 = TEXT;
    /**
     * The same values as KFontCharXPosInst240, but a separate array, so a change to one leaves the
     * other as it is.
     */
    public static final byte[] KFontCharXPos176 = {10, 10, 10, 21, 10, 21, 10, 21, 21, 21, 21, 21, 21, 21, 21, 10, 21, 21, 21, 21, 21, 21, 21, 21, 21, 10, 21, 21, 21, 27, 21, 21, 21, 21, 21, 21, 20, 20, 20, 26, 20, 20, 20};

    // sheet 550 px wide
    public static final short[] KFontChar128 = TEXT;
    /**
     * The smallest menu font: the space is 6 px and most letters 14 px.
     */
    public static final byte[] KFontCharXPos128 = {6, 6, 6, 14, 6, 14, 6, 14, 14, 14, 14, 14, 14, 14, 14, 6, 14, 14, 14, 14, 14, 14, 14, 14, 14, 6, 14, 14, 14, 18, 14, 14, 14, 14, 14, 14, 14, 14, 14, 17, 13, 13, 13};

    // sheet 1331 px wide
    public static final short[] KFontChar360 = TEXT;
    public static final byte[] KFontCharXPos360 = {16, 16, 16, 34, 16, 34, 16, 34, 34, 34, 34, 34, 34, 34, 34, 16, 34, 33, 33, 33, 33, 33, 33, 33, 33, 16, 33, 33, 33, 43, 33, 33, 33, 33, 33, 33, 33, 33, 33, 43, 33, 33, 33};

    // sheet 831 px wide
    public static final short[] KFontCharInst240 = TEXT;
    /**
     * The instruction sheet for 240 px has the same widths and the same 831 px sheet width as the
     * menu table for 176 px.
     */
    public static final byte[] KFontCharXPosInst240 = {10, 10, 10, 21, 10, 21, 10, 21, 21, 21, 21, 21, 21, 21, 21, 10, 21, 21, 21, 21, 21, 21, 21, 21, 21, 10, 21, 21, 21, 27, 21, 21, 21, 21, 21, 21, 20, 20, 20, 26, 20, 20, 20};

    // sheet 1481 px wide
    public static final short[] KFontCharInst480 = TEXT;
    public static final byte[] KFontCharXPosInst480 = {18, 18, 18, 37, 18, 37, 18, 37, 37, 37, 37, 37, 37, 37, 37, 18, 37, 37, 37, 37, 37, 37, 37, 37, 37, 18, 37, 37, 37, 49, 37, 37, 37, 37, 37, 37, 37, 37, 37, 49, 37, 37, 36};

    // sheet 304 px wide
    public static final short[] KFontCharInst176 = TEXT;
    /**
     * At these widths a one-byte error moves every later glyph start on the 304 px sheet.
     */
    public static final byte[] KFontCharXPosInst176 = {3, 3, 3, 8, 3, 8, 3, 8, 8, 8, 8, 8, 8, 8, 8, 3, 8, 8, 8, 8, 8, 8, 8, 8, 8, 3, 8, 8, 8, 10, 8, 8, 8, 8, 7, 7, 7, 7, 7, 9, 7, 7, 7};

    // sheet 239 px wide
    public static final short[] KFontCharInst128 = TEXT;
    /**
     * The smallest instruction font: 2 px punctuation and 6 to 8 px letters, 239 px in total.
     */
    public static final byte[] KFontCharXPosInst128 = {2, 2, 2, 7, 2, 7, 2, 7, 7, 7, 6, 6, 6, 6, 6, 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2, 6, 6, 6, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6};

    // sheet 1162 px wide
    public static final short[] KFontCharInst360 = TEXT;
    /**
     * Each table holds 43 widths, one per entry of TEXT.
     */
    public static final byte[] KFontCharXPosInst360 = {14, 14, 14, 30, 14, 30, 14, 29, 29, 29, 29, 29, 29, 29, 29, 14, 29, 29, 29, 29, 29, 29, 29, 29, 29, 14, 29, 29, 29, 38, 29, 29, 29, 29, 29, 29, 29, 29, 29, 38, 29, 29, 29};
}
