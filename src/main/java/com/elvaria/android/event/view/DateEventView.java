package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

/**
 * DateEventView is a simple implementation of {@link com.elvaria.android.event.view.EventView}
 * that we define to TextView.
 *
 */
public class DateEventView extends TextView implements EventView
{
    /* An optional value, if set used when formatting a date */
    String mDateFormat;
    /* An optional value, if set used when formatting a TBA (to be announced) date */
    String mTbaFormat;
    /* An optional value, text to append to the date of a TBA event */
    String mTbaAppendText;
    
    public DateEventView(Context context)
    {
        this(context, null);
    }
    
    public DateEventView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.evStatusTextEventViewStyle);
    }
    
    /**
     * Reads the StatusTextEventViewStyle attrs, not a date-specific set; each format is null when
     * not styled.
     */
    public DateEventView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        // parse the attrs
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.StatusTextEventViewStyle,
                defStyle,
                0);
        try
        {
            mDateFormat = a.getString(R.styleable.StatusTextEventViewStyle_dateFormat);
            mTbaFormat = a.getString(R.styleable.StatusTextEventViewStyle_tbaDateFormat);
            mTbaAppendText = a.getString(R.styleable.StatusTextEventViewStyle_tbaAppendText);
        }
        finally
        {
            a.recycle();
        }
    }
    
    /**
     * Hidden first, so a null wrapper or an empty result leaves the view gone.
     */
    @Override
    public void update(EventWrapper eventWrapper)
    {
        // stay hidden until there is a date to show
        setVisibility(View.GONE);
        if (eventWrapper == null)
        {
            return;
        }
        
        // set the date based on whether a "date format" is set or not and
        // whether a "TBA" date format is set or not.
        String dateText;
        
        // if no date format exists, just build the default view
        if (TextUtils.isEmpty(mDateFormat))
        {
            dateText = eventWrapper.getEventDate(getContext());
        }
        // if date format exists and no TBA format exists just format normal date format
        else if (TextUtils.isEmpty(mTbaFormat))
        {
            // The TBA format is used only when a date format is also set; on its own it is
            // ignored.
            dateText = eventWrapper.getEventDate(getContext(), mDateFormat);
        }

        // else both exist so format with TBA
        else
        {
            dateText = eventWrapper.getEventDate(getContext(),
                    mDateFormat,
                    mTbaFormat);
        }
        
        // set the appended text for TBA events
        if (!TextUtils.isEmpty(mTbaAppendText) && eventWrapper.isEventTBA())
        {
            // The append text is joined with no separator, so any spacing must be part of the
            // styled value.
            dateText = new StringBuilder(dateText).append(mTbaAppendText)
                    .toString();
        }

        if (!TextUtils.isEmpty(dateText))
        {
            setText(dateText);
            setVisibility(View.VISIBLE);
        }
    }
}
