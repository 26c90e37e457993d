package com.elvaria.android.application.cache;

import android.content.Context;

import com.elvaria.android.model.appconfig.AppConfig;

/**
 * Keeps the application configuration.
 */
public class SLAppConfigCacheHandler extends SLFileCacheHandler<AppConfig> {

    public SLAppConfigCacheHandler(Context context) {
        super(context, "app_config.json", AppConfig.class);
    }
}
