/*
 * Turns a list of Section objects into rows for an Android list, inflating each row from a layout
 * id given to the constructor and showing the section's title. getView reuses a recycled row when
 * one is passed in, otherwise createView inflates a new row and tags it with a holder that looks
 * up its child views once. updateView then fills the row, or hides it when there is no section for
 * that position. setSections replaces the list and tells the list to redraw.
 */
package com.elvaria.android.navigation.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.model.appconfig.Section;
import com.elvaria.core.R;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    protected List<Section> mSections;
    protected int mLayoutId;

    public NavigationAdapter(List<Section> sections, int layoutId) {
        mSections = sections;
        mLayoutId = layoutId;
    }

    public View createView(int position, ViewGroup parent) {
        // Passing false lets the list attach the row itself while the row still gets layout
        // parameters from the parent.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        rowView.setTag(new ListItemViewHolder(rowView));
        return rowView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mSections != null ? mSections.size() : 0;
    }

    @Override
    public Section getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return mSections != null && mSections.size() > position ? mSections.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Section> getSections() {
        return mSections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = createView(position, parent);
        }

        updateView(view, getItem(position));
        return view;
    }

    public void setSections(List<Section> sections) {
        mSections = sections;
        notifyDataSetChanged();
    }

    public void updateView(View view, Section section) {
        ListItemViewHolder holder = (ListItemViewHolder) view.getTag();

        if (section != null && holder != null) {
            holder.titleText.setText(section.getTitle());
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the row so it takes up no space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder to connect the views of a navigation list item with their containing data to support ListView recycling.
     */
    public static class ListItemViewHolder {

        public ImageView imageView;

        public TextView titleText;

        public ListItemViewHolder(View rowView) {
            // findViewById returns null if the row layout lacks one of these ids.
            imageView = (ImageView) rowView.findViewById(R.id.image_view);
            titleText = (TextView) rowView.findViewById(R.id.title_text);
        }
    }
}
