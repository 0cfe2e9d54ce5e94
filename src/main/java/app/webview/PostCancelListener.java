package app.webview;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog cancel listener that posts a result of -1 for the given request code to the
 * activity's web view.
 */
public final class PostCancelListener implements DialogInterface.OnCancelListener {
    public final WebAppBridge owner;
    public final int code;

    public PostCancelListener(WebAppBridge owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        View w = owner.activity.webView;
        // With no web view, the cancel is dropped and no result is posted.
        if (w == null) {
            return;
        }
        // -1 marks a dismissed prompt; DialogOkListener only posts counts of 1 or more.
        w.post(new CopiesResultRunnable(owner, code, -1));
    }
}
