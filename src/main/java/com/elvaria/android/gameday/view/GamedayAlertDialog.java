package com.elvaria.android.gameday.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * AlertDialog whose constructors are protected, so instances come only from subclasses or this
 * package. Each constructor only forwards to AlertDialog.
 */
public class GamedayAlertDialog extends AlertDialog {
    /**
     * Construct an alert dialog in the specified context.
     *  @param context The context the dialog is to run in.
     */
    protected GamedayAlertDialog(Context context) {
        super(context);
    }

    /**
     * Construct an alert dialog that uses an explicit theme.
     * @param context The context the dialog is to run in.
     * @param theme A style resource describing the theme to use for the window.
     */
    protected GamedayAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Construct an alert dialog with a cancel behavior.
     *
     * @param context The context the dialog is to run in.
     * @param cancelable Whether the dialog is cancelable.
     * @param cancelListener The listener to call when the dialog is canceled.
     */
    protected GamedayAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
