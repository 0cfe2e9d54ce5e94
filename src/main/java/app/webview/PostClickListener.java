package app.webview;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog click listener that posts a result of -1 for the given request code to the
 * activity's web view.
 */
public final class PostClickListener implements DialogInterface.OnClickListener {
    public final WebAppBridge owner;
    public final int code;

    public PostClickListener(WebAppBridge owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        View w = owner.activity.webView;
        // With no web view, the click is dropped and no result is posted.
        if (w == null) {
            return;
        }
        // -1 marks a dismissed prompt; DialogOkListener only posts counts of 1 or more.
        w.post(new CopiesResultRunnable(owner, code, -1));
    }
}
