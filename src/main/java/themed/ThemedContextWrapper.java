package themed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context that applies a theme over its base context, and remembers which.
 */
public class ThemedContextWrapper extends ContextThemeWrapper {

    public final int themeResource;

    public ThemedContextWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
