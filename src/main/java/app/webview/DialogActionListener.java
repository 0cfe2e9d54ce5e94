package app.webview;

import android.content.DialogInterface;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * Dialog click listener whose action is chosen by {@code kind}: 0 and 1 act on the
 * {@link MainActivity}, any other value closes the app through a {@link WebAppBridge}.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 1 cast target to MainActivity, and any other kind casts it to WebAppBridge,
        // so a target of the other type throws ClassCastException.
        switch (kind) {
            case 0: ((MainActivity) target).onDialogConfirmed(); return;
            case 1: ((MainActivity) target).finishAndRemoveTask(); return;
            default: { WebAppBridge b = (WebAppBridge) target;
                      dialog.dismiss();
                      // Ends the bridge's activity and removes its task.
                      b.activity.finishAndRemoveTask(); return; }
        }
    }
}
