/*
 * Wraps a schedule Event and turns its raw fields into display strings for an event view: team
 * names, scores, records, logos, status and summary lines, line score rows and a call-to-action
 * label. Most getters read mEvent and its details, return null or "--" when data is missing, and
 * get localized text through the weakly held application context. Team getters all go through
 * getParticipantForDesignator, and the line score getters share parseLineScore and
 * getLineScoreLabels so that rows and labels line up. Subclasses override getTeamInPossession and
 * getInProgressEventSummary for sport-specific output, and EventDelegateFactory picks which class
 * to build.
 */
package com.elvaria.android.event.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.model.utils.OrdinalValueUtil;
import com.elvaria.core.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EventDelegate {

    /**
     * Date-time type values, compared case-insensitively, that make getEventStatus show localized
     * TBA or all-day text instead of a clock time.
     */
    public static final String DATE_TIME_TYPE_TBA = "tba";
    public static final String DATE_TIME_TYPE_ALL_DAY = "all_day";
    private static final String TAG = EventDelegate.class.getSimpleName();

    protected Event mEvent;
    /**
     * Holds the application context rather than the caller's context, so the delegate does not
     * keep an activity reachable; every mContext.get() call relies on that context still being
     * reachable.
     */
    protected WeakReference<Context> mContext;
    protected String mEventIconBaseUrl;

    public EventDelegate(Event event, Context context) {
        this(event, context, null);
    }

    @Deprecated
    public EventDelegate(Event event, Context context, String eventIconBaseUrl) {
        mEvent = event;
        mContext = new WeakReference<Context>(context.getApplicationContext());
    }

    /**
     * Returns null when the context is gone; otherwise the application context is cast to
     * SLApplication, so the app's Application class must be SLApplication or the cast throws
     * ClassCastException.
     */
    protected SLAppState getAppState() {
        SLAppState appState = null;
        if (mContext != null && mContext.get() != null && mContext.get().getApplicationContext() != null) {
            appState = ((SLApplication) (mContext.get().getApplicationContext())).getAppState();
        }
        return appState;
    }

    public String getAwayTeamAbbreviation() {
        String abbreviation = null;
        Participant awayParticipant = getAwayTeamParticipant();
        if (awayParticipant != null) {
            abbreviation = awayParticipant.getSchoolAbbreviation();
        }
        return abbreviation;
    }

    public String getAwayTeamAlias() {
        String teamAlias = null;
        Participant awayTeamParticipant = getAwayTeamParticipant();
        if (awayTeamParticipant != null) {
            teamAlias = awayTeamParticipant.getSchoolAlias();
        }
        return teamAlias;
    }

    /**
     * True only when getTeamInPossession resolves to Away, so a subclass that overrides possession
     * changes this result as well.
     */
    public boolean getAwayTeamInPossession() {
        return getTeamInPossession().equals(EventTeamDesignator.Away);
    }

    /**
     * Builds the away row of the line score: the interval count is parsed from the details when it
     * is all digits, and parseLineScore pads the row and appends the away total. For example,
     * intervals "4", line score "7,,3" and score "17" give ["7","--","3","--","17"].
     */
    public String[] getAwayTeamLineScore() {
        String[] lineScores = null;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                int totalIntervals = 0;
                // isDigitsOnly also accepts the empty string and over-long digit strings, so
                // parseInt can still throw; the catch keeps totalIntervals at 0, which makes
                // parseLineScore fall back to the label count.
                if (mEvent.getDetails().getGameIntervals() != null && TextUtils.isDigitsOnly(mEvent.getDetails().getGameIntervals())) {
                    try {
                        totalIntervals = Integer.parseInt(mEvent.getDetails().getGameIntervals());
                    } catch (NumberFormatException e) {

                    }
                }
                lineScores = parseLineScore(mEvent.getDetails().getLineScoreAway(),
                        getAwayTeamScore(),
                        totalIntervals, getLineScoreLabels());

            }
        }
        return lineScores;
    }

    public String getAwayTeamLogoUrl() {
        String logoUrl = null;
        logoUrl = getTeamLogoForDesignator(EventTeamDesignator.Away);
        return logoUrl;
    }

    public String getAwayTeamName() {
        String teamName = null;
        Participant awayParticipant = getAwayTeamParticipant();
        if (awayParticipant != null) {
            teamName = awayParticipant.getSchoolName();
        }
        return teamName;
    }

    public Participant getAwayTeamParticipant() {
        return getParticipantForDesignator(EventTeamDesignator.Away);
    }


    public String getAwayTeamRecord() {
        return getTeamRecordForDesignator(EventTeamDesignator.Away);
    }


    /**
     * "--" is returned for a null or empty score or missing event details, so the line score
     * builders always receive a non-empty total.
     */
    public String getAwayTeamScore() {
        String score = null;
        if (mEvent != null && mEvent.getDetails() != null) {
            score = mEvent.getDetails().getScoreAway();
        }
        return TextUtils.isEmpty(score) ? "--" : score;
    }

    public String getCallToAction() {
        return getCallToAction(false);
    }

    /**
     * Picks a label in two passes: first from the event status (postgame, pregame, follow live), a
     * pass skipped when isReverseOrder is true, then a listen-live or watch-live label that
     * replaces it when the sport has a game center and the primary live asset is active. With no
     * status match and no active asset the result is null.
     */
    public String getCallToAction(boolean isReverseOrder) {
        String callToAction = null;
        if (mEvent != null) {
            if (mEvent.getEventStatus() != null && !isReverseOrder) {
                if (mEvent.getEventStatus().equals(EventStatus.FINAL)) {
                    callToAction = mContext.get().getString(R.string.text_postgame);
                } else if (mEvent.getEventStatus().equals(EventStatus.SCHEDULED) || mEvent.getEventStatus().equals(EventStatus.PRE_GAME)) {
                    callToAction = mContext.get().getString(R.string.text_pregame);
                } else if (mEvent.getEventStatus().equals(EventStatus.IN_PROGRESS)) {
                    callToAction = mContext.get().getString(R.string.text_follow_live);
                }
            }

            // Game center defaults to true, so events without a sport code are still checked for
            // live media; a sport code unknown to the app state, or an unavailable app state,
            // turns live labels off.
            boolean hasGameCenter = true;
            if (getEvent() != null) {
                String sportCode = getEvent().getSportCode();
                if (sportCode != null) {
                    Sport sport = null;
                    if (getAppState() != null) {
                        sport = getAppState().getSportBySportCode(getEvent().getSportCode());
                    }
                    if (sport == null || !sport.hasGameCenter()) {
                        hasGameCenter = false;
                    }
                }
            }
            if (hasGameCenter) {
                // live media call to action is only supported on api 14 or greater
                if (Build.VERSION.SDK_INT >= 14) {
                    Media primaryAsset = null;
                    if (mEvent != null) {
                        primaryAsset = AssetUtils.getPrimaryLiveMediaAssetByFilter(mEvent.getAssets(), new OoyalaVideoActivityFilter());
                    }
                    // The asset type is matched case-insensitively against "audio" and "video";
                    // any other type keeps the status-based label.
                    if (primaryAsset != null && AssetUtils.isActiveMediaAsset(primaryAsset)) {
                        if ("audio".equalsIgnoreCase(primaryAsset.getType())) {
                            callToAction = mContext.get().getString(R.string.text_listen_live);
                        } else if ("video".equalsIgnoreCase(primaryAsset.getType())) {
                            callToAction = mContext.get().getString(R.string.text_watch_live);
                        }
                    }
                }

            }
        }
        return callToAction;
    }

    public int getDefaultTeamLogoResourceId() {
        return R.drawable.school_logo;
    }

    /**
     * Linear search returning the thumbnail of the first sport whose code equals sportCode
     * exactly, case included; null for a null or empty list, an empty code, or no match.
     */
    public static String getEventIconUrl(List<Sport> sports, String sportCode) {
        String eventIconUrl = null;
        if (sports != null && !sports.isEmpty() && !TextUtils.isEmpty(sportCode)) {
            for (Sport sport : sports) {
                if (sport.getSportCode() != null && sport.getSportCode().equals(sportCode)) {
                    eventIconUrl = sport.getThumbnail();
                    break;
                }
            }
        }
        return eventIconUrl;
    }

    public Event getEvent() {
        return mEvent;
    }

    /**
     * Looks the icon up in the app state's sport list; null when the event or the app state is
     * missing.
     */
    public String getEventIconUrl() {
        String eventIconUrl = null;
        if (mEvent != null) {

            SLAppState appState = getAppState();
            if (appState != null) {
                eventIconUrl = getEventIconUrl(appState.getSports(), mEvent.getSportCode());
            }
        }
        return eventIconUrl;
    }

    /**
     * Chooses a short status line by event status: scheduled or pre-game show the local start time
     * as "h:mm a" unless the date-time type is TBA or all day, final shows localized final text,
     * in progress shows period and clock, and no status shows the time or TBA. Returns null with
     * no event, with a status outside these, or with no status and no date.
     */
    public String getEventStatus() {
        String status = null;
        if (mEvent != null) {
            EventStatus eventStatus = mEvent.getEventStatus();
            String eventDate = mEvent.getEventDate();
            String dateTimeType = mEvent.getDateTimeType();
            if (eventStatus != null) {
                if (eventStatus.equals(EventStatus.SCHEDULED) || eventStatus.equals(EventStatus.PRE_GAME)) {
                    // The null date-time type is tested first so equalsIgnoreCase is never called
                    // on null.
                    status = dateTimeType == null ? SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a") :
                            dateTimeType.equalsIgnoreCase(DATE_TIME_TYPE_TBA) ? mContext.get().getString(R.string.text_tba) :
                                    dateTimeType.equalsIgnoreCase(DATE_TIME_TYPE_ALL_DAY) ? mContext.get().getString(R.string.text_all_day) :
                                            SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a");
                }
                else if (eventStatus.equals(EventStatus.FINAL)) {
                    status = mContext.get().getString(R.string.text_final);
                }
                else if (eventStatus.equals(EventStatus.IN_PROGRESS)) {
                    if (mEvent.getDetails() != null) {
                        StringBuilder statusBuilder = new StringBuilder();
                        String periodDescriptor = mEvent.getDetails().getPeriodLabel();
                        // A missing label or a label of "0" falls back to the ordinal form of the
                        // numeric period; if that is also empty or "0", no period part is written.
                        if (TextUtils.isEmpty(periodDescriptor) || periodDescriptor.equals("0")) {
                            periodDescriptor = OrdinalValueUtil.getOrdinalValue(mEvent.getDetails().getPeriod());
                        }
                        if (!TextUtils.isEmpty(periodDescriptor) && !periodDescriptor.equals("0")) {
                            statusBuilder.append(periodDescriptor);
                        }

                        // The clock is joined with " - " only after a period part, so label "Q3"
                        // and clock "4:12" give "Q3 - 4:12" and a clock alone gives "4:12"; with
                        // neither, an in-progress event yields an empty string, not null.
                        if (!TextUtils.isEmpty(mEvent.getDetails().getClock())) {
                            if (statusBuilder.length() > 0) {
                                statusBuilder.append(" - ");
                            }
                            statusBuilder.append(mEvent.getDetails().getClock());
                        }
                        status = statusBuilder.toString();
                    } else {
                        // Without details an in-progress event shows its start time or TBA, as an
                        // unstarted one would.
                        status = dateTimeType != null && dateTimeType.equalsIgnoreCase(DATE_TIME_TYPE_TBA) ? mContext.get().getString(R.string.text_tba) :
                                SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a");
                    }
                }
            } else {
                if (eventDate != null) {
                    status = dateTimeType != null && dateTimeType.equalsIgnoreCase(DATE_TIME_TYPE_TBA) ? mContext.get().getString(R.string.text_tba) :
                            SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a");
                }
            }
        }
        return status;
    }

    /**
     * In-progress events use getInProgressEventSummary, which subclasses override; every other
     * status, including none, shows the date as "EEE, MMM d", or the sport name when there is no
     * date.
     */
    public String getEventSummary() {
        String summary = null;
        if (mEvent != null) {
            String gameDate = mEvent.getEventDate();
            String dateTimeType = mEvent.getDateTimeType();
            EventStatus eventStatus = mEvent.getEventStatus();
            if (eventStatus != null) {
                switch (eventStatus) {
                    case IN_PROGRESS:
                        summary = getInProgressEventSummary();
                        break;
                    case PRE_GAME:
                    case FINAL:
                    case SCHEDULED:
                    default:
                        summary = gameDate != null ? SLUIDateUtil.formatDateTimeToLocal(gameDate, "EEE, MMM d") : mEvent.getSportName();
                        break;
                }
            } else {
                summary = gameDate != null ? SLUIDateUtil.formatDateTimeToLocal(gameDate, "EEE, MMM d") : mEvent.getSportName();
            }
        }
        return summary;
    }

    public String getHomeTeamAbbreviation() {
        String abbreviation = null;
        Participant homeTeamParticipant = getHomeTeamParticipant();
        if (homeTeamParticipant != null) {
            abbreviation = homeTeamParticipant.getSchoolAbbreviation();
        }
        return abbreviation;
    }

    public String getHomeTeamAlias() {
        String teamAlias = null;
        Participant homeTeamParticipant = getHomeTeamParticipant();
        if (homeTeamParticipant != null) {
            teamAlias = homeTeamParticipant.getSchoolAlias();
        }
        return teamAlias;
    }

    public boolean getHomeTeamInPossession() {
        return getTeamInPossession().equals(EventTeamDesignator.Home);
    }

    public String[] getHomeTeamLineScore() {
        String[] lineScores = null;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {

                int totalIntervals = 0;
                if (mEvent.getDetails().getGameIntervals() != null && TextUtils.isDigitsOnly(mEvent.getDetails().getGameIntervals())) {
                    try {
                        totalIntervals = Integer.parseInt(mEvent.getDetails().getGameIntervals());
                    } catch (NumberFormatException e) {

                    }
                }

                lineScores = parseLineScore(mEvent.getDetails().getLineScoreHome(),
                        getHomeTeamScore(), totalIntervals, getLineScoreLabels());

            }
        }
        return lineScores;
    }

    public String getHomeTeamLogoUrl() {
        String logoUrl = null;
        logoUrl = getTeamLogoForDesignator(EventTeamDesignator.Home);
        return logoUrl;
    }

    public String getHomeTeamName() {
        String teamName = null;
        Participant homeParticipant = getHomeTeamParticipant();
        if (homeParticipant != null) {
            teamName = homeParticipant.getSchoolName();
        }
        return teamName;
    }

    public Participant getHomeTeamParticipant() {
        return getParticipantForDesignator(EventTeamDesignator.Home);
    }


    public String getHomeTeamRecord() {
        return getTeamRecordForDesignator(EventTeamDesignator.Home);
    }


    public String getHomeTeamScore() {
        String score = null;
        if (mEvent != null && mEvent.getDetails() != null) {
            score = mEvent.getDetails().getScoreHome();
        }
        return TextUtils.isEmpty(score) ? "--" : score;
    }

    /**
     * Base in-progress summary is just the sport name; FootballEventDelegate builds a richer line
     * and falls back to this.
     */
    public String getInProgressEventSummary() {
        String summary = null;
        if (mEvent != null) {
            summary = mEvent.getSportName();
        }
        return summary;
    }

    /**
     * Valid only when the labels and both rows are non-empty and all three have the same length.
     * Labels always gain a "TOTAL" column, but a row gains the team total only when the team has
     * line score entries, so a team with none, when the interval count comes from the labels, ends
     * up one entry short and the check fails.
     */
    public boolean getIsValidLineScores() {
        boolean isValidLineScores = false;
        String[] homeLineScore = getHomeTeamLineScore();
        String[] awayLineScore = getAwayTeamLineScore();
        String[] lineScoreLabels = getLineScoreLabels();
        if (lineScoreLabels != null && homeLineScore != null && awayLineScore != null && lineScoreLabels.length > 0 &&
                homeLineScore.length > 0 && awayLineScore.length > 0 &&
                lineScoreLabels.length == homeLineScore.length && lineScoreLabels.length == awayLineScore.length) {
            isValidLineScores = true;
        }
        return isValidLineScores;
    }

    /**
     * Splits the comma-separated labels and appends "TOTAL" to match the total column that
     * parseLineScore adds; "1,2,3,4" becomes ["1","2","3","4","TOTAL"]. String.split drops
     * trailing empty entries, and an empty label string still yields one empty label before
     * "TOTAL".
     */
    public String[] getLineScoreLabels() {
        String[] lineScoreArray = null;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                String lineScoreLabels = mEvent.getDetails().getLineScoreLabels();
                List<String> newLineScoreArray = null;
                if (lineScoreLabels != null) {
                    lineScoreArray = lineScoreLabels.split(",");
                    if (lineScoreArray != null && lineScoreArray.length > 0) {
                        // Arrays.asList returns a fixed-size list, so the labels are copied into
                        // an ArrayList before "TOTAL" is added.
                        List<String> lineScoreList = Arrays.asList(lineScoreArray);
                        newLineScoreArray = new ArrayList<>(lineScoreList);
                    }

                }
                if (newLineScoreArray != null) {
                    newLineScoreArray.add("TOTAL");
                    lineScoreArray = newLineScoreArray.toArray(new String[newLineScoreArray.size()]);
                }
            }
        }
        return lineScoreArray;
    }

    /*
    Assume an event can have multiple assets. Each asset may have links to media such as audio or video. This
    method will pick the first asset that has an media asset in the associated link
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getLiveAudioAsset(List<Map<String, Object>> assets) {
        Map<String, Object> liveAudio = null;

        // Below API level 14 no asset is returned.
        if (Build.VERSION.SDK_INT >= 14) {
            if (assets != null) {
                // Null assets and assets whose link is null, lacks "url" or has an empty url are
                // skipped; the "assetLink" value must be a Map and "url" a String, otherwise the
                // casts throw ClassCastException.
                for (Map<String, Object> asset : assets) {
                    if (asset != null && asset.containsKey("assetLink")) {
                        Map<String, Object> assetLink = (Map<String, Object>) (asset.get("assetLink"));
                        if (assetLink != null && assetLink.containsKey("url")) {
                            String url = (String) assetLink.get("url");
                            if (!TextUtils.isEmpty(url)) {
                                liveAudio = asset;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return liveAudio;
    }

    /*
    Assume an event can have multiple assets. Each asset may have links to media such as audio or video. This
    method will pick the first asset that has an media asset in the associated link
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getLiveVideoAsset(List<Map<String, Object>> assets) {
        Map<String, Object> liveVideo = null;

        // No media type is checked here, so for the same list this returns the same asset as
        // getLiveAudioAsset.
        if (Build.VERSION.SDK_INT >= 14) {
            if (assets != null) {
                for (Map<String, Object> asset : assets) {
                    if (asset != null && asset.containsKey("assetLink")) {
                        Map<String, Object> assetLink = (Map<String, Object>) (asset.get("assetLink"));
                        if (assetLink != null && assetLink.containsKey("url")) {
                            String url = (String) assetLink.get("url");
                            if (!TextUtils.isEmpty(url)) {
                                liveVideo = asset;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return liveVideo;
    }

    /**
     * Returns the first non-null participant whose home-or-away value maps to the designator; null
     * when the event or its participant list is missing or nothing matches, which makes the name,
     * alias, abbreviation, logo and record getters return null.
     */
    public Participant getParticipantForDesignator(EventTeamDesignator designator) {
        Participant participant = null;
        if (mEvent != null && mEvent.getParticipants() != null) {
            for (Participant p : mEvent.getParticipants()) {
                if (p != null) {
                    if (EventTeamDesignator.fromValue(p.getHomeOrAway()).equals(designator)) {
                        participant = p;
                        break;
                    }
                }
            }
        }
        return participant;
    }

    /**
     * Maps the possession value straight to Home or Away; if that gives Unknown, the value is
     * compared case-insensitively with the away and then the home school code, so when both codes
     * match, Home wins. Null possession or missing details give Unknown.
     */
    public EventTeamDesignator getTeamInPossession() {
        EventTeamDesignator designator = EventTeamDesignator.Unknown;
        if (mEvent != null && mEvent.getDetails() != null) {
            String possession = mEvent.getDetails().getTeamInPossession();
            if (possession == null) {
                designator = EventTeamDesignator.Unknown;
            }
            else {
                designator = EventTeamDesignator.fromValue(possession);
                if (designator.equals(EventTeamDesignator.Unknown)) {
                    Participant awayParticipant = getAwayTeamParticipant();
                    if (awayParticipant != null) {
                        if (possession.equalsIgnoreCase(awayParticipant.getSchoolCode())) {
                            designator = EventTeamDesignator.Away;
                        }
                    }
                    Participant homeParticipant = getHomeTeamParticipant();
                    if (homeParticipant != null) {
                        if (possession.equalsIgnoreCase(homeParticipant.getSchoolCode())) {
                            designator = EventTeamDesignator.Home;
                        }
                    }
                }
            }
        }
        return designator;
    }

    /**
     * The logo comes from the participant found for the designator; null when none is found.
     */
    private String getTeamLogoForDesignator(EventTeamDesignator designator) {
        String logoUrl = null;
        Participant participant = getParticipantForDesignator(designator);
        if (participant != null && EventTeamDesignator.fromValue(participant.getHomeOrAway()).equals(designator)) {
            logoUrl = participant.getLogoUrl();
        }
        return logoUrl;
    }

    /**
     * Formats the record as wins-losses with draws appended when present: 8 wins, 3 losses and 1
     * draw give "8-3-1", and without draws "8-3". Null when the participant, record, wins or
     * losses are missing.
     */
    public String getTeamRecordForDesignator(EventTeamDesignator designator) {
        String record = null;
        Participant participant = getParticipantForDesignator(designator);
        if (participant != null && participant.getRecord() != null &&
                participant.getRecord().getWins() != null &&
                participant.getRecord().getLosses() != null) {
            StringBuilder recordBuilder = new StringBuilder();
            recordBuilder.append(participant.getRecord().getWins() + "-" + participant.getRecord().getLosses());

            if (participant.getRecord().getDraws() != null) {
                recordBuilder.append("-" + participant.getRecord().getDraws());
            }
            record = recordBuilder.toString();
        }
        return record;
    }

    /**
     * Each timeout getter returns 0 when the event or its details are missing, so 0 also covers
     * unknown counts.
     */
    public int getTimeoutsAway() {
        int timeouts = 0;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                timeouts = mEvent.getDetails().getTimeoutsAway();
            }
        }
        return timeouts;
    }

    public int getTimeoutsHome() {
        int timeouts = 0;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                timeouts = mEvent.getDetails().getTimeoutsHome();
            }
        }
        return timeouts;
    }

    public int getTimeoutsTotal() {
        int timeouts = 0;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                timeouts = mEvent.getDetails().getTimeoutsTotal();
            }
        }
        return timeouts;
    }

    public String getTournamentName() {
        String tournamentName = null;
        if (mEvent != null) {
            if (mEvent.getDetails() != null) {
                tournamentName = mEvent.getDetails().getTournamentName();
            }
        }
        return tournamentName;
    }

    /**
     * Turns one team's comma-separated interval scores into a display row: empty entries become
     * "--", the row is padded with "--" up to the interval count, and the trimmed team total, or
     * "--", is appended. The interval count is totalIntervals when positive, otherwise the label
     * count minus the "TOTAL" column; a row longer than that count is kept whole.
     */
    public String[] parseLineScore(String lineScores, String teamScore, int totalIntervals, String[] lineScoreLabels) {
        String[] lineScoreArray = null;
        if (lineScores != null) {
            // split drops trailing empty strings, so "7,3,," gives two entries before padding.
            lineScoreArray = lineScores.split(",");
            for (int ix = 0; ix < lineScoreArray.length; ix++) {
                if (TextUtils.isEmpty(lineScoreArray[ix])) {
                    lineScoreArray[ix] = "--";
                }
            }

        }

        //that works out to be the size of the line score array if we didn't have the line score labels
        int numIntervals = totalIntervals > 0 ? totalIntervals : (lineScoreLabels != null && lineScoreLabels.length > 0 ? lineScoreLabels.length - 1 : 0);
        String[] newArray = null;
        List<String> newList = null;
        if (lineScoreArray != null && lineScoreArray.length > 0) {
            List<String> lineScoreList = Arrays.asList(lineScoreArray);
            newList = new ArrayList<String>(lineScoreList);
            if (newList.size() < numIntervals) {
                int numDashes = numIntervals - newList.size();
                for (int ix = 0; ix < numDashes; ix++) {
                    newList.add("--");
                }
            }
            if (!TextUtils.isEmpty(teamScore)) {
                newList.add(teamScore.trim());
            } else {
                newList.add("--");
            }
            newArray = newList.toArray(new String[newList.size()]);
        } else {
            newList = new ArrayList<String>();
            for (int ix = 0; ix < numIntervals; ix++) {
                newList.add("--");
            }
            newArray = newList.toArray(new String[newList.size()]);
        }

        return newArray;
    }

    /**
     * Replaces the wrapped event only; the delegate's class was chosen at creation, so an event of
     * another sport keeps this class's behavior.
     */
    public void setEvent(Event event) {
        mEvent = event;
    }
}
