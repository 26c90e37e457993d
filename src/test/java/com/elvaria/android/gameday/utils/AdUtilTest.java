package com.elvaria.android.gameday.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    @Test
    public void adUnitIsNetworkCodeThenClientPrefixThenTheSectionsSuffix() {
        Context context = RuntimeEnvironment.getApplication();
        String base = context.getString(R.string.ad_network_code) + context.getString(R.string.client_prefix);

        assertEquals(base + context.getString(R.string.more_ad_unit), AdUtil.getAdUnitId(context, context.getString(R.string.section_more)));
        assertEquals(base + context.getString(R.string.promo_ad_unit), AdUtil.getAdUnitId(context, R.string.section_watch));
        // a section with no ad unit of its own, and no section at all, get the bare prefix
        assertEquals(base, AdUtil.getAdUnitId(context, "schedules"));
        assertEquals(base, AdUtil.getAdUnitId(context, (Section) null));
    }
}
