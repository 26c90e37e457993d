/*
 * Provides a one-row list shown when there is no live event: a fixed message, the school logo and
 * an optional sponsor image. getView fills the row on each call, then updateAd looks up the
 * sponsor for the no-live-event slot, loads its image with Picasso and wires a tap that opens the
 * sponsor's link. The sponsor image stays hidden unless the load succeeds. View and tap events go
 * to analytics only when the track_all_ad_clicks flag is set.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.SponsorItem;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.utils.ImageUtil;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GamedayLiveNoEventAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * No backing data; the single row's content comes from resources and the application's sponsor
     * list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; the fields below are set on every call, so stale
        // content is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_no_event_header, parent, false);
        }

        convertView.findViewById(R.id.event_list_no_event_data).setVisibility(View.GONE);

        TextView noEventText = (TextView) convertView.findViewById(R.id.event_list_no_event_text);
        noEventText.setText(parent.getContext().getString(R.string.no_event_text_no_live));

        ImageUtil.loadFeedImage((GamedayApplication) parent.getContext().getApplicationContext(), parent.getContext(), parent.getResources(), (ImageView) convertView.findViewById(R.id.event_list_no_event_image), "schoolLogoLight");
        ImageView adImage = (ImageView) convertView.findViewById(R.id.live_header_ad_image);
        // Hidden before each load, so a failed or absent sponsor image leaves no empty space.
        adImage.setVisibility(View.GONE);

        updateAd((GamedayApplication) parent.getContext().getApplicationContext(), parent.getContext(), adImage);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private void updateAd(final GamedayApplication application, final Context context, final ImageView imageView) {
        if (application.getSponsorsList() != null) {
            // Nothing is loaded when there is no sponsor list, no sponsor for this slot or no
            // image URL.
            final SponsorItem sponsorByType = application.getSponsorsList().getSponsorByType(context.getString(R.string.slug_no_live_event));

            if (sponsorByType != null && !TextUtils.isEmpty(sponsorByType.getImgUrl()) && imageView != null) {
                Feed f = new Feed();
                f.setUrl(sponsorByType.getImgUrl());
                // The sponsor URL is wrapped in a Feed so the config manager can fill it in the
                // same way it fills feed URLs.
                String imageUrl = application.getAppState().getAppConfigManager().getPopulatedFeedUrl(f);

                Picasso.with(context)
                        .load(imageUrl)
                        .into(imageView, new Callback() {

                            // Per callback, and getView makes a new callback on each call; it
                            // keeps this callback from sending the view event more than once.
                            private boolean mHasSeenAd = false;

                            @Override
                            public void onError() {
                                imageView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess() {
                                if (!mHasSeenAd) {
                                    // A null sponsor name becomes empty, so no view event is sent
                                    // for that load, and later label building gets a string.
                                    if (sponsorByType.getSponsorName() == null) {
                                        sponsorByType.setSponsorName("");
                                    } else if (!TextUtils.isEmpty(sponsorByType.getSponsorName()) && context.getResources().getBoolean(R.bool.track_all_ad_clicks)) {
                                        AnalyticsUtil.sendAnalyticsEvent("Sponsor", "View", AnalyticsUtil.buildLabel(application.getAppState().getCurrentSport().getSportName(), "Game Center - Scoreboard", sponsorByType.getSponsorName()));
                                    }
                                    mHasSeenAd = true;
                                }
                                imageView.setVisibility(View.VISIBLE);
                            }
                        });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sponsorByType != null && !TextUtils.isEmpty(sponsorByType.getClickUrl())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(sponsorByType.getClickUrl()));
                            // Opens the link only when some activity can handle the intent, so a
                            // device without a browser ignores the tap instead of throwing.
                            if (IntentUtils.isIntentAvailable(application.getPackageManager(), browserIntent)) {
                                context.startActivity(browserIntent);
                                if (sponsorByType.getSponsorName() == null) {
                                    sponsorByType.setSponsorName("");
                                }
                                // Unlike the view event, the tap event is sent even when the
                                // sponsor name is empty.
                                if (context.getResources().getBoolean(R.bool.track_all_ad_clicks)) {
                                    AnalyticsUtil.sendAnalyticsEvent("Sponsor", "Tap", AnalyticsUtil.buildLabel(application.getAppState().getCurrentSport().getSportName(), "Game Center - Scoreboard", sponsorByType.getSponsorName()));
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
