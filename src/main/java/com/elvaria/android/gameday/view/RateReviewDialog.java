/*
 * Shows a modal, untitled prompt that asks the user to rate the app, send feedback, be asked later
 * or never be asked again. Each of the four buttons records the choice in the default
 * SharedPreferences with a synchronous commit and then dismisses the dialog. The preference keys
 * are public constants so that other code can read the same values.
 */
package com.elvaria.android.gameday.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.utils.IntentUtils;

public class RateReviewDialog extends Dialog {
	
	private TextView mDialogHeading;
	
	//Dialog buttons
	private Button mRate;
	private Button mSendFeedback;
	private Button mAskMeLater;
	private Button mDontAskAgain;
	
	FeedbackDialog mFeedbackDialog;
	
	public static final String SHOW_RATE_REVIEW_DIALOG_KEY = "show_rate_review_dialog_key";
	/**
	 * Set to true by the rate and don't-ask-again buttons, and reset to false by the send-feedback
	 * button.
	 */
	public static final String RATE_REVIEW_SELECTION_HAS_BEEN_MADE = "rate_review_selection_has_been_made";//Keeps track if the user has rated or asked not to be asked again
	public static final String FEEDBACK_DIALOG_CLOSED = "review_dialog_closed";
	
	public RateReviewDialog(Context context, final GamedayApplication application) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel disabled, back presses and outside touches cannot close the dialog, so one
		// of the buttons has to be chosen.
		setCancelable(false);
		setContentView(R.layout.dialog_rate_review);
		// This runs after setContentView so that the window fills the screen width while its
		// height wraps the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mDialogHeading = (TextView) findViewById(R.id.rate_review_heading);
		mDialogHeading.setText(getContext().getString(R.string.rate_us) + " " + getContext().getString(R.string.heading));
		
		initButtons(application);
	}

		private void initButtons(final GamedayApplication application) {
			mRate = (Button)findViewById(R.id.rate_button);
			mRate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The store URL is built from the packagename string resource. The activity
					// starts only if IntentUtils reports a handler, but the flag below is written
					// either way.
					intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getString(R.string.packagename)));
					if (IntentUtils.isIntentAvailable(getContext().getPackageManager(), intent)) {
						getContext().startActivity(intent);
					}
					PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(RATE_REVIEW_SELECTION_HAS_BEEN_MADE, true).commit();
					dismiss();
				}

			});

			mSendFeedback = (Button)findViewById(R.id.send_feedback_button);
			mSendFeedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
					sharedPrefs.edit().putBoolean(FEEDBACK_DIALOG_CLOSED, false).commit();
					sharedPrefs.edit().putBoolean(RATE_REVIEW_SELECTION_HAS_BEEN_MADE, false).commit();
					// The feedback dialog is shown before this one is dismissed, and the field
					// keeps a reference to it.
					mFeedbackDialog = new FeedbackDialog(getContext(), application);
					mFeedbackDialog.show();
					dismiss();
				}

			});

			mAskMeLater = (Button)findViewById(R.id.ask_me_later_button);
			mAskMeLater.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores 0 under the counter key and, unlike the other buttons, leaves the
					// selection flag unchanged.
					PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, 0).commit();
					dismiss();
				}

			});

			mDontAskAgain = (Button)findViewById(R.id.dont_ask_again_button);
			mDontAskAgain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(RATE_REVIEW_SELECTION_HAS_BEEN_MADE, true).commit();
					dismiss();
				}

			});
		}
}
