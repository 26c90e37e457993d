package com.elvaria.android.settings.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLFeedListFragment;
import com.elvaria.android.model.settings.Setting;
import com.elvaria.android.model.settings.Settings;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.settings.adapter.SLSettingsListAdapter;
import com.elvaria.core.R;

/**
 * Settings screen fed by the Settings response. A tap is dispatched by the item's action string to
 * a handler that does nothing here and is meant to be overridden.
 */
public class SLSettingsFragment extends SLFeedListFragment<Settings>
{

    /**
     * Action strings are compared case-insensitively, so "Alerts" and "alerts" reach the same
     * handler.
     */
    public static final String SETTINGS_ACTION_ALERTS = "alerts";
    public static final String SETTINGS_ACTION_MAIL = "mail";
    public static final String SETTINGS_ACTION_WEB = "web";
    public static final String SETTINGS_ACTION_WHATS_NEW = "whatsNew";
    public static final String SETTINGS_ACTION_ZOS = "zos";
    public static final String SETTINGS_ACTION_VERSION = "version";
    public static final String SETTINGS_ACTION_REVIEW = "review";
    public static final String SETTINGS_ACTION_TOGGLE_ENVIRONMENT = "toggleEnvironment";
    public static final String SETTINGS_ACTION_INTRO_SOUND = "introSound";

    public SLSettingsListAdapter mAdapter;

    /**
     * When true, an environment toggle row is appended after the feed items. defaultEnvironment is
     * shown when no preference is stored.
     */
    public boolean prereleaseEnabled;
    public String defaultEnvironment;

    public SLSettingsFragment()
    {
        super();
    }

    @Override
    public String[] getAdditionalTemplateKeyValues()
    {
        return new String[0];
    }

    @Override
    public GsonBuilder getGsonBuilder()
    {
        return null;
    }

    @Override
    protected int getResIdMenu()
    {
        return 0;
    }

    @Override
    protected int getResIdRefreshMenuItem()
    {
        return 0;
    }

    @Override
    protected int getResIdListView()
    {
        return R.layout.fragment_settings;
    }

    @Override
    public SLSettingsListAdapter getListAdapter()
    {
        // Null until onActivityCreated runs, so callers must allow for a missing adapter.
        return mAdapter;
    }

    @Override
    protected SLSettingsListAdapter createListAdapter()
    {
        return new SLSettingsListAdapter(getActivity());
    }

