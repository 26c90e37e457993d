/*
 * Config content provider whose authority comes from the content_authority string resource; all
 * else is inherited.
 */
package com.elvaria.android.gameday.sync;

import com.elvaria.android.application.provider.SLAbstractConfigProvider;
import com.elvaria.android.gameday.R;

/**
 * 
 * Define an implementation of ContentProvider.
 */
public class GamedayConfigProvider extends SLAbstractConfigProvider {

    @Override
    public String getContentAuthority() {
        return getContext().getString(R.string.content_authority);
    }

}
