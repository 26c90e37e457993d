/*
 * Shows a team's record text for an event. The constructor reads the autoHideView flag and the
 * team designator from the styled attributes. update() hides the view first, in the way the flag
 * selects. It then shows the view again only if the wrapper yields a non-empty record for that
 * team.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class TeamRecordEventView extends TextView implements EventView {

    private EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;

    /**
     * True collapses the view (GONE) when there is no record, so it takes no space; false makes it
     * INVISIBLE, so it keeps its slot in the layout.
     */
    private boolean mAutoHideView = true;

    public TeamRecordEventView(Context context) {
        this(context, null);
    }

    public TeamRecordEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evTeamRecordEventViewStyle);
    }

    public TeamRecordEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamRecordEventViewStyle, defStyle, 0);

        // Falls back to the field's initial true when the attribute is absent.
        mAutoHideView = a.getBoolean(R.styleable.TeamRecordEventViewStyle_autoHideView, mAutoHideView);

        int designator = a.getInt(R.styleable.TeamRecordEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        // An attribute value outside the enum's range throws ArrayIndexOutOfBoundsException here;
        // the field then keeps its initial value.
        try {
            mTeamDesignator = EventTeamDesignator.values()[designator];
        } catch (Exception e) {
            //Do nothing.  We will default designator to Unknown.
        }


        a.recycle();
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        // Hiding up front means each path without a record ends hidden; text from an earlier event
        // stays set but is not shown.
        if (mAutoHideView) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.INVISIBLE);
        }
        if (eventWrapper != null) {
            String teamRecord = eventWrapper.getTeamRecordForDesignator(mTeamDesignator);
            if (!TextUtils.isEmpty(teamRecord)) {
                setText(teamRecord);
                setVisibility(VISIBLE);
            }
        }
    }
}
