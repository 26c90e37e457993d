package com.elvaria.android.application;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.elvaria.android.application.account.SLAbstractAccountAuthenticator;
import com.elvaria.android.application.provider.SLConfigContract;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.NavigationEventProducer;
import com.elvaria.android.application.util.SLConnectionUtil;
import com.elvaria.android.drawer.AppCompatDrawerActivity;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.core.R;

import java.util.Arrays;

/**
 * Drawer activity that loads the application configuration, sports list and stat descriptors
 * from the local content provider, sets up the sync account and shows error dialogs when no
 * configuration or connection is available.
 *
 * Activities that extend from {@link SLDrawerActivity} should implement the methods:
 * </P>
 * {@link SLDrawerActivity#onStatDataReady()}
 * {@link SLDrawerActivity#onConfigDataReady()}
 *
 * @see com.elvaria.android.drawer.AppCompatDrawerActivity
 */
public abstract class SLDrawerActivity extends AppCompatDrawerActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int MSG_CONFIG_LOAD_FINISHED = 555;
    private static final int MSG_TEAMS_LOAD_FINISHED = 666;
    private static final int MSG_STATS_LOAD_FINISHED = 777;

    private static final int LOADER_CONFIG = 0;
    private static final int LOADER_TEAMS = 1;
    private static final int LOADER_STATS = 2;

    private static final String EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG =
            "extra_is_showing_config_error_dialog";
    private static final String EXTRA_CONFIG_LOAD_COUNT = "extra_config_load_count";
    private static final String EXTRA_TEAMS_LOAD_COUNT = "extra_team_load_count";

    private static final String IS_FIRST_RUN = "is_first_run";

    private AlertDialog mConfigErrorDialog;
    private NavigationEventProducer mEventProducer;
    private AlertDialog mConnectionErrorDialog;

    int mConfigLoadCount = 0;
    int mTeamsLoadCount = 0;
    private boolean mIsShowingConfigLoadErrorDialog = false;
    private boolean mHasSavedInstanceState = false;

    private ProgressDialog mLoadingDialog;

    /**
     * Created without an explicit looper, this handler binds to the thread that constructs the
     * activity, so handleMessage runs on the main thread where dialogs can be shown.
     */
    private Handler mMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONFIG_LOAD_FINISHED) {
                // This increments on every finished config load, including reloads the
                // CursorLoader delivers when provider content changes and each restart from
                // initialize(), not only on the first query.
                mConfigLoadCount++;
                validateConfigLoadCount();
                notifyAppDataUpdated();
            } else if (msg.what == MSG_TEAMS_LOAD_FINISHED) {
                mTeamsLoadCount++;
                validateTeamsLoadCount();
                notifyAppDataUpdated();
            } else if (msg.what == MSG_STATS_LOAD_FINISHED) {
                notifyStatsDataUpdated();
            }
        }
    };

    /**
     * Indicates whether or not to show a loading dialog when fetching configuration from local
     * datastore
     *
     * @return boolean
     */
    protected boolean shouldShowLoadingDialog() {
        return true;
    }

    private void doManualSync(Account account) {
        Bundle settingsBundle = new Bundle();
        // MANUAL makes the sync run regardless of the user's auto-sync settings; EXPEDITED puts it
        // at the front of the sync queue.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, getContentAuthority(), settingsBundle);

        showLoadingDialog();
    }

    private boolean getIsNewConfig() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String lastConfigUrl = sp.getString("last_config_load_url", null);
        String currentConfigUrl = getConfigUrl();

        // A missing stored URL (null) never equals the current one, so this returns true. This
        // class only reads "last_config_load_url". getConfigUrl() must not return null or equals
        // throws.
        return !currentConfigUrl.equals(lastConfigUrl);
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog = null;
    }

    /**
     * Shows the connection error dialog when no configuration is in memory and there is no
     * internet connection; otherwise validates the configuration and starts sync and loaders.
     */
    private void initialize() {
        // Offline start is allowed only when config and sports are already in memory.
        if (!hasConfigInMemory() && !SLConnectionUtil
                .hasInternetConnection(getApplicationContext())) {
            showConnectionErrorDialog();
            return;
        }

        if (!hasConfigInMemory()) {
            // config is failing to load - respond dialog that tells user config is not
            // available, or to try later
            validateConfigLoadCount();
            validateTeamsLoadCount();
        }

        // should call this regardless of whether configuration is currently in memory
        validateOldConfig();

        initializeSync();
        initializeLoaders();

        // a restored instance with config already in memory gets no loader result, so it is
        // notified here too
        if (!mHasSavedInstanceState || hasConfigInMemory()) {
            notifyAppDataUpdated();
            notifyStatsDataUpdated();
        }

    }

    /**
     * Initialize loaders that load configuration data asynchronously
     */
    private void initializeLoaders() {

        if (getSLApplication().getAppState().getAppConfig() == null) {
            // restartLoader discards any running load for this id and queries again, so each
            // resume that finds data missing starts a fresh load, and that load adds to the load
            // count.
            getSupportLoaderManager().restartLoader(LOADER_CONFIG, null, this);
        }

        if (getSLApplication().getAppState().getSports() == null) {
            getSupportLoaderManager().restartLoader(LOADER_TEAMS, null, this);
        }

        if (getSLApplication().getAppState().getStatDescriptorList() == null) {
            getSupportLoaderManager().restartLoader(LOADER_STATS, null, this);
        }

    }

    /**
     * Initializes sync adapter
     */
    private void initializeSync() {

        Account account =
                SLAbstractAccountAuthenticator.createSyncAccount(this, getContentAuthority(),
                        getAccountName(), getAccountType(), getConfigPollFrequency());

        // sync a first time
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sp.getBoolean(IS_FIRST_RUN, true)) {
            doManualSync(account);
        }

    }

    /**
     * Notify passive message that update from config datastore has occurred
     */
    final void notifyAppDataUpdated() {
        // The loading dialog stays up through empty loads and is hidden only once both config and
        // sports are present.
        if (hasConfigInMemory()) {
            hideLoadingDialog();
        }

        if (hasConfigInMemory()) {
            notifyAppDataReady();
            onConfigDataReady();
        }
    }

    /**
     * Notify passive message that update from config datastore has occurred
     */
    final void notifyStatsDataUpdated() {
        // An empty descriptor list is treated like a missing one and does not fire
        // onStatDataReady().
        if (getSLApplication().getAppState().getStatDescriptorList() != null
                && !getSLApplication().getAppState().getStatDescriptorList().isEmpty()) {
            onStatDataReady();
        }
    }

    /**
     * Shows the error dialog.
     */
    private void showConfigErrorDialog() {
        // Both the config and the teams checks can call this in the same pass; the null check
        // keeps it to one dialog. The flag set below is never cleared in this class.
        if (mConfigErrorDialog == null) {
            hideLoadingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getNoConfigTitle());
            builder.setCancelable(false);
            builder.setMessage(getNoConfigMessage());
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SLDrawerActivity.this.finish();
                        }
                    }
            );

            mConfigErrorDialog = builder.create();
            mConfigErrorDialog.show();

            mIsShowingConfigLoadErrorDialog = true;
        }
    }

    /**
     * Shows the error dialog.
     */
    private void showConnectionErrorDialog() {
        if (mConnectionErrorDialog == null) {
            hideLoadingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getNoConnectionTitle());
            builder.setCancelable(false);
            builder.setMessage(getNoConnectionMessage());
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SLDrawerActivity.this.finish();
                        }
                    }
            );

            mConnectionErrorDialog = builder.create();
            mConnectionErrorDialog.show();
        }
    }

    private void showLoadingDialog() {
        // Dismissing any current dialog first keeps at most one progress dialog referenced. The
        // new one is indeterminate and not cancelable.
        hideLoadingDialog();
        if (shouldShowLoadingDialog()) {
            mLoadingDialog = ProgressDialog
                    .show(this, "", getString(R.string.loading), true, false);
        }
    }

    /**
     * Check how many times app has tried to load config, if it has tried more than once to read
     * config but no config exists on client, display the error dialog.
     */
    final void validateConfigLoadCount() {
        // The first finished load may be empty because the first sync has not filled the provider
        // yet, so only a second or later empty result shows the error. A count of 1 with no config
        // is tolerated; a count of 2 with no config shows the dialog.
        if (mConfigLoadCount > 1 && getSLApplication().getAppState().getAppConfig() == null) {
            showConfigErrorDialog();
        }
    }

    private void validateOldConfig() {
        // This only resets when nothing is in memory, so a config already loaded for this process
        // is kept even if the URL changed. Resetting the counts stops stale attempts from
        // triggering the error dialog against the new URL.
        if (!hasConfigInMemory() && getIsNewConfig()) {
            SLConfigContract contract = new SLConfigContract(getContentAuthority());
            ContentResolver resolver = getContentResolver();
            resolver.delete(contract.getAppConfigContentUri(), null, null);
            resolver.delete(contract.getSportsListContentUri(), null, null);

            getSLApplication().getAppState().setAppConfig(null);
            getSLApplication().getAppState().setSchools(null);
            getSLApplication().getAppState().setSports(null);

            mConfigLoadCount = 0;
            mTeamsLoadCount = 0;

            SharedPreferences sp =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // This makes initializeSync(), which runs right after, request a manual sync for the
            // new configuration.
            sp.edit().putBoolean(IS_FIRST_RUN, true).commit();
        }
    }

    /**
     * Check how many times app has tried to load teams, if it has tried more than once to read
     * teams but no teams exists on client, display the error dialog.
     */
    final void validateTeamsLoadCount() {
        if (mTeamsLoadCount > 1 && getSLApplication().getAppState().getSports() == null) {
            showConfigErrorDialog();
        }
    }

    /**
     * Provides the content authority for this application.
     *
     * @return Content authority
     */
    public abstract String getContentAuthority();

    /**
     * Provides the account name for this application.
     *
     * @return Account name
     */
    public abstract String getAccountName();

    /**
     * Provides the account type for this application.
     *
     * @return Account type
     */
    public abstract String getAccountType();

    /**
     * Returns the URL of the configuration data for this application.
     *
     * @return The URL of the configuration for this application
     */
    public abstract String getConfigUrl();

    /**
     * Provides the config poll frequency.
     *
     * @return Returns the poll frequency
     */
    public abstract long getConfigPollFrequency();

    protected String getNoConnectionTitle() {
        return getString(R.string.error_no_connection_title);
    }

    protected String getNoConnectionMessage() {
        return getString(R.string.error_no_connection_message);
    }

    protected String getNoConfigTitle() {
        return getString(R.string.error_no_config_title);
    }

    protected String getNoConfigMessage() {
        return getString(R.string.error_no_config_message);
    }

    protected boolean hasConfigInMemory() {
        // Stat descriptors are not required; only config and sports count as a loaded
        // configuration.
        return getSLApplication().getAppState().getAppConfig() != null
                && getSLApplication().getAppState().getSports() != null;
    }

    public boolean isDrawerOpen() {
        return getIsDrawerOpen();
    }

    /**
     * Posts the navigation data event on the navigation bus.
     */
    protected void notifyAppDataReady() {

        if (mEventProducer != null) {
            if (NavigationBus.getInstance() != null) {
                NavigationBus.getInstance().post(mEventProducer.createSetNavigationDataEvent());
            }
        }
    }

    /**
     * Fire this method when drawer construction should start
     */
    public abstract void onConfigDataReady();

    /**
     * Fire this method when stat descriptor list is ready
     */
    public abstract void onStatDataReady();

    /**
     * Provides the application associated with this activity.
     *
     * @return The application
     */
    public SLApplication getSLApplication() {
        return (SLApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application state is restored before the event producer is built from it.
        getSLApplication().restoreSavedInstance(savedInstanceState);

        mEventProducer = new NavigationEventProducer(getSLApplication().getAppState());

        if (savedInstanceState != null) {
            mConfigLoadCount = savedInstanceState.getInt(EXTRA_CONFIG_LOAD_COUNT, 0);
            mTeamsLoadCount = savedInstanceState.getInt(EXTRA_TEAMS_LOAD_COUNT, 0);
            mIsShowingConfigLoadErrorDialog =
                    savedInstanceState
                            .getBoolean(EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG, false);
            mHasSavedInstanceState = true;
        }

        // The flag is restored from saved state, so a recreated activity shows the dialog again.
        // The field was nulled in onDestroy, so a new dialog is built.
        if (mIsShowingConfigLoadErrorDialog) {
            showConfigErrorDialog();
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        SLConfigContract contentContract = new SLConfigContract(getContentAuthority());
        Loader<Cursor> loader = null;

        if (i == LOADER_CONFIG) {
            loader =
                    new CursorLoader(getApplicationContext(),
                            contentContract.getAppConfigContentUri(), null, null, null, null);
        } else if (i == LOADER_TEAMS) {
            loader =
                    new CursorLoader(getApplicationContext(),
                            contentContract.getSportsListContentUri(), null, null, null, null);
        } else if (i == LOADER_STATS) {
            loader =
                    new CursorLoader(getApplicationContext(),
                            contentContract.getStatsConfigContentUri(), null, null, null, null);
        }

        // For an unknown id this returns null.
        return loader;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventProducer != null) {
            mEventProducer.destroy();
        }

        mEventProducer = null;

        // Dialogs still showing when the activity is destroyed would leak their window, so each
        // one is dismissed and the reference cleared.
        if (mConnectionErrorDialog != null) {
            mConnectionErrorDialog.dismiss();
        }

        if (mConfigErrorDialog != null) {
            mConfigErrorDialog.dismiss();
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mConnectionErrorDialog = null;
        mConfigErrorDialog = null;
        mLoadingDialog = null;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {

        if (loader == null) {
            return;
        }

        if (loader.getId() == LOADER_CONFIG) {

            AppConfig appConfig = AppConfig.getAppConfigFromCursor(c);
            if (appConfig != null) {
                getSLApplication().getAppState().setAppConfig(appConfig);
            }

            // Parsing and storing happen here, but counting, error checks and callbacks are
            // deferred through the handler so they run after this callback returns. The message is
            // sent even when parsing gave null, so a load that found no rows still counts as an
            // attempt.
            mMessageHandler.sendEmptyMessage(MSG_CONFIG_LOAD_FINISHED);

        } else if (loader.getId() == LOADER_TEAMS) {

            SportsList sportsList =
                    SportsList
                            .getSportsListFromCursor(c);

            if (sportsList != null) {
                getSLApplication().getAppState().setSports(sportsList.getSports());
                getSLApplication().getAppState().setSchools(sportsList.getSchools());
            }

            mMessageHandler.sendEmptyMessage(MSG_TEAMS_LOAD_FINISHED);

        } else if (loader.getId() == LOADER_STATS) {

            StatDescriptor[] statDescriptors = StatDescriptor.getStatDescriptorsFromCursor(c);

            if (statDescriptors != null) {
                getSLApplication().getAppState()
                        .setStatDescriptorList(Arrays.asList(statDescriptors));
            }

            mMessageHandler.sendEmptyMessage(MSG_STATS_LOAD_FINISHED);
        }

        // This check runs after every loader, including stats. First run ends only when both
        // config and sports are in memory, so a launch that never got data will sync again next
        // time.
        if (hasConfigInMemory()) {
            SharedPreferences sp =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sp.edit().putBoolean(IS_FIRST_RUN, false).commit();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This undoes the registrations made in onResume().
        NavigationBus.getInstance().unregister(this);
        if (mEventProducer != null) {
            mEventProducer.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEventProducer == null) {
            mEventProducer = new NavigationEventProducer(getSLApplication().getAppState());
        }

        mEventProducer.register();
        NavigationBus.getInstance().register(this);
        // While the config error dialog is up, no sync or loader is started; the dialog's only
        // button finishes the activity.
        if (!mIsShowingConfigLoadErrorDialog) {
            initialize();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSLApplication().onSaveInstanceState(outState);

        // The counts are kept across recreation so the error threshold in
        // validateConfigLoadCount() is not reset by a rotation.
        outState.putInt(EXTRA_CONFIG_LOAD_COUNT, mConfigLoadCount);
        outState.putInt(EXTRA_TEAMS_LOAD_COUNT, mTeamsLoadCount);
        outState.putBoolean(EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG, mIsShowingConfigLoadErrorDialog);

    }
}
