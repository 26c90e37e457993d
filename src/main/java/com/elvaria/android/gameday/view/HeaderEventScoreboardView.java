/*
 * Shows one event's header: a date, time, venue and TV line, a period label and a clock, and a
 * status panel chosen by the event status and the sport wrapper type, with a tappable sponsor
 * image at the bottom. Callers move it between a loading spinner (setLoading), a loaded state
 * (setLoaded) and a filled state (update), and update passes the score content on to the nested
 * game view. update must run before updateAd, because updateAd only loads the sponsor image into
 * mSponsorImage once update has looked that image up. updateAd also stores the application and
 * package manager that onClick needs to open the sponsor link and send analytics.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvaria.android.event.view.AutoResizeTextView;
import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.BasketballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.SponsorItem;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.schedule.EventStatus;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * The Header Event Scoreboard View that displays the current {@link EventStatus} of the Event,
 * along with its date, time, location and a sponsor image.
 */
public class HeaderEventScoreboardView extends LinearLayoutEventViewGroup implements View.OnClickListener {
    private AutoResizeTextView mDateTimeLocation;
    private LinearLayoutEventViewGroup mEventInProgressFinalGameView, mEventDefaultInProgressFinalStatus, mEventInProgressBaseballStatus;
    private ProgressBar mProgressBar;
    private TextView mPeriodLabel, mClock;
    /**
     * Set again on every update that shows the game view, to the footer inside the nested game
     * view.
     */
    public LinearLayoutEventViewGroup mSponsorContainer;
    private GamedayApplication mApplication;
    private PackageManager mPackageManager;
    /**
     * Stays null until an update with a non-empty status looks it up, and updateAd skips the image
     * load while it is null.
     */
    public ImageView mSponsorImage;
    /**
     * Chosen by updateAd and read by onClick and by the image-load callback, so a tap before
     * updateAd does nothing.
     */
    public SponsorItem sponsor;
    /**
     * Makes the sponsor "View" analytics go out at most once per view instance, even when updateAd
     * loads the image again.
     */
    boolean mHasSeenAd = false;

    /**
     * Passes on to the two-argument constructor so that init runs exactly once.
     */
    public HeaderEventScoreboardView(Context context) {
        this(context, null);
    }

