/*
 * Pages through welcome slides: one WelcomeView per item in the public data list, then one closing
 * WelcomeLastSlideView. Each page is built when the pager asks for it and removed when the pager
 * destroys it.
 */
package com.elvaria.android.gameday.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.model.WelcomeItem;
import com.elvaria.android.gameday.view.WelcomeLastSlideView;
import com.elvaria.android.gameday.view.WelcomeView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAdapter extends PagerAdapter {

    /**
     * Read at call time by getCount and instantiateItem; a null list gives zero pages, not even
     * the closing slide.
     */
    public List<WelcomeItem> data = new ArrayList<>();

    private GamedayApplication mApplication;

    public WelcomeAdapter(GamedayApplication application) {
        mApplication = application;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        // One extra page for the closing slide: three items give four pages, positions 0 to 3.
        return data == null ? 0 : data.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null) {
            return null;
        }
        // the last page is the closing slide, after all welcome items
        if (position == getCount() - 1) {
            WelcomeLastSlideView welcome = new WelcomeLastSlideView(container.getContext());
            container.addView(welcome);
            return welcome;
        } else {
            WelcomeView welcome = new WelcomeView(container.getContext());
            welcome.setData(data.get(position), mApplication);
            container.addView(welcome);
            return welcome;
        }
    }
}
