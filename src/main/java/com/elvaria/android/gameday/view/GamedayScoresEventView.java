/*
 * Fills a schedule card for one event and keeps it in step as the card is reused. The constructor
 * inflates the card layout, caches its child views and wires three click paths. A card tap either
 * shows a notice for media events or stores the selection on the application and activity and
 * posts a box score SectionSelectedEvent. The tickets tap opens the tickets URL and posts a
 * WebSectionClickEvent, and the notifications tap starts the notification settings screen.
 * update() hides every status panel, picks the head-to-head or media layout, then one status panel
 * and background, then ticket button visibility. Because update() clears all labels near its end,
 * the showXxxLabel methods take effect only when called after it, and every path that casts the
 * context needs it to be a MainActivity.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.WebSectionClickEvent;
import com.elvaria.android.event.view.ScheduleSummaryTextEventView;
import com.elvaria.android.event.view.ScoreboardEventView;
import com.elvaria.android.event.view.VenueEventView;
import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.MediaEventWrapper;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.MediaFilter;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventStatus;

import java.util.List;
import java.util.Map;

/**
 * Card view that shows the teams, score, status and ticket link of a schedule {@link Event}.
 */
public class GamedayScoresEventView extends LinearLayoutEventViewGroup implements View.OnClickListener {

    private static final String TAG = GamedayScoresEventView.class.getSimpleName();
    /**
     * Set once in the constructor and never changed by update(), so the card tap always acts on
     * the constructor's event rather than the latest wrapper's event.
     */
    Context mContext;
    Event mEvent;

    // Media
    private TextView mEventDate;
    private TextView mEventStatus;

    // Custom Labels
    private View mLabelContent;
    private View mLaunchNotifications;
    private TextView mSectionLabel;
    private View mPastGamesLabel;

    // Specific Event Status' Views
    private LinearLayoutEventViewGroup mFinalInfo;
    private LinearLayoutEventViewGroup mScheduledInfo;
    private LinearLayoutEventViewGroup mInProgressInfo;
    private LinearLayoutEventViewGroup mCancelledInfo;

    private LinearLayoutEventViewGroup mCardContent;
    private LinearLayoutEventViewGroup mCardContentAwayRow;
    private LinearLayoutEventViewGroup mCardContentHomeRow;
    private VenueEventView mCardContentVenueRow;
    private ScoreboardEventView mAwayScore;
    private ScoreboardEventView mHomeScore;


    // Ticket Buy button
    private LinearLayout mTicketsButton;

    // Summary text
    private ScheduleSummaryTextEventView mSummaryText;

    //Media event stuff
    private TextView mCardContentMediaEvent;

    private LinearLayoutEventViewGroup mScoreboardCard;

    /**
     * Same as the four-argument constructor with no XML attributes.
     */
    public GamedayScoresEventView(Context context, Event event, final int position) {
        this(context, null, event, position);
    }

    /**
     * position is not kept in a field; the card click handler captures it and hands it to
     * MainActivity as the selected card position.
     */
    public GamedayScoresEventView(Context context, AttributeSet attrs, final Event scheduleEvent, final int position) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the card's children here, which the
        // findViewById lookups below rely on.
        inflater.inflate(R.layout.view_card_gameday_scores, this);

        mScoreboardCard = (LinearLayoutEventViewGroup) findViewById(R.id.scoreboard_card);

        mContext = context;
        mEvent = scheduleEvent;

        mCardContent = (LinearLayoutEventViewGroup) findViewById(R.id.card_content);
        mCardContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any subtype equal to "MediaEvent" in any letter case marks the event as media;
                // for example subtypes ["HeadToHeadEvent", "mediaevent"] give true.
                boolean isMedia = false;
                List<String> subtypes = mEvent.getSubTypes();
                for (String subType : subtypes) {
                    if (subType.equalsIgnoreCase("MediaEvent")) {
                        isMedia = true;
                    }
                }

