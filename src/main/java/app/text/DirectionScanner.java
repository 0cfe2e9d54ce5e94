package app.text;

/**
 * Reads the Unicode directionality of a text code point by code point, for {@link BidiFormatter}.
 */
public final class DirectionScanner {

    /** Character.getDirectionality of every char below 1792. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[1792];

    static {
        for (int c = 0; c < DIRECTIONALITY_CACHE.length; c++) {
            DIRECTIONALITY_CACHE[c] = Character.getDirectionality(c);
        }
    }

    public final CharSequence text;

    public final int length;

    public int charIndex;

    public char lastChar;

    public DirectionScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps charIndex back over one code point (a surrogate pair as one) and returns its
     * directionality.
     */
    public byte previousDirectionality() {
        lastChar = text.charAt(--charIndex);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, charIndex + 1);
            charIndex -= Character.charCount(codePoint) - 1;
            return Character.getDirectionality(codePoint);
        }
        return lastChar < DIRECTIONALITY_CACHE.length
                ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
