/*
 * Returns a context that applies the materialThemeOverlay style found in the given attributes
 * while keeping any theme set directly on the view on top of it. A zero overlay id, or a context
 * already wrapped with the same id, comes back unchanged, so repeated wrapping does not stack the
 * same overlay. Otherwise a ThemedContextWrapper carries the overlay. The view's android:theme, or
 * failing that the app theme attribute, is then applied over it with force set.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.enter.novatopola.fotoupload.R;

import themed.ThemedContextWrapper;

public abstract class ThemeOverlayHelper {

    public static final int[] THEME_ATTRIBUTES = {android.R.attr.theme, R.attr.theme};

    public static final int[] MATERIAL_THEME_OVERLAY_ATTR = {R.attr.materialThemeOverlay};

    public static Context wrap(
            Context originalContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta =
                originalContext.obtainStyledAttributes(
                        attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        int themeOverlayResourceId = ta.getResourceId(0, 0);
        ta.recycle();
        boolean isAlreadyWrapped =
                originalContext instanceof ThemedContextWrapper
                        && ((ThemedContextWrapper) originalContext).themeResource == themeOverlayResourceId;
        if (themeOverlayResourceId == 0 || isAlreadyWrapped) {
            return originalContext;
        }
        ThemedContextWrapper wrappedContext =
                new ThemedContextWrapper(originalContext, themeOverlayResourceId);
        TypedArray ta1 = originalContext.obtainStyledAttributes(attrs, THEME_ATTRIBUTES);
        int androidThemeResourceId = ta1.getResourceId(0, 0);
        int appCompatThemeResourceId = ta1.getResourceId(1, 0);
        ta1.recycle();
        // android:theme wins when both theme attributes are set.
        int themeResourceId =
                androidThemeResourceId == 0 ? appCompatThemeResourceId : androidThemeResourceId;
        if (themeResourceId != 0) {
            wrappedContext.getTheme().applyStyle(themeResourceId, true);
        }
        return wrappedContext;
    }
}
