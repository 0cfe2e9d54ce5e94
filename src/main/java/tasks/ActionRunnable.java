/*
 * Deferred UI step chosen by kind; only kind 2 acts, asking the input method service to show the
 * soft keyboard.
 */
package tasks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Deferred UI action, chosen by {@code kind}: 2 shows the soft keyboard for the input.
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final View input;

    public ActionRunnable(Object owner, int kind, View input) {
        this.owner = owner;
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            return;
        }
        // The service is looked up through the input view's own context; SHOW_IMPLICIT requests
        // the keyboard without forcing it.
        InputMethodManager imm =
                (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
