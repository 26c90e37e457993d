/*
 * Builds Google Mobile Ads publisher banner views, request builders and ad unit ids from string
 * and boolean resources. Ad unit ids come from one resolver. A non-empty override resource is
 * returned as is; otherwise the id is the network code, then the client prefix, then a per-section
 * suffix. The int and Section overloads only turn their argument into a section name and delegate
 * to that resolver, and createAdBannerView sends the watch section through the same path.
 */
package com.elvaria.android.gameday.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.Section;

public class AdUtil {

    /**
     * Builds a full-width, centered BANNER view. The section_watch name goes through the section
     * lookup, so a non-empty override id still wins.
     */
    public static PublisherAdView createAdBannerView(Context context) {
        PublisherAdView publisherAdView = new PublisherAdView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        publisherAdView.setLayoutParams(params);

        // The standard banner is the only size offered, so this view is requested at that one
        // size.
        publisherAdView.setAdSizes(AdSize.BANNER);

        String adUnit = getAdUnitId(context, R.string.section_watch);
        publisherAdView.setAdUnitId(adUnit);
        return publisherAdView;
    }

    /**
     * Test device ids are added only when the is_test_device flag is true, and empty array entries
     * are skipped. The builder is returned unbuilt, so callers still call build() themselves.
     */
    public static PublisherAdRequest.Builder createPublisherAdRequestBuilder(Context context) {
        PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();

        if (context.getResources().getBoolean(R.bool.is_test_device)) {
            String[] testDeviceIds = context.getResources().getStringArray(R.array.test_device_ids);
            for (String id : testDeviceIds) {
                if (!TextUtils.isEmpty(id)) {
                    requestBuilder.addTestDevice(id);
                }
            }
        }
        return requestBuilder;
    }

    public static String getAdUnitId(Context context, int resId) {
        return getAdUnitId(context, context.getString(resId));
    }

    /**
     * A null section leaves the id null, which gives just the network code plus the client prefix
     * in the resolver below.
     */
    public static String getAdUnitId(Context context, Section section) {
        String sectionId = null;
        if (section != null) {
            sectionId = section.getId();
        }
        return getAdUnitId(context, sectionId);
    }

    public static String getAdUnitId(Context context, String section) {
        // Any non-empty override wins for every section, so one resource sends all placements to a
        // single ad unit.
        String adUnit = context.getString(R.string.ad_unit_override_id);
        if (TextUtils.isEmpty(adUnit)) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.ad_network_code));
            sb.append(context.getString(R.string.client_prefix));

            // With no section, the base prefix alone is the ad unit.
            if (section == null) {
                adUnit = sb.toString();
            } else {

                // Section names are compared case-sensitively, except the defined stream name
                // further down, which ignores case. A name that matches none of them appends
                // nothing, so it yields the same id as a null section.
                if (section.equals(context.getString(R.string.section_watch))) {
                    sb.append(context.getString(R.string.promo_ad_unit));

                } else if (section.equals(context.getString(R.string.section_home))) {
                    sb.append(context.getString(R.string.home_ad_unit));

                } else if (section.equals(context.getString(R.string.section_mlb))) {
                    sb.append(context.getString(R.string.mlb_ad_unit));

                } else if (section.equals(context.getString(R.string.section_nba))) {
                    sb.append(context.getString(R.string.nba_ad_unit));

                } else if (section.equals(context.getString(R.string.section_nfl))) {
                    sb.append(context.getString(R.string.nfl_ad_unit));

                } else if (section.equals(context.getString(R.string.section_wnba))) {
                    sb.append(context.getString(R.string.wnba_ad_unit));

                } else if (section.equals(context.getString(R.string.section_more))) {
                    sb.append(context.getString(R.string.more_ad_unit));

                } else if (section.equals(context.getString(R.string.section_live_listening))) {
                    sb.append(context.getString(R.string.live_listening_ad_unit));

                } else if (section.equals(context.getString(R.string.section_fan_guide))) {
                    sb.append(context.getString(R.string.fan_guide_ad_unit));

                } else if (section.equalsIgnoreCase(context.getString(R.string.section_defined_stream))) {
                    sb.append(context.getString(R.string.defined_stream_ad_unit));
                }
                adUnit = sb.toString();
            }
        }
        return adUnit;
    }

}
