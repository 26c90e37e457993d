/*
 * Lists stat groupings as non-clickable rows, each drawn by a StatGroupView with a matching logo
 * string. Logos live in a list parallel to the adapter's items, filled by addGrouping and emptied
 * by clear, so row position n uses logo n. setItemShown collapses all rows to zero by changing the
 * reported count.
 */
package com.elvaria.android.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elvaria.android.event.view.StatGroupView;
import com.elvaria.android.model.stats.StatGrouping;

import java.util.ArrayList;

public class PlayerStatsAdapter extends ArrayAdapter<StatGrouping> {

    /**
     * Indexed by row position; items must be added through addGrouping, or getView reads past its
     * end.
     */
    ArrayList<String> groupingLogo = new ArrayList<>();
    private boolean mItemShown = true;

    public PlayerStatsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        if (mItemShown) {
            return super.getCount();
        }
        return 0;
    }

    public void addGrouping(StatGrouping item, String logo)
    {
        this.add(item);
        if(logo == null){
            // A null logo is stored as an empty string so the logo list stays as long as the item
            // list.
            logo="";
        }
        groupingLogo.add(logo);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Clears both lists together so positions keep lining up.
        super.clear();
        if(groupingLogo != null){
            groupingLogo.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = new StatGroupView(getContext());
        } else {
            view = convertView;
        }

        final StatGroupView statGroupView = (StatGroupView) view;
        // Scroll is reset first because a recycled view may still hold the previous grouping's
        // scroll offset.
        statGroupView.resetScroll();
        statGroupView.setData(getItem(position), "Players", groupingLogo.get(position));

        return statGroupView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void setItemShown(boolean value) {
        // Refreshes only when the value actually changes.
        if (value != mItemShown) {
            this.mItemShown = value;
            this.notifyDataSetChanged();
        }
    }
}
