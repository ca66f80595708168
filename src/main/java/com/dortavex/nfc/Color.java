package com.dortavex.nfc;

/**
 * Color Interface Used to Store the Color Code Which is used in Application
 */
public interface Color {

    /**
     * It Refer to Color Black
     */
    public static final int   BLACK = 0x00000000;
    /**
     * It Refer to Color white
     */
    public static final int   WHITE = 0x00FFFFFF;
    /**
     * It Refer to Color Pink
     */
    public static final int   PINK = 0x00FF00FF;
    /**
     * It Refer to Color cyan 
     */
    public static final int   CYAN = 0x0000FFFF;
    /**
     * It Refer to Color Blue
     */
    public static final int   BLUE = 0x000000FF;
    /**
     * It Refer to Color Dark Blue
     */
    public static final int   DARKBLUE = 0x000000A0;
    /**
     * It Refer to Color Light Green
     */
    public static final int   LIGHTGREEN        = 0x00ADD8E6;
    /**
     * It Refer to Color Purple
     */
    public static final int   PURPLE = 0x00800080;
    /**
     * It Refer to Color Yellow
     */
    public static final int   YELLOW = 0x00FFFF00;
    /**
     * It Refer to Color Lime
     */
    public static final int   LIME = 0x0000FF00;
    /**
     * It Refer to Color Fuschia
     */
    public static final int   FUSCHIA = 0x00FF00FF;
    /**
     * It Refer to Color Silver
     */
    public static final int   SILVER = 0x00C0C0C0;
    /**
     * It Refer to Color Grey
     */
    public static final int   GREY = 0x00808080;
    /**
     * It Refer to Color Orange
     */
    public static final int   ORANGE = 0x00FFA500;
    /**
     * It Refer to Color Brown
     */
    public static final int   BROWN = 0x00A52A2A;
    /**
     * It Refer to Color Maroon
     */
    public static final int   MAROON = 0x00800000;
    /**
     * It Refer to Color Green
     */
    public static final int   GREEN = 0x00008000;
    /**
     * It Refer to Color Olive
     */
    public static final int   OLIVE = 0x00808000;
}
