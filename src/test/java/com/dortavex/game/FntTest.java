/*
 * A unit test that each glyph width table matches its bitmap sheet. For every character and width
 * pair it checks one width per character, that every width is positive, and that the widths sum to
 * the sheet's width in pixels, so glyph strips laid side by side fill the sheet with no gap or
 * overlap.
 */
package com.dortavex.game;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FntTest {

    /**
     * loadFonts picks the tables by the width of the sheet; each glyph has a width, and the
     * glyphs cover the sheet exactly.
     */
    @Test
    public void eachGlyphTableCoversTheSheetItIsPickedFor() {
        // E.g. the 240 digits: 12 + 5 + 11 × 8 = 106.
        check(Fnt.fntNumbers240, Fnt.fntNumbersW240, 106);
        check(Fnt.fntNumbers480, Fnt.fntNumbersW480, 191);
        check(Fnt.fntNumbers176, Fnt.fntNumbersW176, 79);
        check(Fnt.fntNumbers360, Fnt.fntNumbersW360, 148);
        check(Fnt.KFontChar240, Fnt.KFontCharXPos240, 925);
        check(Fnt.KFontChar480, Fnt.KFontCharXPos480, 1735);
        check(Fnt.KFontChar176, Fnt.KFontCharXPos176, 831);
        check(Fnt.KFontChar128, Fnt.KFontCharXPos128, 550);
        check(Fnt.KFontChar360, Fnt.KFontCharXPos360, 1331);
        check(Fnt.KFontCharInst240, Fnt.KFontCharXPosInst240, 831);
        check(Fnt.KFontCharInst480, Fnt.KFontCharXPosInst480, 1481);
        check(Fnt.KFontCharInst176, Fnt.KFontCharXPosInst176, 304);
        check(Fnt.KFontCharInst128, Fnt.KFontCharXPosInst128, 239);
        check(Fnt.KFontCharInst360, Fnt.KFontCharXPosInst360, 1162);
    }

    static void check(short[] chars, byte[] widths, int sheetWidth) {
        // BmpFont reads widths by the index found in chars, so a shorter width table would
        // overrun.
        assertEquals(chars.length, widths.length);
        int sum = 0;
        for (int i = 0; i < widths.length; i++) {
            // Widths are bytes, so a value above 127 would read as negative and fail here.
            assertTrue(widths[i] > 0);
            sum += widths[i];
        }
        // The sum is taken in an int, so bytes cannot overflow it.
        assertEquals(sheetWidth, sum);
    }
}
