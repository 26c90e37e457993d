package com.elvaria.android.application.cache;

import android.content.Context;

import com.elvaria.android.model.appconfig.SportsList;

/**
 * Keeps the sports list (sports and schools) of the teams feed.
 */
public class SLSportsListConfigCacheHandler extends SLFileCacheHandler<SportsList> {

    public SLSportsListConfigCacheHandler(Context context) {
        super(context, "sports_list.json", SportsList.class);
    }
}
