package com.elvaria.android.event.wrapper;

import android.content.Context;

import com.elvaria.android.event.view.state.IconType;
import com.elvaria.android.model.media.AssetLink;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.news.ArticleType;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.model.schedule.Venue;
import com.elvaria.android.model.utils.SummaryText;

import java.util.List;

/**
 * Read-only view of an Event for display. The factory also wraps a null event, so implementations
 * must cope with getEvent() returning null.
 */
public interface EventWrapper {
    String getAwayTeamAbbreviation(Context context);

    String getAwayTeamAlias();

    String getAwayTeamBestName(Context context);


    /**
     * Gets away team logo URL
     * @param context Context
     * @return logo URL
     */
    String getAwayTeamLogoUrl(Context context);

    /**
     * Supply logo state to this method
     */
    String getAwayTeamLogoUrl(Context context, IconType iconType);

    String getAwayTeamName();

    Participant getAwayTeamParticipant();

    String getAwayTeamRecord(Context context);

    String getAwayTeamScore(Context context);

    String getBestNameForParticipant(Context context, Participant participant);

    /**
     * Values line up index for index with getBoxscoreTotalsLabels. Baseball returns three entries,
     * with a dash for each missing value.
     */
    String[] getBoxscoreTotalsForParticipant(Context context, Participant participant);

    /**
     * Must have the same length and order as the totals array, e.g. R, H, E for baseball.
     */
    String[] getBoxscoreTotalsLabels(Context context);

    String getCallToAction(Context context, boolean useShortText);

    String getClock();

    int getDefaultTeamLogoResourceId(Context context);

    String getEmptyText(Context context);

    /**
     * Can be null. The view groups check both the wrapper and this value before reading the
     * status.
     */
    Event getEvent();

    String getEventDate(Context context);

    String getEventDate(Context context, String dateFormat);

    String getEventDate(Context context, String dateTimeFormat, String dateFormat);

    String getEventDescription(Context context);

    String getEventIconUrl(Context context);

    String getEventName(Context context);

    /**
     * Display text rather than the raw status. The baseball implementation returns an empty
     * string, not null, when there is nothing to show.
     */
    String getEventStatus(Context context);

    String getEventSummary(Context context);

    String getEventThumbnailUrl(Context context);

    List<AssetLink> getExternalLinks();

    boolean getHasExternalLink();

    boolean getHasLiveAudioLinks();

    boolean getHasLiveStats();

    boolean getHasLiveVideoLinks();

    boolean getHasTvStations();

    String getHomeTeamAbbreviation(Context context);

    String getHomeTeamAlias();

    String getHomeTeamBestName(Context context);

    String getHomeTeamLogoUrl(Context context);

    String getHomeTeamLogoUrl(Context context, IconType iconType);

    String getHomeTeamName();

    Participant getHomeTeamParticipant();

    String getHomeTeamRecord(Context context);

    String getHomeTeamScore(Context context);

    String getInProgressEventSummary(Context context);

    /**
     * Summary model for an in-progress participant
     * @param context Activity context to be used
     * @param designator Away or Home
     * @return Summary model
     */
    SummaryText getInProgressParticipantSummary(Context context, EventTeamDesignator designator);

    boolean getIsInProgressState();

    boolean getIsMediaEvent();

    boolean getIsPostgameState();

    boolean getIsPregameState();

    /**
     * Checks whether the line scores can be used
     * @param context Context
     */
    boolean getIsValidLineScores(Context context);

    String[] getLineScoreLabels();

    /**
     * Allows to get linescore values for participant based on designator
     * @param context Context
     * @param designator Away or Home
     * @return Array of linescore values
     */
    String[] getLinescoreForDesignator(Context context, EventTeamDesignator designator);

    String[] getLinescoreForParticipant(Context context, Participant participant);

    List<AssetLink> getLiveAudioLinks();

    List<AssetLink> getLiveVideoLinks();

    /**
     * Gets an ordered list of participants to be used in the linescore
     * @param context Context
     * @return Ordered list of participants
     */
    List<Participant> getOrderedParticipantsForLinescore(Context context);

    String getPeriodLabel();

    String getSchoolAbbreviationForDesignator(EventTeamDesignator designator);

    String getSchoolAliasForDesignator(EventTeamDesignator designator);

    String getSchoolCodeForDesignator(EventTeamDesignator designator);

    String getSchoolNameForDesignator(EventTeamDesignator designator);

    /**
     * Returns School national ranking for a given designator [Home, Away]
     * @param designator Home, Away
     * @return The rank
     */
    int getSchoolNationalRankForDesignator(EventTeamDesignator designator);

    String getTeamBestName(Context context, EventTeamDesignator designator);

    /**
     * The baseball implementation returns Unknown rather than null when possession cannot be
     * determined. It also accepts a school code in place of a designator.
     */
    EventTeamDesignator getTeamInPossession(Context context);

    String getTeamRecordForDesignator(EventTeamDesignator designator);

    /**
     * Returns number timeouts for away team
     * @param context Context
     * @return Number of timeouts for away team
     */
    int getTimeoutsAway(Context context);

    /**
     * Returns number timeouts for home team
     * @param context Context
     * @return Number of timeouts for home team
     */
    int getTimeoutsHome(Context context);

    /**
     * Returns total number of timeouts
     * @param context Context
     * @return Total number of timeouts
     */
    int getTimeoutsTotal(Context context);

    String getTvStations();

    /**
     * Used to determine if we should use possession arrow in event view to indicate the team in possession
     *
     * @param context Context
     * @return TRUE if team in possession can be determined, otherwise FALSE
     */
    boolean getUsesPossessionArrow(Context context);
    
    double[] getVenueLatLng();

    String getVenueLocation();

    String getVenueName();
    
    Venue getVenueRelated(List<Venue> venues, String venueName, String venueLocation);
    
    double[] getVenueRelatedLatLng(String venueName, String venueLocation);

    /**
     * Returns team designator if one won the event
     * @param context Context
     * @return EventTeamDesignator representing event winner
     */
    EventTeamDesignator getWinner(Context context);

    /**
     * Determines if the event is to be announced, such as TBA
     * @return true if the event is to be announced
     */
    boolean isEventTBA();


    Article getArticleByType(final ArticleType type);
}