                if (isMedia) {
                    //dump the user into the media section
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The dialog only informs; it cannot be dismissed with Back, and its OK button
                    // just closes it.
                    builder.setMessage("You can find and play live and on demand media in the Media section.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //do nothing
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    // The event id, event and card position are stored before the
                    // SectionSelectedEvent is posted, so they are already set when the post is
                    // made.
                    GamedayApplication app = (GamedayApplication) (((MainActivity) mContext).getApplication());
                    app.setSelectedScheduleEventId(mEvent.getId());

                    ((MainActivity) mContext).mEvent = mEvent;
                    ((MainActivity) mContext).setSelectedScheduleCardPosition(position);

                    // A Section carrying only the box score id is what is posted to request that
                    // section.
                    Section s = new Section();
                    s.setId(mContext.getString(R.string.section_boxscore));
                    NavigationBus.getInstance().post(new SectionSelectedEvent(s));
                }
            }
        });
        mAwayScore = (ScoreboardEventView) findViewById(R.id.away_score);
        mHomeScore = (ScoreboardEventView) findViewById(R.id.home_score);
        mLabelContent = findViewById(R.id.label_content);
        mLaunchNotifications = findViewById(R.id.launch_notifications);
        mLaunchNotifications.setOnClickListener(this);
        mSectionLabel = (TextView) findViewById(R.id.section_label);
        mPastGamesLabel = findViewById(R.id.past_games);
        mFinalInfo = (LinearLayoutEventViewGroup) findViewById(R.id.final_info);
        mScheduledInfo = (LinearLayoutEventViewGroup) findViewById(R.id.scheduled_info);
        mInProgressInfo = (LinearLayoutEventViewGroup) findViewById(R.id.inprogress_info);
        mCancelledInfo = (LinearLayoutEventViewGroup) findViewById(R.id.cancelled_info);

        // These lookups are scoped to mCardContent, so they find the rows inside the tappable card
        // body.
        mCardContentAwayRow = (LinearLayoutEventViewGroup) mCardContent.findViewById(R.id.away_row);
        mCardContentHomeRow = (LinearLayoutEventViewGroup) mCardContent.findViewById(R.id.home_row);
        mCardContentVenueRow = (VenueEventView) mCardContent.findViewById(R.id.venue_row);
        mCardContentMediaEvent = (TextView) mCardContent.findViewById(R.id.media_event_name);
        mEventDate = (TextView) mCardContent.findViewById(R.id.event_date);

        // Event status text in Scheduled cell
        mEventStatus = (TextView) mCardContent.findViewById(R.id.event_status);
        // The summary text lives inside the in-progress panel, so it can only be seen while that
        // panel is visible.
        mSummaryText = (ScheduleSummaryTextEventView) mInProgressInfo.findViewById(R.id.summary_text);
        mTicketsButton = (LinearLayout) findViewById(R.id.ticket_container);
        mTicketsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Section and URL are resolved at tap time, so the current app config and sport
                // are used.
                Section s = getTicketsSection(mContext);

                String url = getTicketsUrl(mContext, s);
                // The browser is started only when both the URL and the section id are non-empty;
                // otherwise the tap does nothing.
                if (url != null && !TextUtils.isEmpty(url) && s != null && s.getId() != null && !TextUtils.isEmpty(s.getId())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);
                    NavigationBus.getInstance().post(new WebSectionClickEvent(url, s.getId()));
                }

            }
        });
    }

    /**
     * Hides the label container and every label and clears the section label text, so no label
     * from an earlier bind survives.
     */
    private void resetLabels() {
        mLabelContent.setVisibility(View.GONE);
        mLaunchNotifications.setVisibility(View.GONE);
        mSectionLabel.setText("");
        mSectionLabel.setVisibility(View.GONE);
        mPastGamesLabel.setVisibility(View.GONE);
    }

    /**
     * Head-to-head layout: team rows, venue row and both scores shown, media event name hidden.
     */
    private void showHead2HeadCard() {
        mCardContentAwayRow.setVisibility(View.VISIBLE);
        mCardContentHomeRow.setVisibility(View.VISIBLE);
        mCardContentVenueRow.setVisibility(View.VISIBLE);
        mAwayScore.setVisibility(View.VISIBLE);
        mHomeScore.setVisibility(View.VISIBLE);
        mCardContentMediaEvent.setVisibility(View.GONE);
    }

    /**
     * Media layout hides the team rows, venue, scores and tickets button itself, because update()
     * returns right after calling this and skips its own ticket logic.
     */
    private void showMediaCard(EventWrapper wrapper) {
        mCardContentAwayRow.setVisibility(View.GONE);
        mCardContentHomeRow.setVisibility(View.GONE);
        mCardContentVenueRow.setVisibility(View.GONE);
        mAwayScore.setVisibility(View.GONE);
        mHomeScore.setVisibility(View.GONE);
        mTicketsButton.setVisibility(View.GONE);

        // the user should not see any labels/headers on this type of card
        resetLabels();
        // tint the media icon next to the event name
        Drawable drawable = mCardContentMediaEvent.getCompoundDrawables()[0];
        drawable.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.MULTIPLY);

        mCardContentMediaEvent.setVisibility(View.VISIBLE);
        mCardContentMediaEvent.setText(wrapper.getEventName(getContext()));
        mEventDate.setText(wrapper.getEventDate(getContext()));

        // Status text and background are set here only for MediaEventWrapper instances.
        if (wrapper instanceof MediaEventWrapper) {
            Map<String, Object> allMedia = wrapper.getEvent().getAssets();

            // The filter accepts every asset as playable and device-compatible, so the primary
            // asset is chosen from all assets without narrowing.
            MediaState state = AssetUtils.getPrimaryMediaAssetByFilter(allMedia, new MediaFilter() {
                @Override
                public boolean accept(Media mediaAsset) {
                    return true;
                }

                @Override
                public boolean isPlayable(Media mediaAsset) {
                    return true;
                }

                @Override
                public boolean isCompatibleWithDevice(Media mediaAsset) {
                    return true;
                }
            }).getMediaState();

            // A broadcasting asset shows the enum name "BROADCASTING" on a highlight background;
            // any other state shows the wrapper's status on the default background. The scheduled
            // panel is shown either way.
            if (MediaState.BROADCASTING.equals(state)) {
                mEventStatus.setText(MediaState.BROADCASTING.name());
                mCardContent.setBackgroundColor(getResources().getColor(R.color.highlight_100));
                mScheduledInfo.setVisibility(VISIBLE);
            } else {
                mEventStatus.setText(wrapper.getEventStatus(getContext()));
                mCardContent.setBackgroundColor(getResources().getColor(R.color.default_100));
                mScheduledInfo.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reaches the section dependencies through application, app state and app config, each
     * null-checked. It returns the entry whose key equals "tickets" in any case, or a new empty
     * Section when none matches. If several keys match in different cases, the last one the map
     * iterates wins.
     */
    Section getTicketsSection(Context context) {
        Map<String, Section> sectionDependencies = null;
        if (((GamedayApplication) (((MainActivity) context).getApplication())).getAppState() != null &&
                ((GamedayApplication) (((MainActivity) context).getApplication())).getAppState().getAppConfig() != null &&
                ((GamedayApplication) (((MainActivity) context).getApplication())).getAppState().getAppConfig().getSectionDependencies() != null) {
            sectionDependencies = ((GamedayApplication) (((MainActivity) context).getApplication())).getAppState().getAppConfig().getSectionDependencies();
        }
        Section s = new Section();

        if (sectionDependencies != null) {
            for (String sectionId : sectionDependencies.keySet()) {
                if (sectionId.equalsIgnoreCase("tickets")) {
                    s = sectionDependencies.get(sectionId);
                }
            }
        }
        return s;
    }

    /**
     * Looks up the current sport's URL map by the section's url field, falling back to the
     * section's default URL when that gives nothing. With urlField "tickets" and sport urls
     * {"tickets": u} the result is u; with no entry and no default it is null. It is "" when the
     * map lookup was skipped, so callers check for both.
     */
    String getTicketsUrl(Context context, Section ticketsSection) {
        Sport sport = ((GamedayApplication) (((MainActivity) context).getApplication())).getAppState().getCurrentSport();
        String url = "";

        if (sport != null && sport.getUrls() != null && ticketsSection != null && ticketsSection.getUrlField() != null) {
            url = sport.getUrls().get(ticketsSection.getUrlField());
        }

        if (TextUtils.isEmpty(url) && (ticketsSection != null && ticketsSection.getDefaultUrl() != null)) {
            url = ticketsSection.getDefaultUrl();
        }

        return url;
    }

    @Override
    public void onClick(View v) {
        // The view registers itself as click listener only on the notifications view, so only that
        // id is handled.
        switch (v.getId()) {
            case R.id.launch_notifications:
                // Both the settings action and the target package come from string resources.
                Intent notificationSettings = new Intent(getContext().getString(R.string.notification_settings_action));
                notificationSettings.setPackage(getContext().getString(R.string.notification_settings_path));
                getContext().startActivity(notificationSettings);
                break;
        }
    }

    /**
     * Also hides the card body; the next update() makes it visible again.
     */
    public void showEmptyView() {
        mLabelContent.setVisibility(View.GONE);
        mCardContent.setVisibility(View.GONE);
        resetLabels();
    }

    public void showLaunchNotifications() {
        mLabelContent.setVisibility(View.VISIBLE);
        mLaunchNotifications.setVisibility(View.VISIBLE);
    }

    public void showPastGamesLabel() {
        mLabelContent.setVisibility(View.VISIBLE);
        mPastGamesLabel.setVisibility(View.VISIBLE);
    }

    /**
     * id is a string resource id, which setText(int) resolves.
     */
    public void showSectionLabel(int id) {
        mLabelContent.setVisibility(View.VISIBLE);
        mSectionLabel.setText(id);
        mSectionLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(EventWrapper wrapper) {
        super.update(wrapper);

        // All status panels are hidden and the summary text restored first so a reused card keeps
        // nothing from its previous event; the branches below turn one panel back on.
        mFinalInfo.setVisibility(View.GONE);
        mScheduledInfo.setVisibility(View.GONE);
        mInProgressInfo.setVisibility(View.GONE);
        mCancelledInfo.setVisibility(View.GONE);
        mSummaryText.setVisibility(View.VISIBLE);

        Event scheduleEvent = wrapper.getEvent();
        // Fails fast with a clear message, since every later step reads this event.
        if (scheduleEvent == null) {
            throw new NullPointerException("getEvent() in EventWrapper may not be null here");
        }

        mLabelContent.setVisibility(View.VISIBLE);
        mCardContent.setVisibility(View.VISIBLE);
        mScoreboardCard.update(wrapper);

        // The head-to-head type is checked first, so such an event takes that layout even when the
        // wrapper also reports media.
        if (wrapper.getEvent().getEventType().equalsIgnoreCase("HeadToHeadEvent")) {
            showHead2HeadCard();
        } else if (wrapper.getIsMediaEvent()) {
            showMediaCard(wrapper);
            // The return skips the status branches, label reset and ticket logic, which
            // showMediaCard handles for itself.
            return;
        }

        // A null status matches none of the equals checks below and falls to the final else
        // branch.
        EventStatus status = scheduleEvent.getEventStatus();

        // In progress: highlight background, in-progress panel, both scores shown with possession
        // arrows off.
        if (EventStatus.IN_PROGRESS.equals(status)) {
            mCardContent.setBackgroundColor(getResources().getColor(R.color.highlight_100));

            mInProgressInfo.setVisibility(View.VISIBLE);
            mAwayScore.setPossessionArrowEnabled(false);
            mHomeScore.setPossessionArrowEnabled(false);
            mAwayScore.setVisibility(View.VISIBLE);
            mHomeScore.setVisibility(View.VISIBLE);

            // basketball cards hide the summary text
            if (scheduleEvent.getSportCode().equalsIgnoreCase("m-baskbl") ||
                    scheduleEvent.getSportCode().equalsIgnoreCase("w-baskbl")) {

                mSummaryText.setVisibility(View.GONE);
            }

        } else if (EventStatus.FINAL.equals(status)) {
            mCardContent.setBackgroundColor(getResources().getColor(R.color.default_225));

            mFinalInfo.setVisibility(View.VISIBLE);
            mAwayScore.setVisibility(View.VISIBLE);
            mHomeScore.setVisibility(View.VISIBLE);

        } else if (EventStatus.SCHEDULED.equals(status) || EventStatus.PRE_GAME.equals(status)) {
            mCardContent.setBackgroundColor(getResources().getColor(R.color.default_100));

            mAwayScore.setVisibility(View.GONE);
            mHomeScore.setVisibility(View.GONE);
            mScheduledInfo.setVisibility(View.VISIBLE);

            // coloring alarm clock icon gray #333333
            ImageView icon = (ImageView) findViewById(R.id.alarm_clock);
            icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY));
        } else if (EventStatus.CANCELLED.equals(status) || EventStatus.DELAYED.equals(status) || EventStatus.POSTPONED.equals(status)) {
            mCardContent.setBackgroundColor(getResources().getColor(R.color.default_100));
            mAwayScore.setVisibility(View.GONE);
            mHomeScore.setVisibility(View.GONE);
            mCancelledInfo.setVisibility(View.VISIBLE);

        } else {
            mCardContent.setBackgroundColor(getResources().getColor(R.color.default_100));
            mAwayScore.setVisibility(View.VISIBLE);
            mHomeScore.setVisibility(View.VISIBLE);
            mFinalInfo.setVisibility(View.VISIBLE);
        }

        // Runs on every non-media update, so any label shown before update() is cleared here.
        resetLabels();

        String ticketUrl = getTicketsUrl(getContext(), getTicketsSection(getContext()));

        boolean neutralSite = wrapper.getEvent().getNeutralSite();
        boolean isHomeSchool = false;
        // This counts as the home school only when the home participant's school code equals the
        // team_id resource ignoring case; a missing participant or code leaves it false.
        if (wrapper.getHomeTeamParticipant() != null && wrapper.getHomeTeamParticipant().getSchoolCode() != null) {
            String homeSchoolId = getResources().getString(R.string.team_id);
            isHomeSchool = homeSchoolId.equalsIgnoreCase(wrapper.getHomeTeamParticipant().getSchoolCode());
        }

        // The button is hidden when there is no URL, or when the game is neither at a neutral site
        // nor hosted by this school. Otherwise it is shown, so a recycled view reflects each update.
        if (ticketUrl == null || TextUtils.isEmpty(ticketUrl) || (!neutralSite && !isHomeSchool)) {
            mTicketsButton.setVisibility(View.GONE);
        } else {
            mTicketsButton.setVisibility(View.VISIBLE);
        }
    }
}
