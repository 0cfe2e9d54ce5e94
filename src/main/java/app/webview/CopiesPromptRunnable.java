/*
 * Runs on the UI thread for the web bridge, and only when kind is 1 does it open a numeric prompt
 * for a number of copies. Before the dialog is built, it files the page's callback name and
 * product id under a fresh request code in the activity. That same code goes to the cancel-button
 * listener, the cancel listener and the show listener, so whichever path ends the prompt can look
 * the request up.
 */
package app.webview;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * UI-thread work of the web bridge, chosen by {@code kind}: 1 keeps a copies request and asks
 * for the number of copies.
 */
public final class CopiesPromptRunnable implements Runnable {
    public final WebAppBridge owner;
    public final String productId;
    public final String callback;
    public final int kind;

    public CopiesPromptRunnable(WebAppBridge owner, String productId, String callback, int kind) {
        this.owner = owner;
        this.productId = productId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            return;
        }
        MainActivity activity = owner.activity;
        // Post-increment hands out 0, 1, 2 and so on, so two prompts open at once never share a
        // key in copiesRequests.
        int code = activity.nextCopiesRequestCode++;
        activity.copiesRequests.put(code, new String[] { callback, productId });
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Broj kopija")
                .setMessage("Unesite broj kopija")
                .setView(input)
                // DialogShowListener replaces this listener so that invalid input keeps it open.
                .setPositiveButton("OK", null)
                .setNegativeButton("Otka\u017ei", new PostClickListener(owner, code))
                .setOnCancelListener(new PostCancelListener(owner, code))
                .setOnDismissListener(new DismissFocusListener(owner))
                .create();
        // The show listener is attached after create() so that it can be given the built dialog it
        // has to control.
        dialog.setOnShowListener(new DialogShowListener(code, dialog, input, owner));
        dialog.show();
    }
}
