package com.elvaria.android.gameday.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.model.appconfig.AppConfig;

/**
 * Dialog for gathering feedback to an Email.
 */
public class FeedbackDialog extends Dialog {

    /**
     * Preference key for the rate / review dialog counter.
     */
    public static final String SHOW_RATE_REVIEW_DIALOG_KEY = "show_rate_review_dialog_key";

    /**
     * Preference flag used to identify if the user has made a selection
     * when prompted with the rate / review dialog.
     *
     * @see #initList(com.elvaria.android.gameday.GamedayApplication)
     */
    public static final String RATE_REVIEW_SELECTION_HAS_BEEN_MADE = "rate_review_selection_has_been_made";

    /**
     * Preference flag used to identify whether or not the rate / review dialog has been closed.
     */
    public static final String FEEDBACK_DIALOG_CLOSED = "review_dialog_closed";

    private ListView mListView;
    private Button mCloseButton;

    /**
     * Default constructor. Resets the rate / review counter if the dialog has not been closed yet.
     *
     * @param context context
     * @param app application used to look up the feedback address in the configuration
     */
    public FeedbackDialog(Context context, GamedayApplication app) {
        // init() must run before initViews(): the window feature has to be requested before
        // setContentView(), and views can be found only after it.
        super(context);
        init();
        initViews(app);

        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Because the default is true, the counter is reset to 0 only when the flag was stored as
        // false. A missing key counts as closed.
        if (!pm.getBoolean(FEEDBACK_DIALOG_CLOSED, true)) {
            pm.edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, 0).commit();
        }
    }

    /**
     * Initialize required views for this dialog. Using the layout id R.layout.dialog_feedback, the layout
     * MUST have the following ids @{
     * <li> R.layout.id.close_btn </li>
     * <li> R.layout.id.feedback_list list of possible feedback contacts </li>
     *
     * @param app application used to query into the configuration to get the feedback email address
     */
    private void initViews(GamedayApplication app) {
        mCloseButton = (Button) findViewById(R.id.close_btn);
        mListView = (ListView) findViewById(R.id.feedback_list);

        // Both views are required by the layout. Without them the constructor throws rather than
        // failing later on a click.
        if (mCloseButton == null) {
            throw new IllegalStateException("Custom layouts must utilize a Button view with an ID of 'close_btn");
        }

        if (mListView == null) {
            throw new IllegalStateException("Custom layouts must utilize a ListView with an ID of 'feedback_list'");
        }

        initButton();
        initList(app);
    }

    /**
     * Initialize the close button
     *
     * @see #mCloseButton
     */
    private void initButton() {
        mCloseButton.setText(R.string.feedback_dialog_close_button_text);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Initialize the feedback item list
     *
     * @param app application used to pull the feedback email address from the configuration
     */
    private void initList(final GamedayApplication app) {
        mListView.setAdapter(new ArrayAdapter<String>(
                getContext(),
                R.layout.view_dialog_feedback_listitem,
                getContext().getResources().getStringArray(R.array.feedback_dialog_options)
        ));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Any selection stores 6 in the counter and sets both flags. Each write is its own
                // synchronous commit.
                pm.edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, 6).commit();
                pm.edit().putBoolean(RATE_REVIEW_SELECTION_HAS_BEEN_MADE, true).commit();
                pm.edit().putBoolean(FEEDBACK_DIALOG_CLOSED, true).commit();

                // The item's text becomes the subject prefix. This assumes the list item layout's
                // root is a TextView.
                sendFeedbackEmail(((TextView)view).getText().toString(), app);
                dismiss();
            }
        });
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_feedback);
    }

    /**
     * Attempt to send an email to an email address configured in the configuration service
     * under the metadata 'feedback'. The subject starts with the selected item, the body
     * carries app and device details.
     *
     * @param selectedEmail text of the selected feedback item, used as the subject prefix
     * @param app application used to pull data from the configuration service
     */
    final void sendFeedbackEmail(final String selectedEmail, final GamedayApplication app) {
        // Without an app, state or config nothing is sent, but the caller still dismisses the
        // dialog.
        if(app == null || app.getAppState() == null || app.getAppState().getAppConfig() == null) {
            return;
        }

        AppConfig configuration = app.getAppState().getAppConfig();
        // Without a "feedback" metadata entry no email is started.
        if (configuration.getMetadata().containsKey("feedback")) {
            String feedbackEmailAddress = configuration.getMetadata().get("feedback").toString();
            String versionName = getVersionName();
            StringBuilder messageBuilder = new StringBuilder();
            StringBuilder mBody = messageBuilder;

            // Subject pattern: "<item>: <mail title>: <ENVIRONMENT NAME in upper case>".
            String mTitle = selectedEmail + ": " + getContext().getString(R.string.feedback_dialog_mail_title) + ": " + getContext().getString(R.string.application_config_environment_name).toUpperCase();
            // Three empty lines come first in the body, before the app and device details.
            mBody.append("\n");
            mBody.append("\n");
            mBody.append("\n");
            mBody.append("App Name: " + getContext().getString(R.string.application_name));
            mBody.append("\n");
            // The version line is left out when the package lookup failed.
            if (versionName != null) {
                mBody.append("App Version: " + versionName);
                mBody.append("\n");
            }
            mBody.append("Device Type: " + Build.MANUFACTURER + " " + Build.MODEL);
            mBody.append("\n");
            mBody.append("Device OS Version: " + "Android " + Build.VERSION.RELEASE);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {feedbackEmailAddress});
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mBody.toString());

            // If no app can handle the send intent, nothing happens and the user gets no message.
            if (IntentUtils.isIntentAvailable(getContext().getPackageManager(), intent)) {
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Returns null when the package cannot be found.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
