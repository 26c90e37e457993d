/*
 * Shows a compact game summary for one event, switching between a pregame view and a score view.
 * init inflates the layout and hides both nested views, leaving the progress bar as the only
 * visible part. setLoading hides both again and shows the spinner. update picks the nested view
 * from the event status and hides the spinner. A null wrapper or event clears and hides
 * everything, including this view.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.view.group.RelativeLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.schedule.EventStatus;

/**
 * LinearLayout updateable game summary view. There are 2 possible nested layouts, depending on if the underlying
 * event is in progress or not.
 */
public class BugScoreboardView extends LinearLayoutEventViewGroup {

    private LinearLayoutEventViewGroup mEventPregameGameView;
    private RelativeLayoutEventViewGroup mEventInProgressFinalGameView;
    private LinearLayoutEventViewGroup mEventDefaultInProgressFinalStatus;
    private ProgressBar mProgressBar;

    public BugScoreboardView (Context context) {
        this(context, null);
    }

    public BugScoreboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates into this view, so the nested views become its children. Both start GONE, so
     * nothing but the progress bar shows until update picks one.
     */
    private void init () {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_scoreboard_bug, this);

        mEventPregameGameView = (LinearLayoutEventViewGroup) findViewById(R.id.pregame_game_view);
        mEventInProgressFinalGameView = (RelativeLayoutEventViewGroup) findViewById(R.id.score_view);
        // The status view is looked up inside the score view, not this view, so it can only be
        // shown together with the score view.
        mEventDefaultInProgressFinalStatus = (LinearLayoutEventViewGroup)
                mEventInProgressFinalGameView.findViewById(R.id.event_default_in_progress_final_status);

        mEventPregameGameView.setVisibility(View.GONE);
        mEventInProgressFinalGameView.setVisibility(View.GONE);

        mProgressBar = (ProgressBar) findViewById(R.id.event_summary_loading);
        setClickable(true);
    }

    /**
     * Only hides the spinner. Which nested view shows stays as update left it.
     */
    public void setLoaded() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Makes this view visible even if a previous null update hid it, so the spinner can appear.
     */
    public void setLoading() {
        mEventPregameGameView.setVisibility(View.GONE);
        mEventInProgressFinalGameView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        // Passing null to both nested views lets them clear old content, so a later status change
        // cannot flash a previous game.
        if (eventWrapper == null || eventWrapper.getEvent() == null) {
            mEventInProgressFinalGameView.setVisibility(View.GONE);
            mEventPregameGameView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mEventInProgressFinalGameView.update(null);
            mEventPregameGameView.update(null);
            setVisibility(View.GONE);
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Hidden before branching and shown again only on the score path, so pregame never shows
        // it.
        mEventDefaultInProgressFinalStatus.setVisibility(View.GONE);

        // Writes UNKNOWN back into the shared event object, so later readers see it too. UNKNOWN
        // then falls to the pregame branch.
        if (eventWrapper.getEvent().getEventStatus() == null) {
            eventWrapper.getEvent().setEventStatus(EventStatus.UNKNOWN);
        }

        EventStatus status = eventWrapper.getEvent().getEventStatus();
        // These five statuses use the score view, e.g. POSTPONED shows the score layout. UNKNOWN
        // and every other status use the pregame view.
        if (status.equals(EventStatus.IN_PROGRESS)
                || status.equals(EventStatus.FINAL)
                || status.equals(EventStatus.DELAYED)
                || status.equals(EventStatus.CANCELLED)
                || status.equals(EventStatus.POSTPONED)) {

            mEventInProgressFinalGameView.update(eventWrapper);
            mEventInProgressFinalGameView.setVisibility(View.VISIBLE);
            mEventPregameGameView.setVisibility(View.GONE);
            mEventDefaultInProgressFinalStatus.setVisibility(View.VISIBLE);
        }
        else {
            mEventPregameGameView.update(eventWrapper);
            mEventPregameGameView.setVisibility(View.VISIBLE);
            mEventInProgressFinalGameView.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);
    }
}
