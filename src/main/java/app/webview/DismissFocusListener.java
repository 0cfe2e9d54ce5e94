package app.webview;

import android.content.DialogInterface;

/**
 * Restores focus to the activity's web view when the dialog is dismissed.
 */
public final class DismissFocusListener implements DialogInterface.OnDismissListener {
    public final WebAppBridge owner;

    public DismissFocusListener(WebAppBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        // Gives focus back to the page once the prompt closes.
        owner.activity.webView.requestFocus();
    }
}
