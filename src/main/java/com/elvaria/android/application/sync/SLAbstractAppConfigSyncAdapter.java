/*
 * Downloads the root app config, then the sports list and stat descriptor feeds, and writes each
 * one as JSON into a content provider under the sync authority. The root config must come first,
 * because subclasses build the URLs for the two other feeds from it. Each feed is stored only when
 * its data passes the cache handler's validity check and the HTTP status is 200. Otherwise an
 * empty ContentValues is inserted for that URI. Subclasses supply the three URLs and any extra
 * feeds through the abstract hooks.
 */
package com.elvaria.android.application.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.elvaria.android.application.cache.SLAppConfigCacheHandler;
import com.elvaria.android.application.cache.SLFileCacheHandler.DataResponse;
import com.elvaria.android.application.cache.SLSportsListConfigCacheHandler;
import com.elvaria.android.application.cache.SLStatsConfigCacheHandler;
import com.elvaria.android.application.provider.SLConfigContract;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.stats.StatDescriptor;

/**
 * Sync the app config
 */
public abstract class SLAbstractAppConfigSyncAdapter extends SLAbstractSyncAdapter {

  /**
   * Preference key that holds the root config URL. It is written only after a fetch from that URL
   * returns valid data with status 200.
   */
  public static final String PREF_LAST_CONFIG_LOAD_URL = "last_config_load_url";

  public SLAbstractAppConfigSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                            SyncResult syncResult) {

    // Only the authority is passed on. The account, extras, provider client and sync result are
    // not read here.
    syncAppConfig(authority);
  }

  private void syncAppConfig(String authority) {

    // The contract turns the authority into the content URIs used for the three inserts below.
    final SLConfigContract contract = new SLConfigContract(authority);
    final String configUrl = getConfigUrl();

    SLAppConfigCacheHandler appConfigCacheHandler = new SLAppConfigCacheHandler(getContext());
    DataResponse response = appConfigCacheHandler.fetchDataFromServer(configUrl);
    // The cast assumes the app config handler returns an AppConfig. The value may be null, and the
    // later steps check for that.
    AppConfig appConfig = (AppConfig) response.data;

    ContentValues values = new ContentValues();
    // Both conditions must hold. For example, a response with status 500 leaves values empty even
    // if its data parsed.
    if (appConfigCacheHandler.isValidData(appConfig) && 200 == response.statusCode) {
      final Gson gson = new Gson();
      values.put("data", gson.toJson(appConfig));

      // update last loaded url
      PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit()
          .putString(PREF_LAST_CONFIG_LOAD_URL, configUrl)
          .commit();
    }
    // This insert runs on both success and failure. On failure the values are empty.
    getContext().getContentResolver()
        .insert(contract.getAppConfigContentUri(), values);

    // These run even when the config failed validation or the status was not 200, as long as the
    // object is not null. They derive their feed URLs from it.
    syncSportsList(appConfig, contract);
    syncStatDescriptors(appConfig, contract);

    if (appConfig != null) {
      syncOtherFeeds(appConfig);
    }
  }

  /**
   * Called only with a non-null config, after the three inserts. The returned String is not used
   * by this class.
   */
  public abstract String syncOtherFeeds(AppConfig appConfig);

  private void syncSportsList(AppConfig config, SLConfigContract contract) {
    ContentValues values = new ContentValues();
    // With a null config no request is made, but the insert below still runs with empty values.
    if (config != null ) {
      SLSportsListConfigCacheHandler sportsListConfigCacheHandler =
          new SLSportsListConfigCacheHandler(getContext());
      DataResponse response = sportsListConfigCacheHandler.fetchDataFromServer(getTeamsConfigUrl(config));
      SportsList sportsList = (SportsList) response.data;

      if (sportsListConfigCacheHandler.isValidData(sportsList) && 200 == response.statusCode) {
        final Gson gson = new Gson();
        values.put("data", gson.toJson(sportsList));
      }
    }
    getContext().getContentResolver()
        .insert(contract.getSportsListContentUri(), values);
  }

  private void  syncStatDescriptors(AppConfig appConfig, SLConfigContract contract) {

    ContentValues values = new ContentValues();

    if (appConfig != null) {
      SLStatsConfigCacheHandler statsConfigCacheHandler =
          new SLStatsConfigCacheHandler(getContext());
      DataResponse response = statsConfigCacheHandler.fetchDataFromServer(getStatsConfigUrl(appConfig));

      // The cast assumes the stats handler returns a StatDescriptor array.
      StatDescriptor[] statDescriptors = (StatDescriptor[]) response.data;

      // save to content provider
      if (statsConfigCacheHandler.isValidData(statDescriptors) && 200 == response.statusCode) {
        final Gson gson = new Gson();
        values.put("data", gson.toJson(statDescriptors));
      }
    }
    // This insert also runs when appConfig is null or the fetch was rejected, and then carries
    // empty values.
    getContext().getContentResolver()
        .insert(contract.getStatsConfigContentUri(), values);
  }

  /**
   * The root config data url
   */
  public abstract String getConfigUrl();


  /**
   * The stats config data url
   */
  public abstract String getStatsConfigUrl(AppConfig config);

  /**
   * The teams config url
   */
  public abstract String getTeamsConfigUrl(AppConfig config);


}
