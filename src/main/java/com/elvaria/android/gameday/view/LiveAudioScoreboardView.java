/*
 * Shows one event as either a pre-game panel or an in-progress/final panel, with a progress bar
 * while loading. update picks the panel from the event status, passes the wrapper to that panel,
 * and points mSponsorContainer at that panel's footer. onClick opens the sponsor link and sends
 * analytics. No method here assigns sponsor, so a tap does nothing unless other code sets it
 * first.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.model.SponsorItem;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.model.schedule.EventStatus;

/**
 * The Live Audio Scoreboard View that displays the current {@link EventStatus} of the
 * Event and is divided into two sections: Pre-game View and In-Progress/Final View.
 */
public class LiveAudioScoreboardView extends LinearLayoutEventViewGroup implements View.OnClickListener {

    private LinearLayoutEventViewGroup mEventPregameGameView, mEventInProgressFinalGameView, mEventDefaultInProgressFinalStatus;
    private PackageManager mPackageManager;
    private ProgressBar mProgressBar;
    public LinearLayoutEventViewGroup mSponsorContainer;
    public SponsorItem sponsor;
    private boolean mHasSeenAd = false;

    public LiveAudioScoreboardView(Context context) {
        this(context, null);
    }

    public LiveAudioScoreboardView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_live_audio_scoreboard, this);
        // Declare custom views
        mEventPregameGameView = (LinearLayoutEventViewGroup) findViewById(R.id.view_live_audio_scoreboard_upcoming_game);
        mEventInProgressFinalGameView = (LinearLayoutEventViewGroup) findViewById(R.id.view_header_event_scoreboard_game);
        // The default status panel lives inside the in-progress/final view.
        mEventDefaultInProgressFinalStatus = (LinearLayoutEventViewGroup) mEventInProgressFinalGameView.findViewById(R.id.event_header_status_default_final);
        // Hide both views since the Progress Bar will be shown
        mEventPregameGameView.setVisibility(GONE);
        mEventInProgressFinalGameView.setVisibility(GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.view_header_event_scoreboard_progress_bar);
        // Cached here for the intent check in onClick.
        mPackageManager = getContext().getPackageManager();
    }

    @Override
    public void onClick(View v) {
        // Stays null when the context is not a MainActivity.
        MainActivity activity = null;
        switch (v.getId()) {
            case R.id.view_header_event_scoreboard_sponsor_image:
            case R.id.view_header_event_scoreboard_in_progress:
                if (sponsor != null && !TextUtils.isEmpty(sponsor.getClickUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sponsor.getClickUrl()));
                    if (IntentUtils.isIntentAvailable(mPackageManager, intent)) {
                        getContext().startActivity(intent);
                        if (sponsor.getSponsorName() == null) {
                            sponsor.setSponsorName("");
                        }
                        if (getResources().getBoolean(R.bool.isAnalyticsEnabled)) {
                            try {
                                // A failed cast is swallowed, and the label is then built with a
                                // null sport name.
                                activity = (MainActivity) this.getContext();
                            } catch (ClassCastException e) {
                            }
                            AnalyticsUtil.sendAnalyticsEvent("Sponsor", "Tap", AnalyticsUtil.buildLabel(activity != null ? activity.getAppState().getCurrentSport().getSportName() : null, "Live Audio - Scoreboard", sponsor.getSponsorName()));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Set the loaded state
     */
    public void setLoaded() {
        // Only hides the spinner. Panels appear through update.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Set the loading state
     */
    public void setLoading() {
        // Hides both panels and shows the spinner, and also brings back the view if an earlier
        // null update hid it.
        mEventPregameGameView.setVisibility(GONE);
        mEventInProgressFinalGameView.setVisibility(GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(EventWrapper updateModel) {
        if (updateModel != null && updateModel.getEvent() != null) {

            // Hide progress bar
            mProgressBar.setVisibility(View.GONE);
            // Reset on every update and shown again only in the in-progress/final branch.
            mEventDefaultInProgressFinalStatus.setVisibility(GONE);
            if (updateModel.getEvent().getEventStatus() == null) {
                // A missing status is written back into the event as UNKNOWN, which falls into the
                // pre-game branch.
                updateModel.getEvent().setEventStatus(EventStatus.UNKNOWN);
            }

            EventStatus status = updateModel.getEvent().getEventStatus();

            // These five statuses use the in-progress/final panel. Any other status, UNKNOWN
            // included, uses the pre-game panel.
            if (status.equals(EventStatus.IN_PROGRESS) || status.equals(EventStatus.FINAL) || status.equals(EventStatus.DELAYED) || status.equals(EventStatus.CANCELLED) || status.equals(EventStatus.POSTPONED)) {
                mEventInProgressFinalGameView.update(updateModel);

                mEventInProgressFinalGameView.setVisibility(View.VISIBLE);
                // mSponsorContainer always points at the footer of the panel being shown.
                mSponsorContainer = (LinearLayoutEventViewGroup) mEventInProgressFinalGameView.findViewById(R.id.view_header_event_scoreboard_footer);
                mEventPregameGameView.setVisibility(GONE);
                mEventDefaultInProgressFinalStatus.setVisibility(VISIBLE);
            } else {
                mEventPregameGameView.update(updateModel);

                mEventPregameGameView.setVisibility(View.VISIBLE);
                mSponsorContainer = (LinearLayoutEventViewGroup) mEventPregameGameView.findViewById(R.id.view_header_event_scoreboard_footer);
                mEventInProgressFinalGameView.setVisibility(GONE);
            }
        } else {
            mEventInProgressFinalGameView.setVisibility(GONE);
            mEventPregameGameView.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            // Both panels get a null update so that neither keeps the old event.
            mEventInProgressFinalGameView.update(null);
            mEventPregameGameView.update(null);
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
    }
}
