/*
 * Shows an event's sport icon. update hides the view, then shows it only when the wrapper yields a
 * non-empty icon URL, which it loads through Picasso.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

import com.squareup.picasso.Picasso;

public class SportIconEventView extends ImageView implements EventView
{
    public SportIconEventView(Context context)
    {
        this(context, null);
    }

    public SportIconEventView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.evSportIconEventViewStyle);
    }

    public SportIconEventView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    public void update(EventWrapper eventWrapper)
    {
        // Hiding first means a null wrapper or an empty URL leaves the view gone, instead of still
        // showing an icon from an earlier event.
        setVisibility(View.GONE);
        if (eventWrapper != null)
        {
            String imageUrl = eventWrapper.getEventIconUrl(getContext());
            if (!TextUtils.isEmpty(imageUrl))
            {
                // Need to clear the drawable first
                setImageDrawable(null);
                Picasso.with(getContext()).load(imageUrl).into(this);
                // The view becomes visible right away, before Picasso's asynchronous load
                // finishes, and shows the cleared drawable until the image arrives.
                setVisibility(View.VISIBLE);
            }
        }
    }
}
