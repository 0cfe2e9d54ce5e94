/*
 * Exposes two methods to page JavaScript, and each hands its work to a runnable on the activity's
 * UI thread, because bridge calls arrive on a background thread.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * JavaScript bridge for web app communication, exposed to the page.
 */
public final class WebAppBridge {

    public final MainActivity activity; // enclosing activity

    public WebAppBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void promptCopies(String callback, String productId) {
        // productId and callback reach the runnable in the opposite order from this method's
        // parameters.
        activity.runOnUiThread(new CopiesPromptRunnable(this, productId, callback, 1));
    }

    @JavascriptInterface
    public void closeApplication() {
        activity.runOnUiThread(new ClosePromptRunnable(9, this));
    }
}
