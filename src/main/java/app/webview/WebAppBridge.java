package app.webview;

import android.webkit.JavascriptInterface;

import androidx.emoji2.text.n_2;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * JavaScript bridge for web app communication, exposed to the page.
 */
public final class WebAppBridge {

    public final MainActivity activity; // enclosing activity

    public WebAppBridge(MainActivity activity) {
        this.activity = activity;
    }

    @android.webkit.JavascriptInterface
    public void promptCopies(String callback, String productId) {
        MainActivity primary = activity;
        // JavaScript-interface methods run off the UI thread, so the prompt is handed to
        // runOnUiThread.
        primary.runOnUiThread(new n_2(this, productId, callback, 1));
    }

    @JavascriptInterface
    public void closeApplication() {
        MainActivity primary = activity;
        // The exit also runs on the UI thread.
        primary.runOnUiThread(new androidx.activity.d_2(9, this));
    }
}
