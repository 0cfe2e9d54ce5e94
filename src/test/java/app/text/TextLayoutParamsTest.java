/*
 * Checks that TextLayoutParams built from a paint, direction, break strategy and hyphenation
 * frequency equals one copied from the platform's PrecomputedText.Params made from the same
 * settings, with equal hash codes and a toString framed by text size at the start and break
 * settings at the end. It also checks that changing just one of text size, direction, break
 * strategy or paint locale makes two params unequal.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.text.LineBreaker;
import android.text.Layout;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutParamsTest {

    /**
     * Fresh paint per call, so tests that compare params never share one mutable paint.
     */
    private static TextPaint paint(float size) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        return paint;
    }

    @Test
    public void paramsFromSettingsMatchThePlatformsParams() {
        TextPaint paint = paint(14f);
        TextLayoutParams built = new TextLayoutParams(paint, TextDirectionHeuristics.RTL,
                LineBreaker.BREAK_STRATEGY_BALANCED, Layout.HYPHENATION_FREQUENCY_FULL);
        PrecomputedText.Params platform = new PrecomputedText.Params.Builder(paint)
                .setTextDirection(TextDirectionHeuristics.RTL)
                .setBreakStrategy(LineBreaker.BREAK_STRATEGY_BALANCED)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                .build();
        TextLayoutParams copied = new TextLayoutParams(platform);

        assertEquals(built, copied);
        assertEquals(built.hashCode(), copied.hashCode());
        assertTrue(built.toString(), built.toString().startsWith("{textSize=14.0, "));
        // BREAK_STRATEGY_BALANCED and HYPHENATION_FREQUENCY_FULL both have the int value 2, hence
        // the two 2s.
        assertTrue(built.toString(), built.toString().endsWith(", breakStrategy=2, hyphenationFrequency=2}"));
    }

    @Test
    public void paramsDifferWhenOneSettingDiffers() {
        // The plain 1s are the break strategy and hyphenation frequency arguments, kept equal in
        // every variant except the one being changed.
        TextLayoutParams base = new TextLayoutParams(paint(14f), TextDirectionHeuristics.LTR, 1, 1);
        assertEquals(base, new TextLayoutParams(paint(14f), TextDirectionHeuristics.LTR, 1, 1));
        assertNotEquals(base, new TextLayoutParams(paint(15f), TextDirectionHeuristics.LTR, 1, 1));
        assertNotEquals(base, new TextLayoutParams(paint(14f), TextDirectionHeuristics.RTL, 1, 1));
        assertNotEquals(base, new TextLayoutParams(paint(14f), TextDirectionHeuristics.LTR, 0, 1));
        // Same size and direction as base, so only the locale list differs.
        TextPaint french = paint(14f);
        french.setTextLocales(android.os.LocaleList.forLanguageTags("fr"));
        assertNotEquals(base, new TextLayoutParams(french, TextDirectionHeuristics.LTR, 1, 1));
    }
}
