/*
 * Shows a non-cancelable dialog that asks the user whether to enable location services and records
 * the answer. The constructor sets up the window first, then looks up the views, and only then
 * wires the buttons, because the views cannot be found before the content view is set. Either
 * button calls setOptIn, which stores the choice as a boolean in the default shared preferences,
 * posts a LocationServicesChangedEvent on the bus and dismisses the dialog. There is no other way
 * to close the dialog, so one of the two buttons is always the exit.
 */
package com.elvaria.android.gameday.zos;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.LocationServicesChangedEvent;

/**
 * Dialog that asks the user to opt into location services.
 */
public class LocationServicesOptInDialog extends Dialog {

    private TextView mTitleView;
    private TextView mContentTextView;
    private Button mYesButton;
    private Button mNoButton;

    /**
     * The order of these calls matters: initViews needs the layout that initDialog installs, or
     * every lookup returns null.
     */
    public LocationServicesOptInDialog(Context context) {
        // Have the superclass set up the theme
        super(context);

        // Initialize the dialog
        initDialog();

        // Initialize the views
        initViews();
    }

    private void initButtons() {
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOptIn(true);
            }
        });

        mNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOptIn(false);
            }
        });
    }

    private void initDialog() {
        // Android requires this to come before setContentView; calling it after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so the user has to answer through a
        // button.
        setCancelable(false);
        setContentView(R.layout.zos_dialog_opt_in);
        // Makes the dialog span the full screen width while its height fits its contents.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        mTitleView = (TextView)findViewById(R.id.zda_opt_in_title);
        mContentTextView = (TextView)findViewById(R.id.zda_opt_in_content);
        mContentTextView.setText(String.format(getContext().getString(R.string.zda_opt_in_body_format, getContext().getString(R.string.app_name))));
        mYesButton = (Button)findViewById(R.id.zda_opt_in_yes_button);
        mNoButton = (Button)findViewById(R.id.zda_opt_in_no_button);

        // These checks fail fast with a clear message, instead of initButtons throwing a
        // NullPointerException on a missing button.
        if (mTitleView == null) {
            throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'zda_opt_in_title'");
        }
        else if (mContentTextView == null) {
            throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'zda_opt_in_content'");
        }
        else if (mYesButton == null) {
            throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'zda_opt_in_yes_button'");
        }
        else if (mNoButton == null) {
            throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'zda_opt_in_no_button'");
        }

        initButtons();
    }

    /**
     * Both buttons call this, with true for yes and false for no.
     */
    final void setOptIn(boolean allowed) {
        // Save the user's location preference
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (settings != null) {
            SharedPreferences.Editor prefsEditor = settings.edit();

            if (prefsEditor != null) {
                // apply() commits the change in memory at once and writes it to disk in the
                // background.
                prefsEditor.putBoolean("shared_preference_enable_location_services", allowed);
                prefsEditor.apply();
            }
        }

        // send out an event indicating the location services preference change
        BusProvider.getInstance().register(getContext());
        // The dialog's context is registered with the bus only around this post and unregistered
        // right after.
        BusProvider.getInstance().post(new LocationServicesChangedEvent(allowed));
        BusProvider.getInstance().unregister(getContext());

        // Dismissing comes last, so the preference and the event are already sent before the
        // dialog closes.
        dismiss();
    }
}
