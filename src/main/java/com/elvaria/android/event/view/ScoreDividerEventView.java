/*
 * Plain view used as a divider between scores: update shows it whenever a wrapper is given and
 * hides it for null, without reading the event.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

public class ScoreDividerEventView extends View implements EventView {

    public ScoreDividerEventView(Context context) {
        this(context, null);
    }

    public ScoreDividerEventView(Context context, AttributeSet attrs) {
        // Uses the team-name style attribute as its default style, so it takes the theme's
        // team-name styling.
        this(context, attrs, R.attr.evTeamNameEventViewStyle);
    }

    public ScoreDividerEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void update(EventWrapper eventWrapper) {

        if (eventWrapper == null){
            setVisibility(View.GONE);
        }
        else
        {
            setVisibility(View.VISIBLE);
        }
    }

}
