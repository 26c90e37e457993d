/*
 * Caches one More-list row's title, icon and divider views, filled once when MoreFragmentAdapter
 * inflates that row.
 */
package com.elvaria.android.gameday.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView textView;
    ImageView imageView;
    View divider;
    final GameDayMoreFragment fragment;

    ViewHolder(GameDayMoreFragment fragment) {
        this.fragment = fragment;
    }
}
