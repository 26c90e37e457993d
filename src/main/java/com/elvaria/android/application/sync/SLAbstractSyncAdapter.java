package com.elvaria.android.application.sync;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

/**
 * Default sync adapter calls to be overridden in subclass as needed
 */
public class SLAbstractSyncAdapter extends AbstractThreadedSyncAdapter {

  /**
   * Uses the platform default, which does not allow parallel syncs.
   */
  public SLAbstractSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  /**
   * Parameter constructor for the sync adapter wrapper.
   *
   * @param context           The application context of the base class.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public SLAbstractSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
    // This super constructor exists only from API 11, so callers must check the version first.
    super(context, autoInitialize, allowParallelSyncs);
  }

  /**
   * Does nothing by default, so a sync completes without work unless a subclass overrides this.
   */
  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                            SyncResult syncResult) {

  }

}
