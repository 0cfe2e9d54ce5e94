package app.text;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * The direction heuristics of {@link BidiFormatter}, handed on to the platform's.
 */
public final class TextDirections {

    /** Never right-to-left. */
    public static final DirectionHeuristic LTR = of(TextDirectionHeuristics.LTR);

    /** Always right-to-left. */
    public static final DirectionHeuristic RTL = of(TextDirectionHeuristics.RTL);

    /** The first strong character decides; left-to-right when there is none. */
    public static final DirectionHeuristic DEFAULT_HEURISTIC = of(TextDirectionHeuristics.FIRSTSTRONG_LTR);

    private TextDirections() {
    }

    private static DirectionHeuristic of(TextDirectionHeuristic platform) {
        return (text, length) -> platform.isRtl(text, 0, length);
    }
}
