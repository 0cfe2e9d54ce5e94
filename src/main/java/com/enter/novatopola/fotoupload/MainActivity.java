/*
 * Hosts the web page in one WebView that fills the activity, with JavaScript on and a bridge
 * object exposed to the page as Android. Start-up checks the network first: when online it loads
 * the start URL, and when offline it shows a dialog that either retries the check or leaves. The
 * activity also holds state shared with the bridge and the chrome client: the pending file-input
 * callback, answered from the picker result, and the open copies requests keyed by code.
 */
package com.enter.novatopola.fotoupload;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.webview.DialogActionListener;
import app.webview.FileChooserClient;
import app.webview.PageViewClient;
import app.webview.WebAppBridge;

/**
 * Shows the photo-upload web page in a full-screen WebView and serves its native requests.
 */
public class MainActivity extends ComponentActivity {

    public WebView webView;

    /** The page's pending file-input request, answered once by fileChooserLauncher. */
    public ValueCallback<Uri[]> filePathCallback;

    public ActivityResultLauncher<Intent> fileChooserLauncher;

    /** Open copies requests by request code: {callback, productId}. */
    public final SparseArray<String[]> copiesRequests = new SparseArray<>();

    /**
     * Starts at 0; CopiesPromptRunnable advances it and uses each value as the key of one copies
     * request.
     */
    public int nextCopiesRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because the AndroidX result API requires registration before the
        // activity is started; picker results come back through onFilesChosen.
        fileChooserLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onFilesChosen);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new FileChooserClient(this));
        // The page reaches the bridge as the global name Android, which also needs JavaScript
        // enabled above.
        webView.addJavascriptInterface(new WebAppBridge(this), "Android");
        loadStartPage();
    }

    /** "Try again" of the no-connection dialog. */
    public void onDialogConfirmed() {
        loadStartPage();
    }

    private void loadStartPage() {
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            webView.loadUrl(getString(R.string.start_url));
            return;
        }
        // setCancelable(false) stops back from dismissing this dialog, so the user has to pick
        // retry or leave.
        new AlertDialog.Builder(this)
                .setTitle("Nema internet konekcije")
                .setMessage("Proverite internet konekciju i poku\u0161ajte ponovo.")
                .setCancelable(false)
                .setPositiveButton("Poku\u0161aj ponovo", new DialogActionListener(0, this))
                .setNegativeButton("Iza\u0111i", new DialogActionListener(1, this))
                .show();
    }

    /**
     * Clip data is read before the single data URI because multi-select pickers put their items
     * there. A cancelled result or one with no intent or no URI passes null, which the WebView
     * treats as no files chosen. Clearing the callback afterwards sends a late or second result
     * out at the null check.
     */
    private void onFilesChosen(ActivityResult result) {
        if (filePathCallback == null) {
            return;
        }
        Uri[] uris = null;
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[] { data.getData() };
            }
        }
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }
}
