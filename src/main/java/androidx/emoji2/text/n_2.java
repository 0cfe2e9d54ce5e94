package androidx.emoji2.text;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.enter.novatopola.fotoupload.MainActivity;

import app.webview.DialogShowListener;
import app.webview.DismissFocusListener;
import app.webview.PostCancelListener;
import app.webview.PostClickListener;
import app.webview.WebAppBridge;

/**
 * UI-thread work of the web bridge, chosen by {@code kind}: 1 keeps a copies request and asks
 * for the number of copies.
 */
public final class n_2 implements Runnable {
    public final WebAppBridge owner;
    public final String productId;
    public final String callback;
    public final int kind;

    public n_2(WebAppBridge owner, String productId, String callback, int kind) {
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
        MainActivity primary = owner.activity;
        int code = primary.nextCopiesRequestCode++;
        primary.copiesRequests.put(code, new String[] { callback, productId });
        EditText input = new EditText(primary);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = new AlertDialog.Builder(primary)
                .setTitle("Broj kopija")
                .setMessage("Unesite broj kopija")
                .setView(input)
                // DialogShowListener replaces this listener so that invalid input keeps it open.
                .setPositiveButton("OK", null)
                .setNegativeButton("Otka\u017ei", new PostClickListener(owner, code))
                .setOnCancelListener(new PostCancelListener(owner, code))
                .setOnDismissListener(new DismissFocusListener(owner))
                .create();
        dialog.setOnShowListener(new DialogShowListener(code, dialog, input, owner));
        dialog.show();
    }
}
