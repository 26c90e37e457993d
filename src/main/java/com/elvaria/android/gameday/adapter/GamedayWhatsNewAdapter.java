/*
 * Supplies one WhatsNewView page per entry in the public data list to a ViewPager. instantiateItem
 * builds the view with the dialog reference, binds the item together with the application
 * reference, and adds it to the container. destroyItem removes that same view, and
 * isViewFromObject compares by identity because the page view itself is the key object.
 */
package com.elvaria.android.gameday.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.model.WhatsNewItem;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.elvaria.android.gameday.view.WhatsNewView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;

public class GamedayWhatsNewAdapter extends PagerAdapter {

  /**
   * Callers fill this list directly; the pager only learns of changes through
   * notifyDataSetChanged.
   */
  public List<WhatsNewItem> data = new ArrayList<WhatsNewItem>();

  WeakReference<GamedayApplication> mApplication;
  WeakReference<WhatsNewDialog> mDialog;

  public GamedayWhatsNewAdapter(WeakReference<GamedayApplication> application, WeakReference<WhatsNewDialog> dialog) {
    mApplication = application;
    mDialog = dialog;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((ViewGroup) object);
  }

  @Override public int getCount() {
    return data == null ? 0 : data.size();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    if (container == null) {
      return null;
    }
    WhatsNewView view = new WhatsNewView(container.getContext(), mDialog);
    view.setData(data.get(position), mApplication);
    container.addView(view);
    return view;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