    @Override
    public void clearAdapter()
    {
        // Override this method to do any special clean up on your list adapter here.
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // An item with no action is ignored completely, including the superclass click handling.
        if (mAdapter != null && mAdapter.getItem(position) != null && !TextUtils.isEmpty(mAdapter.getItem(position).getAction()))
        {
            super.onListItemClick(l, v, position, id);
            Setting setting = mAdapter.getItem(position);
            // Each action goes to exactly one handler. Any string not listed falls through to
            // handleUnknownAction, where custom actions belong.
            if (SETTINGS_ACTION_ALERTS.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Alerts
                handleAlertsAction(setting);
            }
            else if (SETTINGS_ACTION_MAIL.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Mail
                handleMailAction(setting);
            }
            else if (SETTINGS_ACTION_WEB.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Web
                handleWebAction(setting);
            }
            else if (SETTINGS_ACTION_WHATS_NEW.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Whats New
                handleWhatsNewAction(setting);
            }
            else if (SETTINGS_ACTION_ZOS.equalsIgnoreCase(setting.getAction()))
            {
                // Handle ZOS
                handleZosAction(setting);
            }
            else if (SETTINGS_ACTION_VERSION.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Version
                handleVersionAction(setting);
            }
            else if (SETTINGS_ACTION_REVIEW.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Review
                handleReviewAction(setting);
            }
            else if (SETTINGS_ACTION_TOGGLE_ENVIRONMENT.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Toggle Environment
                handleToggleEnvironmentAction(setting);
            }
            else if (SETTINGS_ACTION_INTRO_SOUND.equalsIgnoreCase(setting.getAction()))
            {
                // Handle Toggle Audio
                handleToggleSplashAudio(setting);
            }
            else
            {
                handleUnknownAction(setting);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Built here and not in the constructor, because the adapter needs the activity as its
        // context.
        mAdapter = createListAdapter();
        setListAdapter(mAdapter);

    }

    @Override
    protected void onAcceptedFeedResponse(Settings settings)
    {
        // A null or empty list leaves the rows already shown in place and only reveals the list.
        if (settings != null && settings.getSettings() != null && !settings.getSettings().isEmpty() && mAdapter != null)
        {
            // Clearing first makes each accepted response replace the rows instead of appending to
            // them.
            mAdapter.clear();
            for (Setting setting : settings.getSettings())
            {
                // The intro sound row goes to appendSoundState before it is added, so a subclass
                // can change it before it is shown.
                if (SETTINGS_ACTION_INTRO_SOUND.equalsIgnoreCase(setting.getAction()))
                {
                    appendSoundState(setting);
                }
                mAdapter.add(setting);
            }

            // The environment row is added only when the feed returned at least one setting, and
            // it is always the last row.
            if (prereleaseEnabled)
            {
                SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Falls back to defaultEnvironment when nothing is stored under this key. The key
                // must match the one the toggle handler writes.
                String env = sPrefs.getString("enironmentPreference", defaultEnvironment);
                Setting environmentSetting = new Setting();
                environmentSetting.setAction(SETTINGS_ACTION_TOGGLE_ENVIRONMENT);
                // Example: a stored value of "staging" gives the title "Environment 'staging'".
                environmentSetting.setTitle("Environment \'" + env + "\'");
                environmentSetting.setType(SETTINGS_ACTION_TOGGLE_ENVIRONMENT);
                mAdapter.add(environmentSetting);
            }
            mAdapter.notifyDataSetChanged();

            // Display the list view.
            setListShown(true);
        }
        else
        {
            // Display the list view.
            setListShown(true);
        }
    }

    @Override
    public void onFeedError(SLFeedLoaderError error)
    {
        // The list is shown even on error, so the screen does not stay in its loading state.
        super.onFeedError(error);

        // Display the list view.
        setListShown(true);
    }

    /**
     * Called when the alerts action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleAlertsAction(Setting setting)
    {
        // Override this if you want to handle the Alerts action.
    }

    /**
     * Called when the mail action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleMailAction(Setting setting)
    {
        // Override this if you want to handle the Mail action.
    }

    /**
     * Called when the web action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleWebAction(Setting setting)
    {
        // Override this if you want to handle the Web action.
    }

    /**
     * Called when the whats new action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleWhatsNewAction(Setting setting)
    {
        // Override this if you want to handle the Whats New action.
    }

    /**
     * Called when the zos action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleZosAction(Setting setting)
    {
        // Override this if you want to handle the ZOS action.
    }

    /**
     * Called when the version action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleVersionAction(Setting setting)
    {
        // Override this if you want to handle the Version action.
    }

    /**
     * Called when the review action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleReviewAction(Setting setting)
    {
        // Override this if you want to handle the Review action.
    }

    /**
     * Called when the toggle environment action is selected.
     *
     * @param setting the Setting that was selected.
     */
    protected void handleToggleEnvironmentAction(Setting setting)
    {
        // Override this if you want to handle the Toggle Environment action.
    }

    /**
     * Called when the toggle intro sound action is selected.
     *
     * @param setting the Setting that was selected.
     */

    protected void handleToggleSplashAudio(Setting setting)
    {
        // Override this if you want to handle the Toggle Intro Sound action.
    }

    /**
     * Called when a Setting with an unknown action is found.
     *
     * @param setting the Setting that had an unknown action.
     */
    protected void handleUnknownAction(Setting setting)
    {
        // Override this if you want to handle a custom setting action.
    }

    /**
     * Hook for the intro sound row. It does nothing here.
     */
    protected void appendSoundState(Setting setting)
    {

    }

    /**
     * The class the feed response is parsed into.
     */
    public Class<Settings> getResponseType()
    {
        return Settings.class;
    }

    @Override
    public String getSectionId()
    {
        return "settings";
    }
}
