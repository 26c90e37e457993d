/*
 * Vertical or horizontal container that passes each event update to its EventView descendants and
 * then shows the event's status as a custom drawable state (pregame, in progress or final).
 * onFinishInflate collects the child views once, update fans out to them, and updateEventState
 * records the state that onCreateDrawableState merges into the view's drawable state.
 */
package com.elvaria.android.event.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elvaria.android.event.util.ViewFinder;
import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.view.state.EventState;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

import java.util.List;

public class LinearLayoutEventViewGroup extends LinearLayout implements EventView {
    private static final int[] STATE_PREGAME = {R.attr.state_pregame};

    private static final int[] STATE_INPROGRESS = {R.attr.state_inprogress};

    private static final int[] STATE_FINAL = {R.attr.state_final};

    protected List<EventView> eventSubviewHolder;

    /**
     * Starts as Pregame rather than null, so the pregame state attribute is present even before
     * the first update.
     */
    protected EventState mEventState = EventState.Pregame;

    public LinearLayoutEventViewGroup(Context context) {
        this(context, null);
    }

    public LinearLayoutEventViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
        }
    }

    /**
     * A null wrapper or event keeps the current state; a status other than IN_PROGRESS or FINAL,
     * null included, maps to Pregame.
     */
    private void updateEventState(EventWrapper eventWrapper) {
        if(eventWrapper != null && eventWrapper.getEvent() != null) {
            EventStatus eventStatus = eventWrapper.getEvent().getEventStatus();
            if (EventStatus.IN_PROGRESS.equals(eventStatus)) {
                mEventState = EventState.InProgress;
            } else if (EventStatus.FINAL.equals(eventStatus)) {
                mEventState = EventState.Final;
            } else {
                mEventState = EventState.Pregame;
            }
        }

        // Called on every update, so onCreateDrawableState runs again and drawables pick up the
        // new state.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for the single custom state attribute that mergeDrawableStates adds.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if(EventState.Pregame.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_PREGAME);
        }
        else if(EventState.InProgress.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_INPROGRESS);
        }
        else if(EventState.Final.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_FINAL);
        }

        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Happens only after XML inflation; without it the list stays null and update skips the
        // children.
        eventSubviewHolder = ViewFinder.getInstance().findTopLevelEventViews(this);
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        if(eventSubviewHolder != null) {
            for(EventView eventView : eventSubviewHolder) {
                eventView.update(eventWrapper);
            }
        }

        // The group's own state is set after all children have been updated.
        updateEventState(eventWrapper);
    }
}
