/*
 * Shows a list of plays as non-clickable rows that can be collapsed to zero rows without
 * discarding the plays. setPlays replaces the whole list with one refresh, and setItemShown hides
 * or shows all rows by changing the reported count.
 */
package com.elvaria.android.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elvaria.android.event.view.EventDetailPlayView;
import com.elvaria.android.model.schedule.Play;
import com.elvaria.core.R;

import java.util.List;

public class EventDetailPlayAdapter extends ArrayAdapter<Play> {

    public EventDetailPlayAdapter(Context context) {
        super(context, 0);
    }

    private boolean mItemShown = true;

    @Override
    public int getCount() {
        // While hidden the adapter reports no rows, but the stored plays remain and reappear when
        // shown again.
        return mItemShown ? super.getCount() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // The play view is looked up once and kept as the tag, so recycled rows skip
            // findViewById.
            view = LayoutInflater.from(getContext()).inflate(R.layout.event_detail_play_item, null);
            EventDetailPlayView playView = (EventDetailPlayView) view.findViewById(R.id.event_detail_play_item);
            view.setTag(playView);
        } else {
            view = convertView;
        }
        EventDetailPlayView playView = (EventDetailPlayView) view.getTag();
        playView.setPlay(getItem(position), false);
        return playView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void setItemShown(boolean value) {
        // Refreshes only on a real change, so repeated calls with the same value cause no redraw.
        if (value != mItemShown) {
            mItemShown = value;
            notifyDataSetChanged();
        }
    }

    public void setPlays(List<Play> plays) {
        // Auto-notify is off during the loop so clearing and adding n plays triggers one refresh
        // instead of n + 1.
        setNotifyOnChange(false);
        clear();
        for (Play play : plays) {
            add(play);
        }
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }
}
