package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {

    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void unicodeWrapEmbedsTextOfTheOtherDirection() {
        assertEquals("\u200e\u202b" + HEBREW + "\u202c\u200e",
                BidiFormatter.LTR_INSTANCE.unicodeWrap(HEBREW).toString());
        assertEquals("\u200f\u202aabc\u202c\u200f",
                BidiFormatter.RTL_INSTANCE.unicodeWrap("abc").toString());
    }

    @Test
    public void textInTheContextsDirectionIsNotWrapped() {
        assertEquals("abc", BidiFormatter.LTR_INSTANCE.unicodeWrap("abc").toString());
        assertEquals(HEBREW, BidiFormatter.RTL_INSTANCE.unicodeWrap(HEBREW).toString());
        assertEquals(null, BidiFormatter.LTR_INSTANCE.unicodeWrap(null));
    }

    @Test
    public void strongDirectionsFollowTheEmbeddings() {
        assertEquals(-1, BidiFormatter.firstStrongDirection("12 abc " + HEBREW));
        assertEquals(1, BidiFormatter.lastStrongDirection("abc " + HEBREW + " 12"));
        assertEquals(0, BidiFormatter.firstStrongDirection("12 ?"));
        assertEquals(0, BidiFormatter.lastStrongDirection(""));
        // RLE a PDF b: the content sits in a right-to-left embedding.
        assertEquals(1, BidiFormatter.firstStrongDirection("\u202ba\u202cb"));
        // a RLE b PDF, read from the end.
        assertEquals(1, BidiFormatter.lastStrongDirection("a\u202bb\u202c"));
        // RLE LRE PDF b: walks back from b to the opener of its level.
        assertEquals(1, BidiFormatter.firstStrongDirection("\u202b\u202a\u202cb"));
        // A right-to-left letter outside the BMP ends the text as one code point.
        assertEquals(1, BidiFormatter.lastStrongDirection("a\ud802\udd00"));
    }
}
