/*
 * A static helper that resizes an image by nearest-neighbour sampling. It copies every source
 * pixel into an int array and fills a new ARGB array of the target size, so it briefly holds both
 * pixel buffers in memory.
 */
package com.dortavex.nfc;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the framework's screens and the game.
 */
public class CommanFunctions {

    /**
     * Resizes an image to w x h by picking the nearest source pixel; transparency is kept.
     * @param src Image to resize.
     * @param w New width.
     * @param h New height.
     * @return The resized image.
     */
    public static Image scale(Image src, int w, int h) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcRgb = new int[srcW * srcH];
        src.getRGB(srcRgb, 0, srcW, 0, 0, srcW, srcH);
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Integer division picks the source row, e.g. 100 source rows drawn into 240: y = 239
            // gives 239 × 100 / 240 = 99, the last row.
            int srcY = y * srcH / h;
            for (int x = 0; x < w; x++) {
                // Columns map the same way; shrinking skips pixels and enlarging repeats them.
                rgb[y * w + x] = srcRgb[srcY * srcW + x * srcW / w];
            }
        }
        // Passing true keeps the alpha channel copied by getRGB.
        return Image.createRGBImage(rgb, w, h, true);
    }
}
