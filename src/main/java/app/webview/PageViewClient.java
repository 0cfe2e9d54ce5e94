/*
 * Keeps link navigation inside the WebView, resets the scroll position to the top after each page
 * load and logs load errors.
 */
package app.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads http(s) links inside the WebView, ignores other schemes and logs load errors.
 */
public final class PageViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.scrollTo(0, 0);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("FotoUploadApp", "WebView Error: " + description + " - " + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        }
        // Always returns true, so the WebView never navigates on its own: http and https links are
        // loaded explicitly, and any other scheme is dropped.
        return true;
    }
}
