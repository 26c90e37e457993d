package com.elvaria.android.application.cache;

import android.content.Context;

import com.elvaria.android.model.stats.StatDescriptor;

/**
 * Keeps the stat descriptors of the stats feed.
 */
public class SLStatsConfigCacheHandler extends SLFileCacheHandler<StatDescriptor[]> {

    public SLStatsConfigCacheHandler(Context context) {
        super(context, "stats_config.json", StatDescriptor[].class);
    }

    @Override
    public boolean isValidData(StatDescriptor[] data) {
        return data != null && data.length > 0;
    }
}
