package androidx.emoji2.text;

import android.os.LocaleList;

/**
 * Locale list comparison for app.text.TextLayoutParams.
 */
public final class a0_2 {

    private a0_2() {
    }

    /** Tells whether the two locale lists are equal. */
    public static boolean v(LocaleList first, LocaleList second) {
        return first.equals(second);
    }
}
