/*
 * Container layout that passes each event update to its EventView descendants and then shows the
 * event's status as a custom drawable state (pregame, in progress or final), so state-list
 * resources on it can restyle. onFinishInflate collects the child views once, update fans out to
 * them, and updateEventState stores the state that onCreateDrawableState later merges.
 */
package com.elvaria.android.event.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elvaria.android.event.util.ViewFinder;
import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.view.state.EventState;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

import java.util.List;

public class FrameLayoutEventViewGroup extends FrameLayout implements EventView {
    private static final int[] STATE_PREGAME = {R.attr.state_pregame};

    private static final int[] STATE_INPROGRESS = {R.attr.state_inprogress};

    private static final int[] STATE_FINAL = {R.attr.state_final};

    protected List<EventView> eventSubviewHolder;

    /**
     * Stays null until an update carries an event, and while it is null onCreateDrawableState adds
     * no custom state.
     */
    private EventState mEventState;


    public FrameLayoutEventViewGroup(Context context) {
        this(context, null);
    }

    public FrameLayoutEventViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
        }
    }

    /**
     * A null wrapper or event leaves the previous state as it was; any status other than
     * IN_PROGRESS or FINAL, including a null status, maps to Pregame.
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

        // Called on every update, so the framework rebuilds the drawable state through
        // onCreateDrawableState.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because at most one custom state attribute is merged into
        // this array.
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
        // Runs only for inflated layouts; a group built in code keeps a null list, and update then
        // skips the children.
        eventSubviewHolder = ViewFinder.getInstance().findTopLevelEventViews(this);
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        if(eventSubviewHolder != null) {
            for(EventView eventView : eventSubviewHolder) {
                eventView.update(eventWrapper);
            }
        }

        // Children are updated first, in list order, and this group's own state second.
        updateEventState(eventWrapper);
    }
}
