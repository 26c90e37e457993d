/*
 * Shows a coupon or plain-message dialog built from a Bundle of strings or, when created without
 * arguments, from the values stored in the coupon preference file. onCreate calls setup, which
 * loads the title, message, coupon code and expiry and, on first creation with arguments, stores
 * them so the coupon can be shown again later. onCreateDialog then picks one of three dialogs,
 * based on whether a code is present and whether the expiry is still in the future. For a live
 * coupon, a CountDownTimer rewrites the message TextView every second with the time left, switches
 * to the expired text when it finishes, and is cancelled in onDestroyView.
 */
package com.elvaria.android.gameday.gimbal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.ContextCompat;

import com.elvaria.android.gameday.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;


public class GimbalDialogFragment extends DialogFragment implements DialogInterface.OnClickListener,
        DialogInterface.OnShowListener {

    /**
     * Expiry as a decimal string of epoch milliseconds; it is parsed with Long.valueOf on every
     * remaining-time calculation, so it must hold a whole number.
     */
    private String ttl;
    private String title;
    private String message;
    private String couponCode;
    /**
     * True when the dialog was built from stored preferences rather than from arguments; it
     * suppresses the confirmation toast in onClick.
     */
    public boolean reviewFromMore;

    String title_expired;
    String message_expired;
    private String btn_ok;

    /**
     * Set only when the valid-coupon layout is inflated; the countdown writes into it.
     */
    public TextView mMessage;

    private CountDownTimer countDownTimer;

    public static final String DEFAULT_TITLE = "New Coupon";
    public static final String DEFAULT_MESSAGE = "Sorry for the delay, here's a coupon for you.";
    public static final String DEFAULT_TTL = "-1234";

    /**
     * Starts a one-second CountDownTimer that appends the remaining time to the formatted coupon
     * text. It returns without a timer when the code is blank or ttl is empty. The timer length
     * comes from the wall clock at start, and each tick recomputes the time from ttl rather than
     * using millisUntilFinished.
     */
    final void createCountDownTimerMessage(final TextView view) {

        if (TextUtils.isEmpty(couponCode.trim()) || TextUtils.isEmpty(ttl) || ttl.equals(DEFAULT_MESSAGE)) {
            // assume we have a malformed coupon that we can not create a valid CountDownTimer for -- just return
            return;
        }

        final String dialogTextMessage = String.format(Locale.US, getActivity().getString(R.string.coupon_message_with_coupon),
                message, couponCode);

        countDownTimer = new CountDownTimer(calculateRemainingMillis(), 1000) {
            public void onTick(long millisUntilFinished) {
                long[] dateArr = calculateRemainingMinsAndSeconds();
                long hours = dateArr[0];
                long minutes = dateArr[1];
                long seconds = dateArr[2];
                // Hours are shown only when nonzero: 3,725,000 ms left gives 1, 2 and 5, so the
                // text ends in "1:02:05", while 125,000 ms left ends in "02:05".
                if (hours > 0) {
                    view.setText(dialogTextMessage + " " + hours + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                } else {
                    view.setText(dialogTextMessage + " " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                }
            }

            // On expiry, if the dialog still exists, the same dialog is switched to the expired
            // title and message instead of being dismissed.
            public void onFinish() {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.setTitle(title_expired);
                    view.setText(message_expired);
                    dialog.setOnShowListener(GimbalDialogFragment.this);
                }
            }
        }.start();
    }

    /**
     * Milliseconds until the ttl instant; the value is zero or negative once that instant has
     * passed, which onCreateDialog and startTimer treat as expired.
     */
    private long calculateRemainingMillis() {
        long timeToExpiration = 0;
        long expirationTime = Long.valueOf(ttl);
        long currentTime = System.currentTimeMillis();
        timeToExpiration = (expirationTime - currentTime);
        return timeToExpiration;
    }
    
    /**
     * Returns hours, minutes within the hour and seconds within the minute. toHours truncates, and
     * the modulo keeps minutes and seconds between 0 and 59 while the time left is positive.
     */
    final long[] calculateRemainingMinsAndSeconds() {
        final long timeToExpiration = calculateRemainingMillis();
        return new long[]{TimeUnit.MILLISECONDS.toHours(timeToExpiration),
                timeToExpiration / (60 * 1000) % 60,
                timeToExpiration / 1000 % 60};
    }

    private void initCustomViews(View view) {
        mMessage = (TextView) view.findViewById(R.id.message);
    }

    /**
     * Must run before any builder uses the button or expired strings, which is why setup calls it
     * first.
     */
    private void initStrings() {
        title_expired = getResources().getString(R.string.coupon_invalid_title);
        message_expired = getResources().getString(R.string.coupon_invalid);
        btn_ok = getResources().getString(R.string.button_ok);
    }

    /**
     * Arguments are attached only when a bundle is given; with none, setup reads the stored coupon
     * instead.
     */
    public static GimbalDialogFragment newInstance(Bundle dataBundle) {
        GimbalDialogFragment gimbalFragment = new GimbalDialogFragment();
        if (dataBundle != null) {
            gimbalFragment.setArguments(dataBundle);
        }
        return gimbalFragment;
    }

    /**
     * With arguments, keys missing from the bundle fall back to the defaults, with an empty code.
     * Only on first creation (no saved state) are the values written to the preference file. apply
     * runs only inside the coupon branch, so a message without a code writes nothing.
     */
    private void setup(Bundle savedInstanceState) {

        initStrings();

        if (getArguments() != null) {
            title = getArguments().getString(SLGimbal.KEY_GIMBAL_TITLE, DEFAULT_TITLE);
            message = getArguments().getString(SLGimbal.KEY_GIMBAL_MESSAGE, DEFAULT_MESSAGE);
            couponCode = getArguments().getString(SLGimbal.KEY_GIMBAL_CODE, "");
            ttl = getArguments().getString(SLGimbal.KEY_GIMBAL_TTL_MINS_IN_MILLI, DEFAULT_TTL);

            if (savedInstanceState == null) {
                reviewFromMore = false;
                SharedPreferences.Editor prefs = getActivity().getSharedPreferences(SLGimbal.KEY_PREFERENCE_FILE, Context.MODE_PRIVATE).edit();
                if (Long.valueOf(ttl) != Long.valueOf(DEFAULT_TTL)) {
                    prefs.putString(SLGimbal.KEY_GIMBAL_TTL_MINS_IN_MILLI, ttl);
                }
                if (!couponCode.isEmpty()) {
                    prefs.putString(SLGimbal.KEY_GIMBAL_TITLE, title);
                    prefs.putString(SLGimbal.KEY_GIMBAL_MESSAGE, message);
                    prefs.putString(SLGimbal.KEY_GIMBAL_CODE, couponCode);
                    prefs.apply();
                }
            }
        } else {
            // No arguments means the data comes from the preference file, so the last stored
            // coupon is loaded and the toast is suppressed.
            reviewFromMore = true;
            loadDialogFromPreferences(null);
        }
    }

    private AlertDialog showInvalidCoupon(AlertDialog.Builder builder) {
        final AlertDialog dialog = builder
                .setTitle(title_expired)
                .setMessage(message_expired)
                .setPositiveButton(btn_ok, this)
                .create();

        return dialog;
    }

    private AlertDialog showNonCouponCommunication(AlertDialog.Builder builder) {
        final AlertDialog dialog = builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btn_ok, this)
                .create();

        return dialog;
    }

    /**
     * Inflates the coupon layout so the timer can drive its message TextView. OK is set as the
     * negative button, which is the only button onClick reacts to.
     */
    private AlertDialog showValidCoupon(AlertDialog.Builder builder) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_coupon, null);

        initCustomViews(view);

        final AlertDialog dialog = builder
                .setView(view)
                .setTitle(title)
                .setNegativeButton(btn_ok, this)
                .create();

        return dialog;
    }

    /**
     * Posts the timer start 100 ms later on this thread's looper, after onCreateDialog has
     * returned. Nothing is posted when the coupon has already expired.
     */
    private void startTimer() {
        if (calculateRemainingMillis() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    createCountDownTimerMessage(mMessage);
                }
            }, 100);
        }
    }

    /**
     * A null argument means the coupon preference file is opened here; missing entries take the
     * same defaults as the argument path.
     */
    public void loadDialogFromPreferences(SharedPreferences prefs) {
        if (prefs == null) {
            prefs = getActivity().getSharedPreferences(SLGimbal.KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        }

        title = prefs.getString(SLGimbal.KEY_GIMBAL_TITLE, DEFAULT_TITLE);
        message = prefs.getString(SLGimbal.KEY_GIMBAL_MESSAGE, DEFAULT_MESSAGE);
        couponCode = prefs.getString(SLGimbal.KEY_GIMBAL_CODE, "");
        ttl = prefs.getString(SLGimbal.KEY_GIMBAL_TTL_MINS_IN_MILLI, DEFAULT_TTL);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The toast appears only for the negative button, which is the OK of the valid-coupon
        // dialog, and only for a non-blank code that did not come from stored preferences.
        if (which == Dialog.BUTTON_NEGATIVE) {
            if (!reviewFromMore && !TextUtils.isEmpty(couponCode.trim())) {
                final String dialogTextMessage = getResources().getString(R.string.coupon_message);
                Toast.makeText(getActivity(), dialogTextMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing into the TextView of a dialog whose views are
        // gone; nulling the field lets a later timer be created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Chooses by data: a blank code gives the plain title and message, a code with time left gives
     * the countdown layout, and a code at or past expiry gives the expired dialog. For example,
     * code "ABC" with a ttl one minute ahead takes the middle branch, and startTimer then begins
     * the countdown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog dialog;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (TextUtils.isEmpty(couponCode.trim())) {
            dialog = showNonCouponCommunication(builder);
        }
        else if (calculateRemainingMillis() > 0) {
            dialog = showValidCoupon(builder);
        } else {
            dialog = showInvalidCoupon(builder);
        }

        dialog.setOnShowListener(this);

        startTimer();

        return dialog;
    }

    /* DialogInterface.OnShowListener implementation helps set button text color */
    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.gamedayBlue));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.gamedayBlue));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.gamedayBlue));
    }

}
