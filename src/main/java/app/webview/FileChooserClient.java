/*
 * Answers a page's file-input request by opening an image picker through the activity's
 * fileChooserLauncher. The WebView's callback is kept in activity.filePathCallback until a result
 * arrives. If launching the full chooser throws, a plain ACTION_GET_CONTENT chooser is tried
 * instead. If that also throws, the callback is dropped and false is returned.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * Handles the HTML file-input picker.
 */
public final class FileChooserClient extends WebChromeClient {

    public final MainActivity activity; // enclosing activity

    public FileChooserClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells the WebView its callback will be answered later; returning false hands
     * the request back with no callback held.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           FileChooserParams fileChooserParams) {
        Log.d("FotoUploadApp", "onShowFileChooser called");
        // Cancel any pending request before taking the new callback
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        // Build the picker intent from WebView's params, limited to images with multi-select
        Intent intent = fileChooserParams.createIntent();
        // setType replaces whatever type createIntent set, and EXTRA_MIME_TYPES then narrows the
        // choice to JPEG and PNG.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png", "image/jpg" });
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // Ensure proper flags for Android 7+ (API 24+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }

        try {
            // Any exception from launch sends control to the fallback, not only a missing
            // activity.
            activity.fileChooserLauncher.launch(Intent.createChooser(intent, "Izaberi fotografije"));
            return true;
        } catch (Exception e) {
            Log.e("FotoUploadApp", "Error starting file chooser: " + e.getMessage());
            // Fallback to basic intent
            Intent basicIntent = new Intent(Intent.ACTION_GET_CONTENT);
            basicIntent.addCategory(Intent.CATEGORY_OPENABLE);
            basicIntent.setType("image/*");
            basicIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                basicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            try {
                activity.fileChooserLauncher.launch(Intent.createChooser(basicIntent, "Izaberi fotografije"));
                return true;
            } catch (Exception e2) {
                Log.e("FotoUploadApp", "Fallback also failed: " + e2.getMessage());
                // Clearing the field leaves no callback held once false is returned.
                activity.filePathCallback = null;
                return false;
            }
        }
    }
}
