/*
 * Shows its children only while the event is in progress for one of two sport codes, and otherwise
 * hides itself without passing the update on to its children.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.EventWrapper;

/**
 * Visible only while a baseball or softball event is in progress.
 */
public class InProgressLinearLayout extends LinearLayoutEventViewGroup {

    public InProgressLinearLayout(Context context) {
        super(context);
    }

    public InProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        // Needs a non-null wrapper in the in-progress state whose sport code matches one of the
        // two literals exactly. The children are updated only in that case.
        if (eventWrapper != null && eventWrapper.getIsInProgressState() && ("m-basebl".equals(eventWrapper.getEvent().getSportCode()) || "w-softbl".equals(eventWrapper.getEvent().getSportCode()))) {
            setVisibility(View.VISIBLE);
            super.update(eventWrapper);
        } else {
            setVisibility(View.GONE);
        }
    }
}
