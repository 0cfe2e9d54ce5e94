/*
 * Works out the first and last strong direction of a piece of text and wraps the text in Unicode
 * marks and embeddings for a left-to-right or right-to-left context. firstStrongDirection scans
 * forward and lastStrongDirection scans backward. Both track embedding depth through LRE, RLE,
 * LRO, RLO and PDF characters. unicodeWrap combines these results with a direction heuristic to
 * choose a leading mark, an optional embedding around the text and a trailing mark. The two shared
 * instances differ only in their immutable context flag.
 */
package app.text;

import android.text.SpannableStringBuilder;

/**
 * Wraps text in Unicode bidi formatting characters so that it is displayed properly, without
 * garbling, in a left-to-right or right-to-left context.
 */
public final class BidiFormatter {

    public static final BidiFormatter LTR_INSTANCE;

    public static final String LRM_STRING;

    public static final BidiFormatter RTL_INSTANCE;

    public static final String RLM_STRING;

    /**
     * True when the surrounding text runs right to left; unicodeWrap compares the text's judged
     * direction against this flag to decide on embedding and marks.
     */
    public final boolean rtlContext;

    /**
     * Scans the text backwards and returns -1 if it ends in left-to-right text, 1 if it ends in
     * right-to-left text, or 0 if that cannot be told.
     */
    public static int lastStrongDirection(CharSequence str) {
        // Setting charIndex to the length starts the walk at the end of the text; the loop ends
        // only once previousDirectionality has brought charIndex down to 0.
        DirectionScanner dirTypeForward = new DirectionScanner(str);
        dirTypeForward.charIndex = dirTypeForward.length;
        // Scanning backward, a PDF opens an embedding (level up) and its LRE, RLE, LRO or RLO
        // closes it (level down); lastNonEmptyEmbeddingLevel records the depth of the first
        // non-ignored character met, from the end, that sits inside an embedding.
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (dirTypeForward.charIndex > 0) {
            switch (dirTypeForward.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    // boundary neutral: ignored
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // An opener at the recorded depth decides the result: for "x", RLE, "y", PDF
                    // the PDF lifts the level to 1, "y" records 1, and the RLE returns 1 even
                    // though "y" is left to right.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                default:
                    // At depth 0 this writes 0 again, so neutral and weak characters there do not
                    // stop the scan; inside an embedding they mark that embedding as the deciding
                    // one.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        // Reached for empty text, or when every character at depth 0 is neutral or weak.
        return 0;
    }

    static {
        // U+200E is the left-to-right mark and U+200F is the right-to-left mark.
        LTR_INSTANCE = new BidiFormatter(false);
        RTL_INSTANCE = new BidiFormatter(true);
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
    }

    public BidiFormatter(boolean rtlContext) {
        this.rtlContext = rtlContext;
    }

    /**
     * Scans the text forwards and returns -1 if it starts with left-to-right text, 1 if it starts
     * with right-to-left text, or 0 if that cannot be told.
     */
    public static int firstStrongDirection(CharSequence str) {
        DirectionScanner dirTypeBackward = new DirectionScanner(str);
        dirTypeBackward.charIndex = 0;
        byte dirType;
        int embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        int embeddingLevel = 0;
        while (true) {
            int i = dirTypeBackward.charIndex;
            if (i >= dirTypeBackward.length) {
                break;
            }
            // Once a non-ignored character has been found inside an embedding, the forward scan
            // stops; at depth 0 a strong character returns at once.
            if (firstNonEmptyEmbeddingLevel != 0) {
                break;
            }
            CharSequence charSequence = dirTypeBackward.text;
            char charAt = charSequence.charAt(i);
            dirTypeBackward.lastChar = charAt;
            // Decoding happens inline rather than through the scanner: a high surrogate advances
            // by the code point's char count, and chars below the cache length take their
            // directionality from DirectionScanner.DIRECTIONALITY_CACHE.
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(charSequence, dirTypeBackward.charIndex);
                dirTypeBackward.charIndex += Character.charCount(codePointAt);
                dirType = Character.getDirectionality(codePointAt);
            } else {
                dirTypeBackward.charIndex++;
                dirType = charAt < DirectionScanner.DIRECTIONALITY_CACHE.length
                        ? DirectionScanner.DIRECTIONALITY_CACHE[charAt] : Character.getDirectionality(charAt);
            }
            if (dirType == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                if (embeddingLevel == 0) {
                    return -1;
                }
                firstNonEmptyEmbeddingLevel = embeddingLevel;
            } else if (dirType != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    && dirType != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                if (dirType != Character.DIRECTIONALITY_BOUNDARY_NEUTRAL) {
                    switch (dirType) {
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                            embeddingLevel++;
                            // embeddingLevelDir keeps the direction of the last opener seen; a PDF
                            // resets it to 0, which leaves the walk below to find which opener is
                            // still active.
                            embeddingLevelDir = -1;
                            break;
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                            embeddingLevel++;
                            embeddingLevelDir = 1;
                            break;
                        case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                            embeddingLevel--;
                            embeddingLevelDir = 0;
                            break;
                        default:
                            firstNonEmptyEmbeddingLevel = embeddingLevel;
                            break;
                    }
                }
            } else if (embeddingLevel == 0) {
                return 1;
            } else {
                firstNonEmptyEmbeddingLevel = embeddingLevel;
            }
        }
        // Empty input, or text with only neutral or weak characters at depth 0, yields 0.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that opened the first non-empty level
        while (dirTypeBackward.charIndex > 0) {
            // Trace for RLE, LRE, PDF, "a": the forward scan ends at level 1 with direction 0.
            // Walking back, the PDF raises the level to 2. The LRE lowers it to 1 because 2 does
            // not match 1. The RLE then matches level 1 and returns 1. Characters of other types
            // are skipped here.
            switch (dirTypeBackward.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        DirectionHeuristic textDir = TextDirections.DEFAULT_HEURISTIC;
        if (str == null) {
            return null;
        }
        boolean isRtl = textDir.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        DirectionHeuristic textIsRtl = isRtl ? TextDirections.RTL : TextDirections.LTR;
        boolean isRtl2 = textIsRtl.isRtl(str, str.length());
        String mark = "";
        // In a left-to-right context an LRM leads when the text is judged right to left or starts
        // with right-to-left text. In a right-to-left context an RLM leads unless the text is
        // judged right to left and does not start left to right. mark is still empty here and is
        // reused for the trailing mark.
        String mark2 = !rtlContext && (isRtl2 || firstStrongDirection(str) == 1) ? LRM_STRING : (!rtlContext || (isRtl2 && firstStrongDirection(str) != -1)) ? mark : RLM_STRING;
        result.append(mark2);
        // Text whose judged direction differs from the context is wrapped in U+202B (right-to-left
        // embedding) or U+202A (left-to-right embedding) and closed with U+202C (pop directional
        // formatting).
        if (isRtl != this.rtlContext) {
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }
        DirectionHeuristic textIsRtl2 = isRtl ? TextDirections.RTL : TextDirections.LTR;
        boolean isRtl3 = textIsRtl2.isRtl(str, str.length());
        // The trailing mark mirrors the leading one but uses the last strong direction instead of
        // the first; when neither branch applies, mark stays empty and nothing visible is
        // appended.
        if (!this.rtlContext && (isRtl3 || lastStrongDirection(str) == 1)) {
            mark = LRM_STRING;
        } else if (this.rtlContext && (!isRtl3 || lastStrongDirection(str) == -1)) {
            mark = RLM_STRING;
        }
        result.append(mark);
        return result;
    }
}
