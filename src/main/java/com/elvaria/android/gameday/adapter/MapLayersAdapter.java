package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elvaria.android.application.SLAppState;

/**
 * Checkable rows of map layer categories. A row is checked while the default shared preference
 * named by its category is true, which is also the default.
 */
public class MapLayersAdapter extends ArrayAdapter<String> {

    public MapLayersAdapter(Context context, SLAppState appState) {
        super(context, android.R.layout.simple_list_item_multiple_choice);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setChecked(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getItem(position), true));
        return view;
    }
}
