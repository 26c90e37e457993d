/*
 * Binds Setting items to list rows that show a title and an optional remote image loaded with
 * Picasso. getView inflates a row once, keeps its child views in a ViewHolder stored as the row's
 * tag, and reuses that holder for recycled rows. Title and image visibility are set again on every
 * bind, so a recycled row never keeps the previous item's content.
 */
package com.elvaria.android.settings.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.model.settings.Setting;
import com.elvaria.core.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SLSettingsListAdapter extends ArrayAdapter<Setting>
{
    public SLSettingsListAdapter(Context context)
    {
        // Passes resource 0 because the row layout is taken from getLayoutResId in getView, not
        // from the ArrayAdapter resource.
        this(context, 0);
    }

    public SLSettingsListAdapter(Context context, int resource)
    {
        super(context, resource);
    }

    /**
     * A replacement layout must still contain views with the ids text and image, which ViewHolder
     * looks up.
     */
    protected int getLayoutResId()
    {
        return R.layout.view_settings_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        SLSettingsListAdapter.ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached with setTag; otherwise the holder stored earlier is read back.
        if (rowView == null)
        {
            // create a layout inflater which gives us access to the view heirarchy even when using a custom view layout.
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Inflate the layout
            rowView = inflater.inflate(getLayoutResId(), parent, false);

            viewHolder = new SLSettingsListAdapter.ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SLSettingsListAdapter.ViewHolder) rowView.getTag();
        }

        // Rows without an item or title get the title hidden and any pending image request for
        // this reused ImageView cancelled, so an earlier row's picture cannot arrive late.
        if (getItem(position) != null && !TextUtils.isEmpty(getItem(position).getTitle()))
        {
            handleTitle(getItem(position), viewHolder);

            // If there is an image URL, load it.
            handleImage(getItem(position), viewHolder);
        }
        else
        {
            handleTitle(getItem(position), viewHolder);
            Picasso.with(getContext()).cancelRequest(viewHolder.settingsImage);
            handleImage(null, viewHolder);
        }

        return rowView;
    }

    /**
     * Sets and shows the text only for a non-empty title and a non-null holder; otherwise the view
     * is left unchanged, unlike the Setting overload, which hides it.
     */
    public void handleTitle(String title, SLSettingsListAdapter.ViewHolder viewHolder)
    {
        if (!TextUtils.isEmpty(title) && viewHolder != null)
        {
            viewHolder.settingsTitle.setText(title);
            viewHolder.settingsTitle.setVisibility(View.VISIBLE);
        }
    }

    protected void handleTitle(Setting setting, SLSettingsListAdapter.ViewHolder viewHolder)
    {
        if (setting != null && !TextUtils.isEmpty(setting.getTitle()))
        {
            viewHolder.settingsTitle.setText(setting.getTitle());
            viewHolder.settingsTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE also removes the title from layout, so an empty row takes no space for it.
            viewHolder.settingsTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The callbacks capture the holder, so the result lands on whatever row this view belongs to
     * when loading ends: shown on success, removed from layout on error.
     */
    protected void handleImage(Setting setting, final SLSettingsListAdapter.ViewHolder viewHolder)
    {
        if (setting != null && !TextUtils.isEmpty(setting.getImageUrl()))
        {

            // Load the image asynchronously
            Picasso.with(getContext())
                    .load(setting.getImageUrl()).into(viewHolder.settingsImage, new Callback()
            {
                @Override
                public void onSuccess()
                {
                    viewHolder.settingsImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError()
                {
                    viewHolder.settingsImage.setVisibility(View.GONE);
                }
            });

        }
        else
        {
            // Cancelling first stops an earlier load from filling the view after it has been
            // hidden.
            Picasso.with(getContext()).cancelRequest(viewHolder.settingsImage);
            viewHolder.settingsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Used for caching the contents of the list items, it reduces the number of times that findViewById() is called and therefore can be more performant.
     */
    public class ViewHolder
    {
        public TextView settingsTitle;
        public ImageView settingsImage;

        public ViewHolder(View view)
        {
            settingsTitle = (TextView) view.findViewById(R.id.text);
            settingsImage = (ImageView) view.findViewById(R.id.image);
        }
    }
}