    public HeaderEventScoreboardView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // inflated children.
        inflater.inflate(R.layout.view_header_event_scoreboard, this);
        // Declare custom views
        mEventInProgressFinalGameView = (LinearLayoutEventViewGroup) findViewById(R.id.view_header_event_scoreboard_game);
        // Both status panels are looked up inside the nested game view, not across the whole
        // header.
        mEventDefaultInProgressFinalStatus = (LinearLayoutEventViewGroup) mEventInProgressFinalGameView.findViewById(R.id.event_header_status_default_final);
        mEventInProgressBaseballStatus = (LinearLayoutEventViewGroup) mEventInProgressFinalGameView.findViewById(R.id.event_header_status_baseball);
        // The game content stays hidden until an update arrives with an event; until then only the
        // spinner or nothing shows.
        mEventInProgressFinalGameView.setVisibility(GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.view_header_event_scoreboard_progress_bar);
        mDateTimeLocation = (AutoResizeTextView) findViewById(R.id.view_header_event_scoreboard_artl_date_time_location);
        mPeriodLabel = (TextView) findViewById(R.id.view_header_event_scoreboard_label_game_status);
        mClock = (TextView) findViewById(R.id.view_header_event_scoreboard_label_game_clock);
    }

    /**
     * Build the String for the Date Time and Location
     *
     * @param eventWrapper the EventWrapper
     * @return the date, time and location on string
     */
    public String buildDateTimeLocationString(EventWrapper eventWrapper) {

        // With venue name "Main Arena" and TV "Net 1", the date text is followed by " | MAIN ARENA
        // | NET 1". If the date comes back empty, the result starts with " | ".
        StringBuilder sb = new StringBuilder();
        // A TBA event uses the date-only pattern plus a TBA suffix, and when that date is empty
        // both are left out.
        if (eventWrapper.isEventTBA()) {
            String eventDate = eventWrapper.getEventDate(getContext(), "MM/dd/yyyy");
            if (!TextUtils.isEmpty(eventDate)) {
                sb.append(eventDate);
                sb.append(" START TIME TBA");
            }
        } else {
            String eventDate = eventWrapper.getEventDate(getContext(), "MM/dd/yyyy h:mm a");
            if (!TextUtils.isEmpty(eventDate)) {
                sb.append(eventDate);
            }
        }

        // Only one of venue name or venue location is shown, and the name wins when both are
        // present.
        if (!TextUtils.isEmpty(eventWrapper.getVenueName())) {
            sb.append(" | " + eventWrapper.getVenueName().toUpperCase());
        } else if (!TextUtils.isEmpty(eventWrapper.getVenueLocation())) {
            sb.append(" | " + eventWrapper.getVenueLocation().toUpperCase());
        }
        // TV stations are added whether or not a venue was found.
        if (!TextUtils.isEmpty(eventWrapper.getTvStations())) {
            sb.append(" | " + eventWrapper.getTvStations().toUpperCase());
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Both ids share one handler. In this class only the sponsor image registers this
        // listener.
        switch (v.getId()) {
            case R.id.view_header_event_scoreboard_sponsor_image:
            case R.id.view_header_event_scoreboard_in_progress:
                // Needs a sponsor with a click URL, and both come from updateAd.
                if (sponsor != null && !TextUtils.isEmpty(sponsor.getClickUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sponsor.getClickUrl()));
                    // mPackageManager is set in updateAd, and the activity only starts when
                    // something can handle the view intent.
                    if (IntentUtils.isIntentAvailable(mPackageManager, intent)) {
                        getContext().startActivity(intent);
                        // A null sponsor name becomes an empty string before the analytics label
                        // is built.
                        if (sponsor.getSponsorName() == null) {
                            sponsor.setSponsorName("");
                        }
                        if (getResources().getBoolean(R.bool.isAnalyticsEnabled)) {
                            // The sport name comes from the application stored by updateAd.
                            AnalyticsUtil.sendAnalyticsEvent("Sponsor", "Tap", AnalyticsUtil.buildLabel(mApplication.getAppState().getCurrentSport().getSportName(), "Game Center - Scoreboard", sponsor.getSponsorName()));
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
        // Only hides the spinner. The content becomes visible through update.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Set the loading state
     */
    public void setLoading() {
        // Hides the game content and shows the spinner, and also makes the whole view visible in
        // case an earlier null update hid it.
        mEventInProgressFinalGameView.setVisibility(GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(EventWrapper updateModel) {
        // A null wrapper or a wrapper without an event goes to the else branch, which hides
        // everything.
        if (updateModel != null && updateModel.getEvent() != null) {
            if (updateModel.getEvent().getEventStatus() == null) {
                // A missing status is written back into the event as UNKNOWN, so the equals checks
                // below never run on null. UNKNOWN then takes the "UPCOMING" path.
                updateModel.getEvent().setEventStatus(EventStatus.UNKNOWN);
            }

            EventStatus status = updateModel.getEvent().getEventStatus();

            // Hide progress bar
            mProgressBar.setVisibility(View.GONE);
            // Hide the In Progress Baseball Status
            mEventInProgressBaseballStatus.setVisibility(GONE);
            // Both status panels are reset to hidden here, and the steps below show again only the
            // one the status needs.
            mEventDefaultInProgressFinalStatus.setVisibility(GONE);
            // Update the Date, Time and Location
            if (mDateTimeLocation != null) {
                mDateTimeLocation.setText(buildDateTimeLocationString(updateModel));
            }

            // Postponed and delayed basketball events skip this branch. For example, a basketball
            // DELAYED event lands in the else branch with the label "DELAYED" and no clock.
            if (status.equals(EventStatus.IN_PROGRESS) || (!(updateModel instanceof BasketballEventWrapper) &&
                    (status.equals(EventStatus.POSTPONED) || status.equals(EventStatus.DELAYED)))) {
                // Show the period and clock while in progress, or when postponed/delayed (except basketball)
                mEventDefaultInProgressFinalStatus.setVisibility(GONE);
                // This branch puts the highlighted border behind the status layout, and the else
                // branch clears it to null.
                mEventInProgressFinalGameView.findViewById(R.id.event_header_status_layout).setBackground(getResources().getDrawable(R.drawable.bdr_championship));
                if (mPeriodLabel != null) {
                    // Baseball takes its label from the wrapper's status text, and other sports
                    // use the period label.
                    mPeriodLabel.setText(updateModel instanceof BaseballEventWrapper ?
                            updateModel.getEventStatus(getContext()) :
                            updateModel.getPeriodLabel());
                }

                if (mClock != null) {
                    mClock.setVisibility(View.VISIBLE);
                    mClock.setText(updateModel.getClock());
                }
                if (!(updateModel instanceof BaseballEventWrapper) &&
                        (status.equals(EventStatus.POSTPONED) || status.equals(EventStatus.DELAYED))) {
                    // Postponed and delayed events other than baseball also show the default status
                    // panel. The block below never hides it again.
                    mEventDefaultInProgressFinalStatus.setVisibility(VISIBLE);
                }
            } else {
                // Final, cancelled and upcoming events hide the clock and show only a text label.
                mClock.setVisibility(View.GONE);
                mEventDefaultInProgressFinalStatus.setVisibility(GONE);
                mEventInProgressFinalGameView.findViewById(R.id.event_header_status_layout).setBackground(null);
                // FINAL, CANCELLED, and basketball POSTPONED or DELAYED show the status name. Any
                // other status, UNKNOWN included, shows "UPCOMING".
                if (status.equals(EventStatus.FINAL) || status.equals(EventStatus.POSTPONED) ||
                        status.equals(EventStatus.DELAYED) || status.equals(EventStatus.CANCELLED)) {
                    mPeriodLabel.setText(status.toString());
                } else {
                    mPeriodLabel.setText("UPCOMING");
                }
            }

            // The nested game view is updated before it is shown, so it never appears with stale
            // scores.
            if (!TextUtils.isEmpty(status.toString())) {

                mEventInProgressFinalGameView.update(updateModel);
                mEventInProgressFinalGameView.setVisibility(View.VISIBLE);

                // The sponsor container and image are looked up again and the listener attached
                // again on every update. The image stays hidden until an updateAd load succeeds.
                mSponsorContainer = (LinearLayoutEventViewGroup) mEventInProgressFinalGameView.findViewById(R.id.view_header_event_scoreboard_footer);
                mSponsorImage = (ImageView) mEventInProgressFinalGameView.findViewById(R.id.view_header_event_scoreboard_sponsor_image);
                mSponsorImage.setOnClickListener(this);
                mSponsorImage.setVisibility(GONE);

                // Handle the Special Baseball In Progress Event Status
                if (updateModel instanceof BaseballEventWrapper && (status.equals(EventStatus.IN_PROGRESS) ||
                        status.equals(EventStatus.DELAYED) ||
                        status.equals(EventStatus.POSTPONED))) {
                    // Baseball in progress, delayed or postponed shows the baseball panel. A
                    // non-baseball IN_PROGRESS shows the default panel instead.
                    mEventInProgressBaseballStatus.setVisibility(View.VISIBLE);
                } else if(status.equals(EventStatus.IN_PROGRESS)) {
                    mEventDefaultInProgressFinalStatus.setVisibility(VISIBLE);
                }
            }


        } else {
            // Clears the nested view with a null update as well as hiding it, so no old event data
            // stays bound.
            mEventInProgressFinalGameView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mEventInProgressFinalGameView.update(null);
            setVisibility(View.GONE);
            return;
        }

        // Reached only when an event was shown.
        setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the application and its package manager for onClick, then tries to load the footer
     * sponsor's image.
     */
    public void updateAd(GamedayApplication app) {
        mApplication = app;
        mPackageManager = app.getPackageManager();
        if (app.getSponsorsList() != null) {
            // Replaces any earlier sponsor, and it becomes null when no sponsor of the footer type
            // exists.
            sponsor = app.getSponsorsList().getSponsorByType(getContext().getString(R.string.sponsor_type_footer));
            if (sponsor != null && !TextUtils.isEmpty(sponsor.getImgUrl())) {
                if (mSponsorImage != null) {
                    Feed mFeed = new Feed();
                    // The image URL is wrapped in a Feed so that the config manager can produce
                    // the populated URL used for the load.
                    mFeed.setUrl(sponsor.getImgUrl());

                    final String imgUrl = app.getAppState().getAppConfigManager().getPopulatedFeedUrl(mFeed);
                    // Picasso loads the image asynchronously, and visibility is set only in the
                    // callbacks.
                    Picasso.with(getContext()).load(imgUrl).into(mSponsorImage, new Callback() {
                        @Override
                        public void onError() {
                            // A failed load leaves the image hidden.
                            mSponsorImage.setVisibility(GONE);
                        }

                        @Override
                        public void onSuccess() {
                            // A null sponsor name is turned into an empty string, and like an
                            // empty name it sends no "View" event. In every case mHasSeenAd is
                            // then set, so later successful loads send nothing.
                            if (!mHasSeenAd) {
                                if (sponsor.getSponsorName() == null) {
                                    sponsor.setSponsorName("");
                                } else if(!TextUtils.isEmpty(sponsor.getSponsorName())) {
                                    if (getResources().getBoolean(R.bool.isAnalyticsEnabled)) {
                                        AnalyticsUtil.sendAnalyticsEvent("Sponsor", "View", AnalyticsUtil.buildLabel(app.getAppState().getCurrentSport().getSportName(), "Game Center - Scoreboard", sponsor.getSponsorName()));
                                    }
                                }
                                mHasSeenAd = true;
                            }

                            // The image is shown only after a successful load.
                            mSponsorImage.setVisibility(VISIBLE);

                        }
                    });
                }
            }
        }

    }
}
