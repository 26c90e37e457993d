/*
 * Decides, row by row, whether a list row shows a banner ad, and loads or tears down that ad in
 * the row's container. A subclass registers the row's holder through initBannerAdViews or
 * setHolder, then calls displayBannerAd with the position. The holder is one shared field, so
 * displayBannerAd acts on whichever holder was registered last, and registration must come first
 * for each row. Banner spacing comes from the app config's ad frequency and from
 * getScrollToSelection, which subclasses override to move the anchor row.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.utils.AdUtil;

public class BannerAdAdapter<Type> extends ArrayAdapter<Type> {

    /**
     * Rows between banners; 0 turns banners off in shouldShowBanner.
     */
    private int frequency;
    private ViewHolder holder;

    public BannerAdAdapter(Context context, int resource) {
        super(context, resource);
        setAdFrequency();
    }

    private void initBannerAdViews(View convertView) {
        if (holder != null) {
            holder.bannerContainer = (LinearLayout) convertView.findViewById(R.id.banner_ad_container);
        }
    }

    private void setAdFrequency() {
        if(((GamedayApplication)getContext().getApplicationContext()).getAppState() != null && ((GamedayApplication)getContext().getApplicationContext()).getAppState().getAppConfig() != null && ((GamedayApplication)getContext().getApplicationContext()).getAppState().getAppConfig().getMetadata() != null) {
            // The metadata value is read as a Double and truncated, so a configured 3.0 gives 3.
            frequency = (int)(double)((GamedayApplication)getContext().getApplicationContext()).getAppState().getAppConfig().getMetadata().get("adFrequency");
        } else {
            frequency = 5; //default when we don't have an app config
        }
    }

    /**
     * Returns true only when a new ad was requested; does nothing when no holder or container has
     * been registered.
     */
    protected boolean displayBannerAd(int position) {
        boolean updatedBanner = false;
        if (holder != null && holder.bannerContainer != null) {
            if (shouldShowBanner(position)) {
                loadBannerAd(holder);
                updatedBanner = true;
            } else {
                hideBannerAd();
            }
        }
        return updatedBanner;
    }

    public int getAdFrequency() {
        return frequency;
    }

    /**
     * Anchor row for banner spacing; the base adapter anchors at row 0, and a negative value makes
     * shouldShowBanner fall back to 0.
     */
    public int getScrollToSelection() {
        return 0;
    }

    protected void hideBannerAd() {
        if (holder != null && holder.bannerContainer != null) {
            holder.bannerContainer.setVisibility(View.GONE);
            if (holder.bannerAdView != null) {
                // Nulling the reference after destroy keeps loadBannerAd from destroying the same
                // view a second time.
                holder.bannerAdView.destroy();
                holder.bannerAdView = null;
            }
            holder.bannerContainer.removeAllViews();
        }
    }

    protected void initBannerAdViews(View convertView, ViewHolder holder) {
        this.holder = holder;
        initBannerAdViews(convertView);
    }

    protected void loadBannerAd(final ViewHolder holder) {
        // Ads are requested only through MainActivity; with any other context the row is left as
        // it was.
        if(getContext() instanceof MainActivity) {
            final MainActivity context = (MainActivity) getContext();

            if (holder.bannerAdView != null) {
                // The previous ad of a reused holder is destroyed before a new one replaces it.
                holder.bannerAdView.destroy();
            }
            holder.bannerContainer.removeAllViews();
            holder.bannerAdView = AdUtil.createAdBannerView(getContext());
            holder.bannerContainer.addView(holder.bannerAdView);         // add the view to the container now; it is made visible once the ad has loaded
            context.showBannerAd(holder.bannerAdView, holder.bannerContainer, new MainActivity.AdLoadedListener() {

                @Override
                public void onAdLoaded() {
                    // The container stays hidden until the ad has loaded, then slides up into
                    // view.
                    holder.bannerContainer.setVisibility(View.VISIBLE);
                    holder.bannerAdView.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.slide_up_pull_in);
                    holder.bannerContainer.startAnimation(slideUpAnimation);
                }
            });
        }
    }

    protected void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    // a banner is shown at the scroll position and at every multiple of the frequency away from it
    protected boolean shouldShowBanner(int position) {
        boolean shouldShowBanner = false;
        int frequency = getAdFrequency();
        if (frequency != 0) {
            int pos, offset;
            if (getScrollToSelection() > -1) {
                offset = getScrollToSelection();
                pos = Math.abs(offset - position);
            } else {
                offset = 0;
                pos = position;
            }
            // Example with frequency 5 and anchor 7: row 7 is the anchor, rows 2 and 12 are 5
            // away, and row 17 is 10 away with 10/5 leaving no fraction, so all show a banner; row
            // 9 is 2 away and gets none. A one-row list always shows its banner.
            if(position == offset || pos == frequency || getCount() == 1) {
                shouldShowBanner = true;
            } else if (pos > frequency && (pos / (float) frequency) % 1 == 0) {
                shouldShowBanner = true;
            }
        }
        return shouldShowBanner;
    }

    public static class ViewHolder {

        protected PublisherAdView bannerAdView;
        protected LinearLayout bannerContainer;

        ViewHolder() {}
    }
}
