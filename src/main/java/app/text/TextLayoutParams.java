/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used to lay out text.
 * An instance is built either from separate values or from a PrecomputedText.Params. equals and
 * hashCode compare the paint's text attributes rather than the paint's identity, branching on the
 * API level for locale lists and for the two layout integers. toString prints the same attributes
 * for logging.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/** A collection of style configuration parameters to the text layout. */
public final class TextLayoutParams {

    public final TextPaint paint;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public TextLayoutParams(
            TextPaint paint,
            TextDirectionHeuristic textDirection,
            int breakStrategy,
            int hyphenationFrequency) {
        // Runs only on API 29 and later, chaining the settings onto Params.Builder. The fields below
        // are stored on every level.
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDirection)
                    .build();
        }
        this.paint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    public final TextDirectionHeuristic textDirection;

    /**
     * Copies the paint, direction, break strategy and hyphenation frequency out of an existing
     * PrecomputedText.Params.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) o;
        // The two layout integers count only on API 23 and later; below that, instances differing
        // only in these values compare equal.
        if (Build.VERSION.SDK_INT >= 23
                && (breakStrategy != other.breakStrategy
                        || hyphenationFrequency != other.hyphenationFrequency)) {
            return false;
        }
        // Paint attributes are compared one by one rather than through paint equality;
        // TextUtils.equals treats two null font feature settings as equal.
        if (paint.getTextSize() != other.paint.getTextSize()
                || paint.getTextScaleX() != other.paint.getTextScaleX()
                || paint.getTextSkewX() != other.paint.getTextSkewX()
                || paint.getLetterSpacing() != other.paint.getLetterSpacing()
                || !TextUtils.equals(
                        paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings())
                || paint.getFlags() != other.paint.getFlags()) {
            return false;
        }
        // API 24 and later compare the whole locale list, and earlier levels compare the single
        // text locale.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!other.paint.getTextLocales().equals(paint.getTextLocales())) {
                return false;
            }
        } else if (!paint.getTextLocale().equals(other.paint.getTextLocale())) {
            return false;
        }
        // Two null typefaces count as equal, and a null typeface never equals a non-null one.
        if (paint.getTypeface() == null) {
            if (other.paint.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(other.paint.getTypeface())) {
            return false;
        }
        // Direction heuristics are compared by reference, not by value.
        return textDirection == other.textDirection;
    }

    public int hashCode() {
        // Both branches hash the same attributes in the same order and differ only in locale list
        // versus single locale, mirroring the locale split in equals.
        if (Build.VERSION.SDK_INT >= 24) {
            return Objects.hash(
                    paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocales(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    textDirection,
                    breakStrategy,
                    hyphenationFrequency);
        }
        return Objects.hash(
                paint.getTextSize(),
                paint.getTextScaleX(),
                paint.getTextSkewX(),
                paint.getLetterSpacing(),
                paint.getFlags(),
                paint.getTextLocale(),
                paint.getTypeface(),
                paint.isElegantTextHeight(),
                textDirection,
                breakStrategy,
                hyphenationFrequency);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.append(", textLocale=" + paint.getTextLocales());
        } else {
            builder.append(", textLocale=" + paint.getTextLocale());
        }
        builder.append(", typeface=" + paint.getTypeface());
        // Font variation settings are printed only on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + textDirection);
        builder.append(", breakStrategy=" + breakStrategy);
        builder.append(", hyphenationFrequency=" + hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
