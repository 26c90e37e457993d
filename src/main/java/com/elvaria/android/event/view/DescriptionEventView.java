/*
 * Shows an event's description text and hides itself when there is none. update first hides the
 * view and shows it again only after a non-empty description from the wrapper has been set. A null
 * wrapper, a null description and an empty description all leave it GONE.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

/**
 * DescriptionEventView is a simple implementation of {@link com.elvaria.android.event.view.EventView}
 * that we define to TextView.
 *
 */
public class DescriptionEventView extends TextView implements EventView
{
    public DescriptionEventView(Context context)
    {
        this(context, null);
    }
    
    public DescriptionEventView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.evDescriptionEventViewStyle);
    }
    
    public DescriptionEventView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void update(EventWrapper eventWrapper)
    {
        // stay hidden when there is nothing to show
        setVisibility(View.GONE);
        if (eventWrapper == null)
            return;

        // The text comes from the wrapper using the view's context. TextUtils.isEmpty treats null
        // and the empty string alike.
        String eventDescription= eventWrapper.getEventDescription(getContext());
        if (TextUtils.isEmpty(eventDescription))
        {
            setVisibility(View.GONE);
        }
        else
        {
            setText(eventDescription);
            setVisibility(View.VISIBLE);
        }
    }
    
}
