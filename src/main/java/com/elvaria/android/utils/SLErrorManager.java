/*
 * Shows error dialogs through a shared instance returned by getInstance. The public showError
 * overloads fill in defaults, no icon and no listener, and resolve the title, message and OK label
 * from string resources. The protected version then builds an AlertDialog with one positive button
 * that dismisses it and notifies the optional listener. logError does nothing here.
 */
package com.elvaria.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SLErrorManager
{
    /**
     * The constructor is protected so subclasses can exist, but getInstance always returns this
     * base instance.
     */
    protected static final SLErrorManager ERROR_MANAGER = new SLErrorManager();

    protected SLErrorManager()
    {
        // Protected Default Constructor.
    }

    public static SLErrorManager getInstance()
    {
        return ERROR_MANAGER;
    }

    public void logError(String tag, String error)
    {
        // Do nothing in this class and let the subclass handle it.
    }

    public void showError(Context context, int titleStringResId, int messageStringResId)
    {
        showError(context, titleStringResId, messageStringResId, 0);
    }

    public void showError(Context context, int titleStringResId, int messageStringResId, int iconResId)
    {
        showError(context, titleStringResId, messageStringResId, iconResId, null);
    }

    public void showError(Context context, int titleStringResId, int messageStringResId, int iconResId, OnErrorDismissedListener listener)
    {
        // Show an error dialog to the user.
        showError(context, context.getString(titleStringResId), context.getString(messageStringResId),
                context.getString(android.R.string.ok), iconResId, listener);
    }

    protected void showError(Context context, String title, String message, String okButton, int iconResId, final OnErrorDismissedListener onErrorDismissedListener)
    {
        // Show an error dialog to the user.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // Icon id 0, passed by the shorter overloads, is skipped because only positive ids are
        // set.
        if (iconResId > 0)
        {
            builder.setIcon(iconResId);
        }

        builder.setPositiveButton(okButton, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Dismiss the error dialog to the user.
                dialog.dismiss();

                // The listener runs after dismiss and only from the OK button; closing the dialog
                // any other way does not notify it.
                if (onErrorDismissedListener != null)
                {
                    // Notify the listener that the error has been dismissed.
                    onErrorDismissedListener.onErrorDismissed();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public interface OnErrorDismissedListener
    {
        void onErrorDismissed();
    }
}
