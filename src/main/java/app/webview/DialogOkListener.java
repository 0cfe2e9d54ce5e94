/*
 * Parses the trimmed input as an int; unparsable text or a value below 1 sets an error on the
 * field and leaves the dialog open. A valid count is posted to the web view inside a
 * CopiesResultRunnable, and the dialog is then dismissed.
 */
package app.webview;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Positive button of the copies dialog: validates the copy-count input and posts the
 * confirmed quantity to the activity's web view.
 */
public final class DialogOkListener implements View.OnClickListener {
    public final WebAppBridge owner;
    public final AlertDialog dialog;
    public final EditText input;
    public final int code;

    public DialogOkListener(int code, AlertDialog dialog, EditText input, WebAppBridge owner) {
        this.owner = owner;
        this.input = input;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // For example " 3 " becomes 3 and is accepted, while "0" and "abc" are rejected.
        String t = input.getText().toString().trim();
        int n;
        try {
            n = Integer.parseInt(t);
        } catch (NumberFormatException ex) {
            input.setError("Unesite broj ve\u0107i od 0");
            return;
        }
        if (n < 1) {
            input.setError("Unesite broj ve\u0107i od 0");
            return;
        }
        View w = owner.activity.webView;
        // With no web view the count is dropped, but the dialog still closes.
        if (w != null) {
            w.post(new CopiesResultRunnable(owner, code, n));
        }
        dialog.dismiss();
    }
}
