package app.webview;

import android.app.AlertDialog;

/**
 * UI-thread work of the web bridge, chosen by {@code kind}: 9 asks whether to close the app.
 */
public final class ClosePromptRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClosePromptRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 9) {
            return;
        }
        WebAppBridge b = (WebAppBridge) target;
        new AlertDialog.Builder(b.activity)
                .setTitle("Zatvaranje aplikacije")
                .setMessage("Da li \u017eelite da zatvorite aplikaciju?")
                // Yes dismisses the dialog and ends the task; no only closes the dialog.
                .setPositiveButton("Da", new DialogActionListener(2, b))
                .setNegativeButton("Ne", null)
                .show();
    }
}
