package com.elvaria.android.application;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import com.elvaria.android.application.account.SLAbstractAccountAuthenticator;
import com.elvaria.android.application.provider.SLConfigContract;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.NavigationEventProducer;
import com.elvaria.android.application.util.SLConnectionUtil;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.core.R;

import java.util.Arrays;

/**
 * Base activity. It loads app config, the sports list and stat descriptors from a content provider
 * into application state, and requests syncs when needed. It reports readiness through
 * onConfigDataReady, onStatDataReady and sportsAndSectionsLoaded.
 */
public abstract class SLActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_CONFIG = 0;
    private static final int LOADER_TEAMS = 1;
    private static final int LOADER_STATS = 2;

    private static final String IS_FIRST_RUN = "is_first_run";
    public static final String SHOULD_UPDATE_CONFIG = "should_update_config_data";
    private static final String EXTRA_CONFIG_LOAD_COUNT = "extra_config_load_count";
    private static final String EXTRA_TEAMS_LOAD_COUNT = "extra_team_load_count";
    private static final String EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG = "extra_is_showing_config_error_dialog";

    private static final int MSG_CONFIG_LOAD_FINISHED = 555;
    private static final int MSG_TEAMS_LOAD_FINISHED = 666;
    private static final int MSG_STATS_LOAD_FINISHED = 777;

    private NavigationEventProducer mEventProducer;

    private AlertDialog mConfigErrorDialog;
    private AlertDialog mConnectionErrorDialog;
    private ProgressDialog mLoadingDialog;

    /**
     * Count finished config and teams loads, including ones that yielded nothing. Both counts are
     * saved across recreation.
     */
    int mConfigLoadCount = 0;
    int mTeamsLoadCount = 0;

    private boolean mIsShowingConfigLoadErrorDialog = false;

    private boolean mHasSavedInstanceState = false;

    private boolean mSportsLoaded = false;
    private boolean mSectionsLoaded = false;


    /**
     * Loader results become messages, so counting, error checks and callbacks run on a later pass
     * of the main looper, after onLoadFinished returns.
     */
    private android.os.Handler mMessageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONFIG_LOAD_FINISHED) {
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
     * Manual plus expedited asks the sync framework to run now, ignoring the auto-sync setting and
     * backoff.
     */
    private void doManualSync(Account account) {
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, getContentAuthority(), settingsBundle);
        showLoadingDialog();
    }

    /**
     * True when no URL was stored yet. getConfigUrl() must not return null.
     */
    private boolean getIsNewConfig() {
        String oldUrl = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "last_config_load_url", null);
        return !getConfigUrl().equals(oldUrl);
    }

    /**
     * The flag is only honoured while config is in memory. With nothing loaded, it stays set.
     */
    private boolean hasNewForceConfig() {
        return hasConfigInMemory() && PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean(SHOULD_UPDATE_CONFIG, false);
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    private void initialize() {
        // Without stored config or connectivity, nothing can load, so only the connection dialog
        // is shown.
        if (!hasConfigInMemory() && !SLConnectionUtil.hasInternetConnection(getApplicationContext())) {
            showConnectionErrorDialog();
        } else {
            // After recreation the restored counts may already exceed one, so the error dialog
            // returns without waiting for another load.
            if (!hasConfigInMemory()) {
                validateConfigLoadCount();
                validateTeamsLoadCount();
            }
            validateOldConfig();
            initializeSync();
            initializeLoaders();

            // A fresh instance runs this on every resume. A restored instance is notified here
            // when config is already in memory, otherwise from loader results.
            if (!mHasSavedInstanceState || hasConfigInMemory()) {
                notifyAppDataUpdated();
                notifyStatsDataUpdated();
            }
        }
    }

    private void initializeLoaders() {
        // Only the missing pieces are loaded. restartLoader replaces any earlier loader with the
        // same id.
        if (getSLApplication().getAppState().getAppConfig() == null) {
            getSupportLoaderManager().restartLoader(LOADER_CONFIG, null, this);
        }
        if (getSLApplication().getAppState().getSports() == null) {
            getSupportLoaderManager().restartLoader(LOADER_TEAMS, null, this);
        }
        if (getSLApplication().getAppState().getStatDescriptorList() == null) {
            getSupportLoaderManager().restartLoader(LOADER_STATS, null, this);
        }
    }

    private void initializeSync() {
        Account mAccount = SLAbstractAccountAuthenticator.createSyncAccount(this,
                getContentAuthority(), getAccountName(), getAccountType(),
                getConfigPollFrequency());

        // First run defaults to true. It stays true until both config and sports reach memory.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
                IS_FIRST_RUN, true) || hasNewForceConfig()) {
            doManualSync(mAccount);
        }
    }

    final void notifyAppDataUpdated() {
        // Until both config and sports are present, the loading dialog stays up and subclasses are
        // not told.
        if (hasConfigInMemory()) {
            hideLoadingDialog();
            notifyAppDataReady();
            onConfigDataReady();
        }
    }

    final void notifyStatsDataUpdated() {
        // A null or empty descriptor list is not reported.
        if (getSLApplication().getAppState().getStatDescriptorList() != null && !getSLApplication().getAppState().getStatDescriptorList()
                .isEmpty())
            onStatDataReady();
    }

    /**
     * Clears provider rows and memory for config and sports, and marks first run again so the next
     * initializeSync requests a sync. Stat descriptors are left as they are.
     */
    private void reset() {
        SLConfigContract contract = new SLConfigContract(getContentAuthority());

        ContentResolver resolver = getContentResolver();
        resolver.delete(contract.getAppConfigContentUri(), null, null);
        resolver.delete(contract.getSportsListContentUri(), null, null);

        getSLApplication().getAppState().setAppConfig(null);
        getSLApplication().getAppState().setSchools(null);
        getSLApplication().getAppState().setSports(null);
        mConfigLoadCount = 0;
        mTeamsLoadCount = 0;
        mSportsLoaded = false;
        mSectionsLoaded = false;

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putBoolean(IS_FIRST_RUN, true).apply();
    }

    private void resetUpdateFlag() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                SHOULD_UPDATE_CONFIG, false).apply();
    }

    private void showConfigErrorDialog() {
        // The dialog is shown at most once per instance. The flag is saved, so a recreated
        // activity shows it again and onResume skips initialize.
        if (mConfigErrorDialog == null) {
            hideLoadingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getNoConfigTitle());
            builder.setCancelable(false);
            builder.setMessage(getNoConfigMessage());
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is not cancelable, so its only exit closes the activity.
                            SLActivity.this.finish();
                        }
                    });
            mConfigErrorDialog = builder.create();
            mConfigErrorDialog.show();
            mIsShowingConfigLoadErrorDialog = true;
        }
    }

    private void showConnectionErrorDialog() {
        if (mConnectionErrorDialog == null) {
            hideLoadingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getNoConnectionTitle());
            builder.setCancelable(false);
            builder.setMessage(getNoConnectionMessage());
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SLActivity.this.finish();
                        }
                    });
            mConnectionErrorDialog = builder.create();
            mConnectionErrorDialog.show();
        }
    }

    /**
     * Only one progress dialog exists at a time. Subclasses can suppress it through
     * shouldShowLoadingDialog.
     */
    private void showLoadingDialog() {
        hideLoadingDialog();
        if (shouldShowLoadingDialog())
            mLoadingDialog = ProgressDialog.show(this, "",
                    getString(R.string.loading), true, false);
    }

    public abstract String getAccountName();

    public abstract String getAccountType();

    public abstract long getConfigPollFrequency();

    public abstract String getConfigUrl();

    public abstract String getContentAuthority();

    protected String getNoConfigMessage() {
        return getString(R.string.error_no_config_message);
    }

    protected String getNoConfigTitle() {
        return getString(R.string.error_no_config_title);
    }

    protected String getNoConnectionMessage() {
        return getString(R.string.error_no_connection_message);
    }

    protected String getNoConnectionTitle() {
        return getString(R.string.error_no_connection_title);
    }

    public SLApplication getSLApplication() {
        return (SLApplication) getApplication();
    }

    public boolean hasConfigInMemory() {
        return getSLApplication().getAppState().getAppConfig() != null && getSLApplication()
                .getAppState().getSports() != null;
    }

    protected void notifyAppDataReady() {
        if (mEventProducer != null && NavigationBus.getInstance() != null) {
            if (NavigationBus.getInstance() != null)
                NavigationBus.getInstance()
                        .post(mEventProducer.createSetNavigationDataEvent());
        }
    }

    public abstract void onConfigDataReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreSavedInstance receives null on a fresh start.
        getSLApplication().restoreSavedInstance(savedInstanceState);

        mEventProducer = new NavigationEventProducer(getSLApplication().getAppState());

        if (savedInstanceState != null) {
            mConfigLoadCount = savedInstanceState.getInt(EXTRA_CONFIG_LOAD_COUNT, 0);
            mTeamsLoadCount = savedInstanceState.getInt(EXTRA_TEAMS_LOAD_COUNT, 0);
            mIsShowingConfigLoadErrorDialog = savedInstanceState.getBoolean(
                    EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG, false);
            mHasSavedInstanceState = true;
        }

        if (mIsShowingConfigLoadErrorDialog)
            showConfigErrorDialog();
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SLConfigContract contract = new SLConfigContract(getContentAuthority());
        // Any other id yields null.
        return (id == LOADER_CONFIG) ? new android.support.v4.content.CursorLoader(
                getApplicationContext(), contract.getAppConfigContentUri(), null, null, null, null)
                : ((id == LOADER_TEAMS) ? new android.support.v4.content.CursorLoader(
                        getApplicationContext(), contract.getSportsListContentUri(), null, null, null, null)
                        : ((id == LOADER_STATS) ? new android.support.v4.content.CursorLoader(
                                getApplicationContext(), contract.getStatsConfigContentUri(),
                                null, null, null, null) : null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventProducer != null) {
            mEventProducer.destroy();
        }
        mEventProducer = null;

        // Dialogs are dismissed so their windows do not outlive the activity.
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
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
        if (loader != null) {
            if (loader.getId() == LOADER_CONFIG) {
                AppConfig appConfig = AppConfig.getAppConfigFromCursor(data);
                // A null parse still counts as a finished load, so two empty deliveries end in the
                // error dialog.
                if (appConfig != null) {
                    getSLApplication().getAppState().setAppConfig(appConfig);
                    mSectionsLoaded = true;
                }
                mMessageHandler.sendEmptyMessage(MSG_CONFIG_LOAD_FINISHED);
            } else if (loader.getId() == LOADER_TEAMS) {
                SportsList sportsList = SportsList.getSportsListFromCursor(data);
                if (sportsList != null) {
                    getSLApplication().getAppState().setSports(sportsList.getSports());
                    getSLApplication().getAppState().setSchools(sportsList.getSchools());
                    mSportsLoaded = true;
                }
                mMessageHandler.sendEmptyMessage(MSG_TEAMS_LOAD_FINISHED);
            } else if (loader.getId() == LOADER_STATS) {
                StatDescriptor[] statDescriptorsFromCursor = StatDescriptor.getStatDescriptorsFromCursor(data);
                if (statDescriptorsFromCursor != null) {
                    getSLApplication().getAppState().setStatDescriptorList(Arrays.asList(statDescriptorsFromCursor));
                }
                mMessageHandler.sendEmptyMessage(MSG_STATS_LOAD_FINISHED);
            }
            // commit() writes to storage before returning, unlike the apply() calls elsewhere.
            if (hasConfigInMemory()) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                        IS_FIRST_RUN, false).commit();
            }

            // The flags are cleared only by reset. Once both are set, this fires on
            // every later delivery, stats included.
            if (mSportsLoaded && mSectionsLoaded)
                sportsAndSectionsLoaded();
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEventProducer != null) {
            mEventProducer.unregister();
        }
        // Paired with the a(this) call in onResume.
        NavigationBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroy drops the producer, so it is rebuilt here when missing.
        if (mEventProducer == null)
            mEventProducer = new NavigationEventProducer(getSLApplication().getAppState());
        mEventProducer.register();

        NavigationBus.getInstance().register(this);

        // While the config error dialog is up, loading is not retried.
        if (!mIsShowingConfigLoadErrorDialog)
            initialize();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSLApplication().onSaveInstanceState(outState);

        outState.putInt(EXTRA_CONFIG_LOAD_COUNT, mConfigLoadCount);
        outState.putInt(EXTRA_TEAMS_LOAD_COUNT, mTeamsLoadCount);
        outState.putBoolean(EXTRA_IS_SHOWING_CONFIG_ERROR_DIALOG, mIsShowingConfigLoadErrorDialog);
    }

    public abstract void onStatDataReady();

    public abstract void sportsAndSectionsLoaded();

    final void validateConfigLoadCount() {
        // A single delivery without config is tolerated. From the second one on, the error dialog
        // appears.
        if (mConfigLoadCount > 1 && getSLApplication().getAppState().getAppConfig() == null) {
            showConfigErrorDialog();
        }
    }

    private void validateOldConfig() {
        // With nothing in memory and a changed config URL, stored data is wiped before syncing.
        // With data in memory, a pending force flag triggers a full reload.
        if (!hasConfigInMemory() && getIsNewConfig()) {
            reset();
        } else if (hasConfigInMemory() && hasNewForceConfig())
            forceUpdate();
    }

    final void validateTeamsLoadCount() {
        if (mTeamsLoadCount > 1 && getSLApplication().getAppState().getSports() == null) {
            showConfigErrorDialog();
        }
    }

    public void forceUpdate() {
        // Order matters. reset empties memory and marks first run, and the flag is cleared so the
        // next resume does not force again. Then the sync and all three loaders restart.
        reset();
        resetUpdateFlag();
        Account mAccount = SLAbstractAccountAuthenticator.createSyncAccount(this,
                getContentAuthority(), getAccountName(), getAccountType(), 0);
        doManualSync(mAccount);
        getSupportLoaderManager().restartLoader(LOADER_CONFIG, null, this);
        getSupportLoaderManager().restartLoader(LOADER_TEAMS, null, this);
        getSupportLoaderManager().restartLoader(LOADER_STATS, null, this);
        // Config is null right after reset, so this call does nothing until loads finish. Stats
        // were kept, so onStatDataReady may run at once with the old descriptors.
        notifyAppDataUpdated();
        notifyStatsDataUpdated();
    }

    public boolean shouldShowLoadingDialog() {
        return true;
    }
}
