/*
 * A summary text view that shows basketball bonus text for one team, configured from the
 * autoHideView and eventTeamDesignator style attributes. Each update first hides the view and
 * shows it again only when the wrapper is a BasketballEventWrapper that yields non-empty bonus
 * text.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.wrapper.BasketballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class BonusEventView extends SummaryTextEventView {

    protected boolean mAutoHideView = true;
    protected EventTeamDesignator mTeamDesignator = null;

    public BonusEventView(Context context) {
        this(context, null);
    }

    public BonusEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evBonusEventViewStyle);
    }

    public BonusEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.BonusEventViewStyle, defStyle, 0);
        mAutoHideView = styledAttrs.getBoolean(R.styleable.BonusEventViewStyle_autoHideView, mAutoHideView);
        // The designator is stored as an enum ordinal; Unknown's ordinal is the default when the
        // attribute is absent.
        int teamDesignatorOrdinal = styledAttrs.getInt(R.styleable.BonusEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        try {
            // An ordinal outside the enum's range throws, is caught below, and leaves
            // mTeamDesignator null.
            mTeamDesignator = EventTeamDesignator.values()[teamDesignatorOrdinal];
        } catch (Exception e) {
            //Ordinal out of range; leave the designator unset
        }

        styledAttrs.recycle();
    }

    @Override
    public void update(EventWrapper wrapper) {
        // GONE frees the view's layout space, while INVISIBLE keeps it so neighbouring views do
        // not shift when there is no bonus text.
        if (mAutoHideView) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.INVISIBLE);
        }

        if (wrapper != null) {
            // Runs for any non-null wrapper, even a non-basketball one that leaves the view
            // hidden.
            this.updateState(wrapper);

            if (wrapper instanceof BasketballEventWrapper) {
                BasketballEventWrapper basketballWrapper = (BasketballEventWrapper) wrapper;

                String bonusText = basketballWrapper.buildBonusText(mTeamDesignator);
                if (!TextUtils.isEmpty(bonusText)) {
                    this.setText(bonusText);
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
