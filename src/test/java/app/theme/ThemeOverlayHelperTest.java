/*
 * Tests ThemeOverlayHelper.wrap, which reads materialThemeOverlay from a view's attributes and
 * wraps the context in a ThemedContextWrapper carrying that overlay, with a theme attribute on the
 * view applied over it. Wrapping a context that already carries the same overlay returns it
 * unchanged, and attributes without an overlay return the given context itself.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.enter.novatopola.fotoupload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import themed.ThemedContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static AttributeSet overlay(String style) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, style).build();
    }

    /**
     * resolveRefs is true, so data holds the final colour instead of a reference to another
     * resource.
     */
    private static int backgroundColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void wrapsInTheOverlayAndReappliesTheViewsTheme() {
        Context dark = ThemeOverlayHelper.wrap(
                context, overlay("@android:style/ThemeOverlay.Material.Dark"), 0, 0);
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ThemedContextWrapper) dark).themeResource);
        // The dark overlay changes the resolved background colour to its dark value.
        assertEquals(0xff303030, backgroundColor(dark));

        // The view's own android:theme is given alongside the dark overlay.
        AttributeSet withTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .addAttribute(android.R.attr.theme, "@android:style/ThemeOverlay.Material.Light")
                .build();
        // The light theme from android:theme wins over the dark overlay, giving the light
        // background.
        assertEquals(0xfffafafa, backgroundColor(ThemeOverlayHelper.wrap(context, withTheme, 0, 0)));
    }

    @Test
    public void contextIsKeptWithoutANewOverlay() {
        AttributeSet dark = overlay("@android:style/ThemeOverlay.Material.Dark");
        Context wrapped = ThemeOverlayHelper.wrap(context, dark, 0, 0);
        // Same overlay on an already wrapped context returns the same object, so wrappers don't
        // stack.
        assertSame(wrapped, ThemeOverlayHelper.wrap(wrapped, dark, 0, 0));
        assertSame(context, ThemeOverlayHelper.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
