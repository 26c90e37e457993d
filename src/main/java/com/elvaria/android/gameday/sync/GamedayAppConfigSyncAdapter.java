/*
 * Supplies the base app-config sync adapter with its URLs: the config URL from GamedayApplication,
 * and stats and teams URLs taken from the config's feeds. Each feed lookup expands the first
 * non-null feed whose section id matches a string resource through the app state's config manager.
 * It returns null when the config is null or nothing matches. syncOtherFeeds returns null.
 */
package com.elvaria.android.gameday.sync;

import android.content.Context;

import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.sync.SLAbstractAppConfigSyncAdapter;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;

public class GamedayAppConfigSyncAdapter extends SLAbstractAppConfigSyncAdapter {

	public GamedayAppConfigSyncAdapter(Context baseContext, boolean autoInitialize) {
		super(baseContext, autoInitialize);
	}

	@Override
	public String getConfigUrl() {
		return ((GamedayApplication) getContext().getApplicationContext()).getConfigUrl();
	}

	@Override
	public String getStatsConfigUrl(AppConfig appConfig) {
		// Matching ignores case: if the resource holds "stats", a feed with id "STATS" matches.
		if (appConfig != null) {
			for (Feed feed : appConfig.getFeeds()) {
				if (feed != null
						&& getContext().getString(R.string.section_value_stats).equalsIgnoreCase(feed.getSectionId())) {

					return ((SLApplication) getContext().getApplicationContext()).getAppState().getAppConfigManager()
							.getPopulatedFeedUrl(feed);
				}
			}
		}
		return null;
	}
	

	@Override
	public String getTeamsConfigUrl(AppConfig appConfig) {
		if (appConfig != null) {
			for (Feed feed : appConfig.getFeeds()) {
				if (feed != null
						&& getContext().getString(R.string.section_value_teams).equalsIgnoreCase(feed.getSectionId())) {

					return ((SLApplication) getContext().getApplicationContext()).getAppState().getAppConfigManager()
							.getPopulatedFeedUrl(feed);
				}
			}
		}
		return null;
	}

	

	@Override
	public String syncOtherFeeds(AppConfig appConfig) {
		return null;
	}
}
