package app.text;

/**
 * Tells whether a text is right-to-left.
 */
public interface DirectionHeuristic {

    boolean isRtl(CharSequence text, int length);
}
