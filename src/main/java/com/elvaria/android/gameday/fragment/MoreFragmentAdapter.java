/*
 * Supplies the More list rows from the fragment's section list, binding each row's title, optional
 * icon and divider through a cached ViewHolder. It keeps the same list reference the fragment
 * holds rather than a copy, so the fragment must finish filtering and adding sections before
 * constructing it, and later changes to that list show through this adapter.
 */
package com.elvaria.android.gameday.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.Section;

import java.util.ArrayList;
import java.util.List;

class MoreFragmentAdapter extends BaseAdapter {
    /**
     * Raw List that points at the fragment's mSectionList, or an empty list when that is null;
     * getItem casts its entries to Section.
     */
    private List mData;
    private final GameDayMoreFragment fragment;

    public MoreFragmentAdapter(GameDayMoreFragment fragment) {
        this.fragment = fragment;
        if (fragment.mSectionList != null) {
            mData = fragment.mSectionList;
        } else {
            mData = new ArrayList();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Section getItem(int position) {
        // Positions past the end return a new empty Section instead of throwing, so getView always
        // has an item to bind.
        if (mData == null || mData.isEmpty() || position > mData.size() - 1) {
            return new Section();
        }
        return (Section) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Section section = getItem(position);

        // A row is inflated and its views are looked up only once; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.list_row_more_section, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.section_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.divider = convertView.findViewById(R.id.section_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A separator is drawn as a 6-pixel-high bar in a fixed color, otherwise the divider gets
        // zero height; both branches set the params because a recycled row may carry the other
        // state.
        if (section.hasSeparator()) {
            holder.divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 6));
            holder.divider.setBackgroundColor(Color.parseColor("#51515C"));
        } else {
            holder.divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        }

        holder.textView.setText(section.getTitle());

        if (section.getImageName() != null) {
            // The icon is found by resource name at run time, and getIdentifier returns 0 when the
            // app package has no drawable of that name.
            String drawable = "drawable/" + section.getImageName();
            int imageResource = fragment.getResources().getIdentifier(drawable, null,
                    fragment.getActivity().getPackageName());
            if (imageResource != 0) {
                Drawable res = fragment.getResources().getDrawable(imageResource);
                if (res != null) {
                    holder.imageView.setImageDrawable(res);
                } else {
                    holder.imageView.setImageDrawable(null);
                }
            } else {
                holder.imageView.setImageDrawable(null);
            }
        } else {
            // Every path without an icon clears the image, so a recycled row does not keep a
            // previous row's icon.
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
    }
}
