/*
 * Runs after the copies dialog appears. It replaces the positive button's click handling with
 * DialogOkListener, so the dialog closes only on valid input, then focuses the field and posts an
 * ActionRunnable to it after 150 ms.
 */
package app.webview;

import tasks.ActionRunnable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Once the copies dialog is shown, wires the positive button to input validation and
 * schedules focusing the input.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final WebAppBridge owner;
    public final AlertDialog dialog;
    public final EditText input;
    public final int code;

    public DialogShowListener(int code, AlertDialog dialog, EditText input, WebAppBridge owner) {
        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
        this.code = code;
    }

    @Override
    public final void onShow(DialogInterface d) {
        // The button is looked up here because AlertDialog creates its buttons only when the
        // dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogOkListener(code, dialog, input, owner));
        input.requestFocus();
        input.postDelayed(new ActionRunnable(owner, 2, input), 150L);
    }
}
