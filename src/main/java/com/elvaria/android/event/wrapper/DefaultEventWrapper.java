/*
 * Turns one schedule Event into the text, arrays, flags and coordinates that event views show,
 * such as names, scores, line scores, status text, venue details and media links. Most getters
 * read the mEvent field set through setEvent, falling back to null, an empty string, "--" or a
 * default value when data is missing. Line-score methods chain: labels and team values are split
 * from comma-separated detail strings, team values are padded to the label count, and
 * getIsValidLineScores compares the counts. A Context resolves string resources and reaches the
 * application state for config-driven results.
 */
package com.elvaria.android.event.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.view.state.IconType;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.media.AssetLink;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.news.ArticleType;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Network;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.model.schedule.Venue;
import com.elvaria.android.model.utils.OrdinalValueUtil;
import com.elvaria.android.model.utils.SummaryText;
import com.elvaria.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements EventWrapper with default behavior; since neither the class nor its methods are
 * final, subclasses can override defaults such as getInProgressEventSummary,
 * getUsesPossessionArrow and getEventThumbnailUrl.
 */
public class DefaultEventWrapper implements EventWrapper {

    /**
     * getIsMediaEvent looks for this value, like MEDIA_EVENT, as a substring of the lower-cased
     * event type.
     */
    public static final String AD_HOC_MEDIA_EVENT = "adhocmediaevent";
    /**
     * Date-time type values; getEventDate, getEventStatus, getEmptyText and isEventTBA compare
     * them with the event's date-time type, ignoring case.
     */
    public static final String DATE_TIME_TYPE_ALL_DAY = "all_day";
    public static final String DATE_TIME_TYPE_DATE_TIME = "date_time";
    public static final String DATE_TIME_TYPE_NA = "na";
    public static final String DATE_TIME_TYPE_N_A = "n/a";
    public static final String DATE_TIME_TYPE_TBA = "tba";
    /**
     * getLinescoreForDesignator pads team line scores out to the label count with this single
     * space, the same text getLinescoreItemValue puts in empty fields.
     */
    public static final String EMPTY_LINE_SCORE_FILLER = " ";
    public static final String INVALID_DATE = "";
    public static final String MEDIA_EVENT = "mediaevent";
    /**
     * getTvStations places this between network names when it joins them.
     */
    public static final String TV_STATION_SEPARATOR = ", ";
    /**
     * The wrapped event, possibly null; nothing derived from it is cached, so replacing it through
     * setEvent changes every later result.
     */
    protected Event mEvent;

    /**
     * Goes through setEvent, so a subclass that overrides setEvent also sees the initial event.
     */
    public DefaultEventWrapper(Event event) {
        this.setEvent(event);
    }

    /**
     * Returns the event icon URL for a given sport code.
     *
     * @param appState the app state containing config info for the device
     * @param sport    the sport code of an sport.
     * @return a URL that resolves to a graphic.
     */
    public static String getEventIconUrl(SLAppState appState, String sport) {
        // Looks up the app-config feed of type "sportIcon" and passes the pairs sportIconWidth=44
        // and sportCode=<sport> to getPopulatedFeedUrl; null when the config has no such feed, so
        // callers must handle a missing icon.
        Feed feed = appState.getAppConfigManager().getFeedByType("sportIcon");
        if (feed != null) {
            return appState.getAppConfigManager().getPopulatedFeedUrl(feed, "sportIconWidth", "44", "sportCode", sport);
        }
        return null;
    }

    /**
     * Counts labels with a plain comma split, so "1,2,3,T" gives 4. String.split drops trailing
     * empty fields, so "1,2," gives 2, while an empty string splits into one empty field and
     * counts 1. Zero is returned when the event, details or labels string is missing.
     */
    private int getTotalLineScoreLabels() {
        return this.mEvent == null || this.mEvent.getDetails() == null || this.mEvent.getDetails().getLineScoreLabels() == null ? 0 : this.mEvent.getDetails().getLineScoreLabels().split(",").length;
    }

    /**
     * Removes a trailing ".0" from the score if it exists.
     */
    private String stripScoreDecimal(String score) {
        // Null, empty input and anything containing "-", such as negative values or the "--"
        // placeholder, are returned unchanged.
        if (score != null && !score.contains("-") && !score.isEmpty()) {
            // The limit of 2 splits only at the first dot, so the second part holds the whole
            // fraction: "21.0" becomes "21", while "21.5" and "21.00" stay as they are because
            // their fraction is not exactly "0".
            String parts[] = score.split("\\.", 2);

            if (parts.length > 1 && parts[1].equals("0")) {
                score = parts[0];
            }
        }

        return score;
    }

    /**
     * Splits by hand instead of with String.split, so empty fields keep their positions, trailing
     * ones included. Each field goes through getLinescoreItemValue, which turns blanks into a
     * single space. For "7,,3," the loop adds "7", " " and "3", and the final step adds " " for
     * the empty tail, giving four entries. The input must be non-null; the caller checks it with
     * TextUtils.isEmpty first.
     */
    protected String[] convertLineScoreToArray(String lineScoreOrigin, char delim) {
        List<String> l = new ArrayList<String>();
        int items = 0;
        int charStart = 0;
        for (int i = 0; i < lineScoreOrigin.length(); i++) {
            if (delim == lineScoreOrigin.charAt(i)) {
                // items only records the delimiter index that ends the current field.
                items = i;
                l.add(getLinescoreItemValue(lineScoreOrigin.substring(charStart, items)));
                charStart = i + 1;
            }
        }
        // charStart is never more than the string length, so the last field is always added, even
        // when it is empty after a trailing delimiter.
        if (charStart <= lineScoreOrigin.length())
            l.add(getLinescoreItemValue(lineScoreOrigin.substring(charStart, (lineScoreOrigin.length()))));

        return l.toArray(new String[l.size()]);
    }

    /**
     * Valid means the event exists, its status is not PRE_GAME or SCHEDULED, and the labels and
     * both team line scores are non-empty with equal lengths. getLinescoreForDesignator pads
     * shorter team values with blanks up to the label count, so a team with fewer values, or none
     * at all, still passes. The length checks fail only when a team has more values than there are
     * labels.
     */
    @Override
    public boolean getIsValidLineScores(Context context) {
        boolean result = false;
        // Validate that there are the correct number of items in each linescore.
        if (this.mEvent == null) {
        } else if (EventStatus.PRE_GAME.equals(this.mEvent.getEventStatus())) {
        } else if (EventStatus.SCHEDULED.equals(this.mEvent.getEventStatus())) {
        } else {
            String[] linescoreHome = this.getLinescoreForDesignator(context, EventTeamDesignator.Home);
            String[] linescoreAway = this.getLinescoreForDesignator(context, EventTeamDesignator.Away);
            String[] labels = this.getLineScoreLabels();
            // Each empty branch leaves result false; only the final branch sets it to true.
            if (labels == null || linescoreHome == null || linescoreAway == null) {
            } else if (labels.length <= 0 || linescoreHome.length <= 0 || linescoreAway.length <= 0) {
            } else if (labels.length != linescoreHome.length) {
            } else if (labels.length != linescoreAway.length) {
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public String[] getLineScoreLabels() {
        String[] result = null;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            String x = this.mEvent.getDetails().getLineScoreLabels();
            if (!TextUtils.isEmpty(x)) {
                // The pattern also removes whitespace around each comma, so "1st, 2nd ,3rd" gives
                // three clean labels; split drops trailing empty labels. An absent or empty labels
                // string yields null rather than an empty array.
                result = x.split("\\s*,\\s*");
            }
        }
        return result;
    }

    /**
     * Returns null only when the designator or the event is null. Missing details or a designator
     * other than Home or Away leave x null and give an empty array, which is padded entirely with
     * blanks if labels exist. Example: labels "1,2,3,4,T" and home "7,3" give ["7","3"," "," ","
     * "]. Team values longer than the labels are returned without padding.
     */
    @Override
    public String[] getLinescoreForDesignator(Context context, EventTeamDesignator designator) {
        String[] result = null;
        if (designator != null && this.mEvent != null) {
            String[] labels = this.getLineScoreLabels();
            String x = null;
            if (this.mEvent.getDetails() == null) {
            } else if (EventTeamDesignator.Home.equals(designator)) {
                x = this.mEvent.getDetails().getLineScoreHome();
            } else if (EventTeamDesignator.Away.equals(designator)) {
                x = this.mEvent.getDetails().getLineScoreAway();
            }
            String[] lineScoreItems = new String[] {};
            if (!TextUtils.isEmpty(x)) {
                lineScoreItems = convertLineScoreToArray(x, ',');
            }
            // lineScoreItems is never null here, so only the labels decide whether padding
            // happens.
            if (labels != null && lineScoreItems != null && labels.length > lineScoreItems.length) {
                result = new String[labels.length];
                // Fill in the beginning with the available data and fill the rest with blanks.
                int emptyFillCount = labels.length - lineScoreItems.length;
                for (int j = 0; j < lineScoreItems.length; j++)
                    result[j] = lineScoreItems[j];
                for (int k = 0; k < emptyFillCount; k += 1)
                    result[lineScoreItems.length + k] = EMPTY_LINE_SCORE_FILLER;
            } else
                result = lineScoreItems;
        }
        return result;
    }

    /**
     * Maps the participant's home/away string to a designator, so the result follows that field
     * rather than the participant's position in the event; a null participant or field gives null.
     */
    @Override
    public String[] getLinescoreForParticipant(Context context, Participant participant) {
        String[] result = null;
        if (participant != null && participant.getHomeOrAway() != null) {
            EventTeamDesignator designator = EventTeamDesignator.fromValue(participant.getHomeOrAway());
            result = this.getLinescoreForDesignator(context, designator);
        }
        return result;
    }

    /**
     * Takes a linescore value, and validates the values. If they are empty this method takes care of it.
     */
    protected String getLinescoreItemValue(String val) {
        // Null and whitespace-only values become a single space. Other values are returned without
        // trimming, so " 7 " stays " 7 ".
        if (val == null) {
            val = " ";
        } else if (val.trim().length() == 0) {
            val = " ";
        }
        return val;
    }

    /**
     * Scans all participants and keeps the last home entry and the last away entry it finds, then
     * returns away first and home second. The list holds a single entry when only one side is
     * found. Null is returned when the event has no participants or none is marked home or away.
     */
    @Override
    public List<Participant> getOrderedParticipantsForLinescore(Context context) {
        List<Participant> result = null;
        // Return a list of participant objects in the desired order for the game.
        if (this.mEvent == null
                || this.mEvent.getParticipants() == null
                || this.mEvent.getParticipants().size() == 0) {
        } else {
            Participant home = null;
            Participant away = null;
            for (Participant curr : this.mEvent.getParticipants()) {
                if (curr == null || curr.getHomeOrAway() == null) {
                } else if (EventTeamDesignator.fromValue(curr.getHomeOrAway()).equals(EventTeamDesignator.Home)) {
                    home = curr;
                } else if (curr == null || curr.getHomeOrAway() == null) {
                } else if (curr != null && curr.getHomeOrAway() != null && EventTeamDesignator.fromValue(curr.getHomeOrAway()).equals(EventTeamDesignator.Away)) {
                    away = curr;
                }
            } // END FOR
            if (away == null && home == null) {
            }
            // Both are null so there aren't two teams so let's not do anything.
            else {
                result = new ArrayList<Participant>(2);
                if (away != null) {
                    result.add(away);
                }
                if (home != null) {
                    result.add(home);
                }
            }
        }
        return result;
    }

    /**
     * The application context must be an SLApplication; any other type makes the cast throw
     * ClassCastException. Null is returned when the context or its application context is null,
     * and getCallToAction and getEventIconUrl then go on without config data.
     */
    protected SLAppState getAppState(Context context) {
        if (context == null || context == null || context.getApplicationContext() == null) {
            return null;
        } else {
            return ((SLApplication) context.getApplicationContext()).getAppState();
        }
    }

    /**
     * Returns the first article whose type equals the requested one, skipping null entries; null
     * when the type, the event or the article list is missing.
     */
    @Override
    public Article getArticleByType(ArticleType articleType) {
        List<Article> asset = this.mEvent != null ? this.mEvent.getArticles() : null;
        if (articleType == null || this.mEvent == null || asset == null) return null;
        for (Article art : asset) {
            if (art != null && articleType.equals(art.getArticleType())) return art;
        }
        return null;
    }

    /**
     * Takes the abbreviation straight from the away participant, with no fallback; null when there
     * is no away participant.
     */
    @Override
    public String getAwayTeamAbbreviation(Context context) {
        Participant p = this.getAwayTeamParticipant();
        return p != null ? p.getSchoolAbbreviation() : null;
    }

    /**
     * Falls back from alias to the full school name only, unlike getAwayTeamBestName, which goes
     * on to the abbreviation and the code.
     */
    @Override
    public String getAwayTeamAlias() {
        String name = null;
        Participant p = this.getAwayTeamParticipant();
        if (p != null) {
            name = p.getSchoolAlias();
            if (TextUtils.isEmpty(name)) {
                name = p.getSchoolName();
            }
        }
        return name;
    }

    @Override
    public String getAwayTeamBestName(Context context) {
        return this.getTeamBestName(context, EventTeamDesignator.Away);
    }

    @Override
    public String getAwayTeamLogoUrl(Context context) {
        return this.getTeamLogoForDesignator(EventTeamDesignator.Away);
    }

    @Override
    public String getAwayTeamLogoUrl(Context context, IconType iconType) {
        return this.getTeamLogoForDesignator(EventTeamDesignator.Away, iconType);
    }

    @Override
    public String getAwayTeamName() {
        Participant p = this.getAwayTeamParticipant();
        return p != null ? p.getSchoolName() : null;
    }

    @Override
    public Participant getAwayTeamParticipant() {
        return this.getParticipantForDesignator(EventTeamDesignator.Away);
    }

    /**
     * Record text from getTeamRecordForDesignator, such as "8-3"; null when wins or losses are
     * missing.
     */
    @Override
    public String getAwayTeamRecord(Context context) {
        return this.getTeamRecordForDesignator(EventTeamDesignator.Away);
    }

    /**
     * Picks the raw score or the display score by the rule in the comment below, then puts "--" in
     * place of any empty result. Raw "--" with display "14" gives "14"; raw "14.0" gives "14"; a
     * null raw score passes through stripScoreDecimal as null and ends as "--".
     */
    @Override
    public String getAwayTeamScore(Context context) {
        String result = null;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            // Use the display score when the raw score holds a "--" placeholder but the display score does not.
            if (TextUtils.isEmpty(this.mEvent.getDetails().getScoreAwayRaw())
                    || TextUtils.isEmpty(this.mEvent.getDetails().getScoreAway())
                    || !this.mEvent.getDetails().getScoreAwayRaw().contains("--")
                    || this.mEvent.getDetails().getScoreAway().contains("--"))
                result = stripScoreDecimal(this.mEvent.getDetails().getScoreAwayRaw());
            else
                result = this.mEvent.getDetails().getScoreAway();
        }

        // This also covers a missing event or missing details, so callers never get null or an
        // empty string here.
        if (TextUtils.isEmpty(result)) {
            result = "--";
        }

        return result;
    }

    /**
     * Tries alias, then school name, then abbreviation, then school code, taking the first
     * non-empty one. The code is returned as it is, so the result can still be null or empty when
     * every field is blank.
     */
    @Override
    public String getBestNameForParticipant(Context context, Participant participant) {
        String retVal = null;
        if (participant == null) {
        } else {
            retVal = participant.getSchoolAlias();
            if (TextUtils.isEmpty(retVal)) {
                retVal = participant.getSchoolName();
                if (TextUtils.isEmpty(retVal)) {
                    retVal = participant.getSchoolAbbreviation();
                    if (TextUtils.isEmpty(retVal)) {
                        retVal = participant.getSchoolCode();
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Returns the total score for the given team.
     *
     * @param context the context.
     * @param p       the team.
     * @return a single-item array with the team's score, or an empty string if it is not known.
     */
    @Override
    public String[] getBoxscoreTotalsForParticipant(Context context, Participant p) {
        // Reads the display scores rather than the raw ones that getAwayTeamScore and
        // getHomeTeamScore use, and neither strips decimals nor puts in "--". A participant that
        // is neither home nor away yields [""]. The single entry lines up with the one label from
        // getBoxscoreTotalsLabels.
        String result[] = new String[] {""};
        String score = "";
        if (p != null && mEvent != null && mEvent.getDetails() != null) {
            if (EventTeamDesignator.Away.equals(EventTeamDesignator.fromValue(p.getHomeOrAway()))) {
                score = mEvent.getDetails().getScoreAway();
            } else if (EventTeamDesignator.Home.equals(EventTeamDesignator.fromValue(p.getHomeOrAway()))) {
                score = mEvent.getDetails().getScoreHome();
            }
            result = new String[] {score};
        }
        return result;
    }

    /**
     * One label, to match the one-entry array from getBoxscoreTotalsForParticipant.
     */
    @Override
    public String[] getBoxscoreTotalsLabels(Context context) {
        return new String[] {"TOTAL"};
    }

    /**
     * Builds the text in two stages. First, unless hideAction is set, the status picks post-game,
     * pre-game, follow-live or postponed text, and any other status leaves null. If the event's
     * sport code names a sport that the app state lacks, or that has no game center, that text is
     * returned. Otherwise a broadcasting primary media asset of type audio or video replaces it
     * with listen-live or watch-live text, even when hideAction is true.
     */
    @Override
    public String getCallToAction(Context context, boolean hideAction) {
        String retVal = null;
        if (this.mEvent == null) {
            return retVal;
        }
        if (this.mEvent.getEventStatus() != null && !hideAction) {
            if (this.mEvent.getEventStatus().equals(EventStatus.FINAL)
                    || this.mEvent.getEventStatus().equals(EventStatus.CANCELLED)) {
                retVal = context.getString(R.string.text_postgame);
            } else if (this.mEvent.getEventStatus().equals(EventStatus.SCHEDULED)
                    || this.mEvent.getEventStatus().equals(EventStatus.PRE_GAME)) {
                retVal = context.getString(R.string.text_pregame);
            } else if (this.mEvent.getEventStatus().equals(EventStatus.IN_PROGRESS)) {
                retVal = context.getString(R.string.text_follow_live);
            } else if (this.mEvent.getEventStatus().equals(EventStatus.DELAYED)) {
                retVal = context.getString(R.string.text_follow_live);
            } else if (this.mEvent.getEventStatus().equals(EventStatus.POSTPONED)) {
                retVal = context.getString(R.string.text_postponed);
            }
        }
        // Sports without a game center keep the status text and get no live media call to action.
        if (this.getEvent() == null || this.getEvent().getSportCode() == null) {
        } else {
            Sport sport = null;
            if (this.getAppState(context) != null) {
                sport = this.getAppState(context).getSportBySportCode(this.getEvent().getSportCode());
            }
            if (sport == null || !sport.hasGameCenter()) {
                return retVal;
            }
        }

        // Show a Watch or Listen call to action while the primary media asset is broadcasting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Reached only on API level 14 and above; older devices keep the status text.
            Media bcast = AssetUtils.getPrimaryMediaAsset(this.mEvent.getAssets());

            if (bcast != null && AssetUtils.isBroadcastingMediaAsset(bcast)) {
                if ("audio".equalsIgnoreCase(bcast.getType())) {
                    retVal = context.getString(R.string.text_listen_live);
                } else if ("video".equalsIgnoreCase(bcast.getType())) {
                    retVal = context.getString(R.string.text_watch_live);
                }
            }
        }

        return retVal;
    }

    @Override
    public String getClock() {
        String result = null;
        // Missing details and an empty clock both give an empty string, never null; the event
        // itself must be non-null.
        if (mEvent.getDetails() == null) {
            result = ""; //Hides anything for the clock value.
        } else {
            result = this.mEvent.getDetails().getClock();
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        }

        return result;
    }

    /**
     * The context is not used; the same drawable is returned for every event.
     */
    @Override
    public int getDefaultTeamLogoResourceId(Context context) {
        return R.drawable.school_logo;
    }

    /**
     * Takes the first matching case in a fixed order: cancelled, delayed, final and in-progress
     * statuses; the all-day date type; postponed; a missing date, or an empty or "na" date type,
     * for the undefined-time text; otherwise a sentence made of the at-text, the time, the on-text
     * and the date. The all-day check comes before postponed, so an all-day postponed event shows
     * the all-day text. A null event yields an empty string.
     */
    @Override
    public String getEmptyText(Context context) {
        String s = "";
        if (this.mEvent == null) {
        } else {
            Resources res = context.getResources();
            if (EventStatus.CANCELLED.equals(this.mEvent.getEventStatus())) {
                s = res.getString(R.string.text_game_cancelled);
            } else if (EventStatus.DELAYED.equals(this.mEvent.getEventStatus())) {
                s = res.getString(R.string.text_game_delayed);
            } else if (EventStatus.FINAL.equals(this.mEvent.getEventStatus())) {
                s = res.getString(R.string.text_game_final);
            } else if (EventStatus.IN_PROGRESS.equals(this.mEvent.getEventStatus())) {
                s = res.getString(R.string.text_game_in_progress);
            } else if (DATE_TIME_TYPE_ALL_DAY.equalsIgnoreCase(this.mEvent.getDateTimeType())) {
                s = res.getString(R.string.text_game_all_day);
            } else if (EventStatus.POSTPONED.equals(this.mEvent.getEventStatus())) {
                s = res.getString(R.string.text_game_postponed);
            } else if (TextUtils.isEmpty(this.mEvent.getEventDate())) {
                s = res.getString(R.string.text_pregame_undefined_time);
            } else if (TextUtils.isEmpty(this.mEvent.getDateTimeType()) || DATE_TIME_TYPE_NA.equalsIgnoreCase(this.mEvent.getDateTimeType())) {
                s = res.getString(R.string.text_pregame_undefined_time);
            } else {
                String date = SLUIDateUtil.formatDateTimeToLocal(this.mEvent.getEventDate(), "EEE, MMM d");
                // For a "tba" date type the time part is the TBA resource text, otherwise the
                // event date formatted as "h:mm a"; the date part always uses "EEE, MMM d".
                String time = "tba".equalsIgnoreCase(this.mEvent.getDateTimeType()) ?
                        res.getString(R.string.text_game_tba) :
                        SLUIDateUtil.formatDateTimeToLocal(this.mEvent.getEventDate(), "h:mm a");
                StringBuilder sb = new StringBuilder(res.getString(R.string.text_game_stats_at)).append(" ")
                        .append(time)
                        .append(" ")
                        .append(res.getString(R.string.text_game_on))
                        .append(" ")
                        .append(date);
                s = sb.toString();
            }
        }
        return s;

    }

    @Override
    public Event getEvent() {
        return this.mEvent;
    }

    /**
     * Uses "EEE, MMM d" and no TBA format, so TBA events get the same format as the others.
     */
    @Override
    public String getEventDate(Context context) {
        return this.getEventDate(context, "EEE, MMM d");
    }

    /**
     * Passing a null tbaFormat makes TBA events use dateFormat too.
     */
    @Override
    public String getEventDate(Context context, String dateFormat) {
        return this.getEventDate(context, dateFormat, null);
    }

    /**
     * Returns the date of the event formatted with dateFormat, or with tbaFormat
     * for TBA events when one is given.
     */
    @Override
    public String getEventDate(Context context, String dateFormat, String tbaFormat) {
        // Returns null when the event is null or its date-time type is empty, "na" or "n/a". Any
        // other type, "all_day" included, formats the event date, so only the type decides
        // availability, not whether a date is present.
        String dateStr = null;

        if (this.mEvent != null) {
            String dateTimeType = this.mEvent.getDateTimeType();
            boolean dateAvailable = !TextUtils.isEmpty(dateTimeType)
                    && !DATE_TIME_TYPE_NA.equalsIgnoreCase(dateTimeType)
                    && !DATE_TIME_TYPE_N_A.equalsIgnoreCase(dateTimeType);

            if (dateAvailable) {
                String date = this.mEvent.getEventDate();

                // tbaFormat applies only when it is supplied and the type is "tba", matched
                // ignoring case like the other types.
                if (tbaFormat != null && "tba".equalsIgnoreCase(dateTimeType)) {
                    dateStr = SLUIDateUtil.formatDateTimeToLocal(date, tbaFormat);
                } else {
                    dateStr = SLUIDateUtil.formatDateTimeToLocal(date, dateFormat);
                }
            }
        }

        return dateStr;
    }

    @Override
    public String getEventDescription(Context context) {
        return this.mEvent == null ? null : this.mEvent.getDescription();
    }

    /**
     * Null when there is no event, no reachable app state, or no sportIcon feed.
     */
    @Override
    public String getEventIconUrl(Context context) {
        String iconUrl = null;
        if (this.mEvent != null) {
            SLAppState appState = this.getAppState(context);
            if (appState != null) {
                iconUrl = getEventIconUrl(appState, this.mEvent.getSportCode());
            }
        }

        return iconUrl;
    }

    @Override
    public String getEventName(Context context) {
        String retVal = null;
        if (this.mEvent == null) {
        } else {
            retVal = this.getEvent().getName();
            // Hack to handle head to head if no name is set.
            if (TextUtils.isEmpty(retVal) && this.getEvent().isHeadToHead()) {
                // The fallback puts the away name first, the same away-then-home order as
                // getOrderedParticipantsForLinescore.
                retVal = this.getAwayTeamName() + " vs " + this.getHomeTeamName();
            }
        }
        return retVal;
    }

    /**
     * Utility for the event status.
     *
     * @param context the context.
     * @return the event status.
     */
    @Override
    public String getEventStatus(Context context) {
        // Checks run in a fixed order, so earlier ones win. FINAL and CANCELLED return their text
        // whatever the date type. An empty, "na" or "n/a" type then returns an empty string. "tba"
        // and "all_day" types return their text before DELAYED or POSTPONED are checked. The
        // remaining statuses give a time or live text as below. Any status not handled, or a null
        // event, gives an empty string.
        if (this.mEvent != null) {
            EventStatus status = this.mEvent.getEventStatus();
            if (EventStatus.FINAL.equals(status)) {
                return context.getString(R.string.text_final);
            } else if (EventStatus.CANCELLED.equals(status)) {
                return context.getString(R.string.text_cancelled);
            }

            String eventTime = this.mEvent.getEventDate();
            String dateTimeType = this.mEvent.getDateTimeType();

            // dateAvailable needs both the "date_time" type and a date. It is used for a null
            // status and for in-progress events without details; the other branches test only
            // eventTime.
            boolean dateAvailable = DATE_TIME_TYPE_DATE_TIME.equalsIgnoreCase(dateTimeType) && eventTime != null;

            if (TextUtils.isEmpty(dateTimeType)) {
                return "";
            }

            if (DATE_TIME_TYPE_NA.equalsIgnoreCase(dateTimeType) || DATE_TIME_TYPE_N_A.equalsIgnoreCase(dateTimeType))
                return "";

            if (DATE_TIME_TYPE_TBA.equalsIgnoreCase(dateTimeType)) {
                return context.getString(R.string.text_tba);
            } else if (DATE_TIME_TYPE_ALL_DAY.equalsIgnoreCase(dateTimeType)) {
                return context.getString(R.string.text_all_day);
            } else if (EventStatus.DELAYED.equals(status)) {
                return context.getString(R.string.text_delayed);
            } else if (EventStatus.POSTPONED.equals(status)) {
                return context.getString(R.string.text_postponed);
            } else if (EventStatus.CANCELLED.equals(status)) {
                return context.getString(R.string.text_cancelled);
            } else if (status == null) {
                if (dateAvailable) {
                    return SLUIDateUtil.formatDateTimeToLocal(eventTime, "h:mm a"); // Normal Event
                } else {
                    return "";
                }
            } else if (EventStatus.SCHEDULED.equals(status) || EventStatus.PRE_GAME.equals(status)) {
                // Scheduled and pre-game events show the local "h:mm a" time, or the pregame text
                // when there is no date.
                return (eventTime == null) ? context.getString(R.string.text_pregame) : SLUIDateUtil.formatDateTimeToLocal(eventTime, "h:mm a"); // Pre-Game
            } else if (EventStatus.IN_PROGRESS.equals(status)) {
                if (this.mEvent.getDetails() == null) {
                    if (dateAvailable) {
                        return SLUIDateUtil.formatDateTimeToLocal(eventTime, "h:mm a");
                    } else {
                        return "";
                    }
                }

                // Joins the clock and the period text with one space, and either part may be
                // missing. Clock "4:12" and period label "Q2" give "4:12 Q2"; with no clock, only
                // "Q2" remains.
                StringBuilder textBuilder = new StringBuilder();

                if (!TextUtils.isEmpty(this.mEvent.getDetails().getClock())) {
                    textBuilder.append(this.mEvent.getDetails().getClock());
                }

                String clockDesc = this.mEvent.getDetails().getPeriodLabel();
                // A period label of "0" counts as missing, so the ordinal of the numeric period is
                // tried instead. A result that is still empty or "0" is left out.
                if (TextUtils.isEmpty(clockDesc) || "0".equals(clockDesc)) {
                    clockDesc = OrdinalValueUtil.getOrdinalValue(this.mEvent.getDetails().getPeriod());
                }

                if (!TextUtils.isEmpty(clockDesc) && !"0".equals(clockDesc)) {
                    if (textBuilder.length() > 0) {
                        textBuilder.append(" ");
                    }

                    textBuilder.append(clockDesc);
                }

                String in_progress_text = textBuilder.toString();

                // With neither clock nor period, falls back to the start time, or to the
                // in-progress text when there is no date.
                if (TextUtils.isEmpty(in_progress_text)) {
                    if (eventTime == null) {
                        return context.getString(R.string.text_in_progress);
                    } else {
                        return SLUIDateUtil.formatDateTimeToLocal(eventTime, "h:mm a");
                    }
                }

                return in_progress_text;
            }
        }
        return "";
    }

    /**
     * Returns the in-progress summary for live events, otherwise the event date.
     */
    @Override
    public String getEventSummary(Context context) {
        // In-progress events use getInProgressEventSummary, which by default also returns the
        // formatted date, so a subclass can supply live text there. Every other case, a null
        // status included, gets the date. An empty date leaves null, not an empty string.
        String result = null;
        if (this.mEvent != null) {
            String date = this.getEventDate(context);
            EventStatus status = this.mEvent.getEventStatus();
            if (status != null) { //A valid status.
                if (status.equals(EventStatus.IN_PROGRESS)) {
                    result = this.getInProgressEventSummary(context);
                } else {
                    if (!TextUtils.isEmpty(date))
                        result = date;
                }
            } else {
                if (!TextUtils.isEmpty(date))
                    result = date;
            }
        }
        return result;
    }

    /**
     * By default no event has a thumbnail, so this always returns null.
     */
    @Override
    public String getEventThumbnailUrl(Context context) {
        return null;
    }

    /**
     * Links are built only when the assets map has a non-null "EXTERNAL_LINK" entry. Unlike the
     * live audio and video lookups, AssetUtils.getAssetLinks is called here without a key.
     */
    @Override
    public List<AssetLink> getExternalLinks() {
        List<AssetLink> retVal = null;
        if (this.mEvent != null) {
            Map<String, Object> assets = this.mEvent.getAssets();
            if (assets != null && assets.get("EXTERNAL_LINK") != null) {
                retVal = AssetUtils.getAssetLinks(assets);
            }
        }
        return retVal;
    }

    /**
     * Checks only the first link, which must be non-null with a non-empty URL;
     * getHasLiveAudioLinks and getHasLiveVideoLinks apply the same test.
     */
    @Override
    public boolean getHasExternalLink() {
        List<AssetLink> links = this.getExternalLinks();
        return links != null && links.size() > 0 && links.get(0) != null && !TextUtils.isEmpty(links.get(0).getUrl());
    }

    @Override
    public boolean getHasLiveAudioLinks() {
        List<AssetLink> links = this.getLiveAudioLinks();
        return links != null && links.size() > 0 && links.get(0) != null && !TextUtils.isEmpty(links.get(0).getUrl());
    }

    @Override
    public boolean getHasLiveStats() {
        boolean result = false;
        if (this.mEvent != null) {
            result = this.mEvent.getHasLiveStats();
        }
        return result;
    }

    @Override
    public boolean getHasLiveVideoLinks() {
        List<AssetLink> links = this.getLiveVideoLinks();
        return links != null && links.size() > 0 && links.get(0) != null && !TextUtils.isEmpty(links.get(0).getUrl());
    }

    /**
     * True when getTvStations gives a non-empty string, whether it comes from network names or
     * from the details field.
     */
    @Override
    public boolean getHasTvStations() {
        return !TextUtils.isEmpty(this.getTvStations());
    }

    @Override
    public String getHomeTeamAbbreviation(Context context) {
        Participant p = this.getHomeTeamParticipant();
        return p != null ? p.getSchoolAbbreviation() : null;
    }

    /**
     * Same alias-then-name fallback as getAwayTeamAlias, for the home participant.
     */
    @Override
    public String getHomeTeamAlias() {
        String name = null;
        Participant p = this.getHomeTeamParticipant();
        if (p != null) {
            name = p.getSchoolAlias();
            if (TextUtils.isEmpty(name)) {
                name = p.getSchoolName();
            }
        }
        return name;
    }

    @Override
    public String getHomeTeamBestName(Context context) {
        return this.getTeamBestName(context, EventTeamDesignator.Home);
    }

    @Override
    public String getHomeTeamLogoUrl(Context context) {
        return this.getTeamLogoForDesignator(EventTeamDesignator.Home);
    }

    @Override
    public String getHomeTeamLogoUrl(Context context, IconType iconType) {
        return this.getTeamLogoForDesignator(EventTeamDesignator.Home, iconType);
    }

    @Override
    public String getHomeTeamName() {
        Participant p = this.getHomeTeamParticipant();
        return p != null ? p.getSchoolName() : null;
    }

    @Override
    public Participant getHomeTeamParticipant() {
        return this.getParticipantForDesignator(EventTeamDesignator.Home);
    }

    @Override
    public String getHomeTeamRecord(Context context) {
        return this.getTeamRecordForDesignator(EventTeamDesignator.Home);
    }

    /**
     * Same raw-versus-display rule and "--" fallback as getAwayTeamScore, applied to the home
     * fields.
     */
    @Override
    public String getHomeTeamScore(Context context) {
        String result = null;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            // Use the display score when the raw score holds a "--" placeholder but the display score does not.
            if (TextUtils.isEmpty(this.mEvent.getDetails().getScoreHomeRaw())
                    || TextUtils.isEmpty(this.mEvent.getDetails().getScoreHome())
                    || !this.mEvent.getDetails().getScoreHomeRaw().contains("--")
                    || this.mEvent.getDetails().getScoreHome().contains("--"))
                result = stripScoreDecimal(this.mEvent.getDetails().getScoreHomeRaw());
            else
                result = this.mEvent.getDetails().getScoreHome();
        }
        if (TextUtils.isEmpty(result)) {
            result = "--";
        }

        return result;
    }

    /**
     * By default the summary for in-progress events displays the event date/time.
     *
     * @param context the context.
     * @return the summary description if it exists.
     */
    @Override
    public String getInProgressEventSummary(Context context) {
        return this.getEventDate(context);
    }

    /**
     * Returns the participant summary for a given event when the event is in progress.
     *
     * @param context    the context.
     * @param designator the team designator.
     * @return a summary object holding the team's record.
     */
    @Override
    public SummaryText getInProgressParticipantSummary(Context context, EventTeamDesignator designator) {
        // Passes the record from getTeamRecordForDesignator, which is null when the team lacks
        // wins or losses.
        return new SummaryText().withText(this.getTeamRecordForDesignator(designator));
    }

    @Override
    public boolean getIsInProgressState() {
        boolean result = false;
        if (this.mEvent != null) {
            EventStatus status = this.mEvent.getEventStatus();
            if (EventStatus.IN_PROGRESS.equals(status))
                result = true;
        }
        return result;
    }

    /**
     * Lower-cases the event type and looks for either value as a substring, so any type that
     * merely contains "mediaevent" also counts.
     */
    @Override
    public boolean getIsMediaEvent() {
        if (this.mEvent == null || this.mEvent.getEventType() == null) return false;
        return this.mEvent.getEventType().toLowerCase().contains(MEDIA_EVENT) || this.mEvent.getEventType().toLowerCase().contains(AD_HOC_MEDIA_EVENT);
    }

    /**
     * Only FINAL and CANCELLED count. POSTPONED does not, and getIsPregameState treats it as
     * pre-game.
     */
    @Override
    public boolean getIsPostgameState() {
        boolean retVal = false;
        if (this.mEvent != null) {
            EventStatus stat = this.mEvent.getEventStatus();
            if (stat != null) { // A valid status.
                if (stat.equals(EventStatus.FINAL)
                        || stat.equals(EventStatus.CANCELLED)) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    /**
     * Returns true when a game is in the pre-game state (unstarted)
     */
    @Override
    public boolean getIsPregameState() {
        // A missing event or status, and each listed status, return true. Statuses outside the
        // list, such as IN_PROGRESS, FINAL and CANCELLED, return false, so this is not simply the
        // opposite of getIsPostgameState.
        boolean retVal = false;

        if (this.mEvent == null || this.mEvent.getEventStatus() == null) {
            // Without a status, err on the side of displaying pre-game type data.
            retVal = true;
        } else if (this.mEvent.getEventStatus().equals(EventStatus.PRE_GAME)
                || this.mEvent.getEventStatus().equals(EventStatus.SCHEDULED)
                || this.mEvent.getEventStatus().equals(EventStatus.DELAYED)
                || this.mEvent.getEventStatus().equals(EventStatus.POSTPONED)
                || this.mEvent.getEventStatus().equals(EventStatus.UNKNOWN)) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Requires a non-null "LIVE_AUDIO" entry in the assets map, then asks AssetUtils for the links
     * under that key; null otherwise.
     */
    @Override
    public List<AssetLink> getLiveAudioLinks() {
        List<AssetLink> result = null;
        if (this.mEvent != null) {
            Map<String, Object> assets = this.mEvent.getAssets();
            if (assets != null && assets.get("LIVE_AUDIO") != null) {
                result = AssetUtils.getAssetLinks(assets, "LIVE_AUDIO");
            }
        }

        return result;
    }

    /**
     * Same pattern as getLiveAudioLinks, using the "LIVE_VIDEO" key.
     */
    @Override
    public List<AssetLink> getLiveVideoLinks() {
        List<AssetLink> result = null;
        if (this.mEvent != null) {
            Map<String, Object> assets = this.mEvent.getAssets();
            if (assets != null && assets.get("LIVE_VIDEO") != null) {
                result = AssetUtils.getAssetLinks(assets, "LIVE_VIDEO");
            }
        }
        return result;
    }

    /**
     * Returns the first participant in list order whose home/away value maps to the designator,
     * skipping null entries and entries without that value. Most team getters, logos and records
     * go through this lookup.
     */
    public Participant getParticipantForDesignator(EventTeamDesignator designator) {
        if (designator == null || this.mEvent == null || this.mEvent.getParticipants() == null)
            return null;

        for (Participant p : this.mEvent.getParticipants()) {
            if (p == null || p.getHomeOrAway() == null) {
            } else if (EventTeamDesignator.fromValue(p.getHomeOrAway()).equals(designator)) {
                return p;
            }
        }

        // Didn't find the designated participant.
        return null;
    }

    /**
     * Missing details and an empty label give an empty string; other labels come back upper-cased.
     * The event itself must be non-null.
     */
    @Override
    public String getPeriodLabel() {
        String period = "";

        if (this.mEvent.getDetails() == null) {
            period = ""; //Hides anything for the period label value.
        } else {
            period = this.mEvent.getDetails().getPeriodLabel();
            if (TextUtils.isEmpty(period)) {
                period = "";
            } else {// The period label is displayed in caps.
                period = period.toUpperCase();
            }
        }

        return period;
    }

    @Override
    public String getSchoolAbbreviationForDesignator(EventTeamDesignator designator) {
        String retVal = null;
        Participant p = this.getParticipantForDesignator(designator);
        if (p != null) {
            retVal = p.getSchoolAbbreviation();
        }
        return retVal;
    }

    @Override
    public String getSchoolAliasForDesignator(EventTeamDesignator designator) {
        String retVal = null;
        Participant p = this.getParticipantForDesignator(designator);
        if (p != null) {
            retVal = p.getSchoolAlias();
        }
        return retVal;
    }

    @Override
    public String getSchoolCodeForDesignator(EventTeamDesignator designator) {
        String retVal = null;
        Participant p = this.getParticipantForDesignator(designator);
        if (p != null) {
            retVal = p.getSchoolCode();
        }
        return retVal;
    }

    @Override
    public String getSchoolNameForDesignator(EventTeamDesignator designator) {
        String retVal = null;
        Participant p = this.getParticipantForDesignator(designator);
        if (p != null) {
            retVal = p.getSchoolName();
        }
        return retVal;
    }

    /**
     * -1 stands for no rank and is returned when the participant, its record or its national rank
     * is missing.
     */
    @Override
    public int getSchoolNationalRankForDesignator(EventTeamDesignator designator) {
        int retVal = -1;
        Participant p = this.getParticipantForDesignator(designator);
        if (p != null && p.getRecord() != null && p.getRecord().getNationalRank() != null) {
            retVal = p.getRecord().getNationalRank().intValue();
        }
        return retVal;
    }

    /**
     * A null designator gives null. Otherwise the first matching participant gets the alias, name,
     * abbreviation and code fallback of getBestNameForParticipant.
     */
    @Override
    public String getTeamBestName(Context context, EventTeamDesignator designator) {
        if (designator == null) {
            return null;
        } else {
            Participant p = this.getParticipantForDesignator(designator);
            return this.getBestNameForParticipant(context, p);
        }
    }

    /**
     * Only in-progress events with details and a possession value report a team; everything else
     * gives Unknown.
     */
    @Override
    public EventTeamDesignator getTeamInPossession(Context context) {
        EventTeamDesignator retVal = EventTeamDesignator.Unknown;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            EventStatus status = this.mEvent.getEventStatus();
            if (!EventStatus.IN_PROGRESS.equals(status)) {
            } else {
                String poss = this.mEvent.getDetails().getTeamInPossession();
                if (poss == null) {
                } else {
                    retVal = EventTeamDesignator.fromValue(poss);
                    // A value that does not map directly is compared, ignoring case, with the away
                    // school code and then the home one. Home is checked last, so when both codes
                    // match the value, Home wins.
                    if (retVal.equals(EventTeamDesignator.Unknown)) {
                        // Drop down to see if we can map the string value to a team 
                        if (this.getAwayTeamParticipant() != null
                                && poss.equalsIgnoreCase(this.getAwayTeamParticipant().getSchoolCode())) {
                            retVal = EventTeamDesignator.Away;
                        }
                        if (this.getHomeTeamParticipant() != null
                                && poss.equalsIgnoreCase(this.getHomeTeamParticipant().getSchoolCode())) {
                            retVal = EventTeamDesignator.Home;
                        }
                    }
                }
            }
        }

        return retVal;
    }

    /**
     * Uses the NORMAL icon type, which picks the participant's plain logo URL.
     */
    protected String getTeamLogoForDesignator(EventTeamDesignator designator) {
        return this.getTeamLogoForDesignator(designator, IconType.NORMAL);
    }

    /**
     * Returns the logo for the team, does not return a value if that team is not in the EventTeamDesignator.
     *
     * @param designator the designator of the team.
     * @return the logo URL, may return NULL if not found.
     */
    protected String getTeamLogoForDesignator(EventTeamDesignator designator, IconType iconType) {
        // DARK and LIGHT pick the dark or light logo. Any other icon type, null included, falls
        // back to the normal logo URL. A side with no participant gives null.
        String result = null;

        Participant p = this.getParticipantForDesignator(designator);
        if (p != null && EventTeamDesignator.fromValue(p.getHomeOrAway()).equals(designator)) {

            if (IconType.DARK.equals(iconType)) {
                result = p.getLogoUrlDark();
            } else if (IconType.LIGHT.equals(iconType)) {
                result = p.getLogoUrlLight();
            } else {
                result = p.getLogoUrl();
            }
        }

        return result;
    }

    /**
     * Needs both wins and losses; draws are added only when present. Wins 8, losses 3 and draws 1
     * give "8-3-1"; with no draws, "8-3".
     */
    @Override
    public String getTeamRecordForDesignator(EventTeamDesignator key) {
        String retVal = null;
        Participant p = this.getParticipantForDesignator(key);
        if (p != null && p.getRecord() != null) {
            if (p.getRecord().getWins() != null && p.getRecord().getLosses() != null) {
                StringBuilder record = new StringBuilder();
                record.append(p.getRecord().getWins() + "-" + p.getRecord().getLosses());
                if (p.getRecord().getDraws() != null)
                    record.append("-" + p.getRecord().getDraws());
                retVal = record.toString();
            }
        }
        return retVal;
    }

    /**
     * Zero when the event or its details are missing, which looks the same as a real count of
     * zero; the home and total timeout getters behave the same way.
     */
    @Override
    public int getTimeoutsAway(Context context) {
        int result = 0;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            result = this.mEvent.getDetails().getTimeoutsAway();
        }
        return result;
    }

    @Override
    public int getTimeoutsHome(Context context) {
        int result = 0;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            result = this.mEvent.getDetails().getTimeoutsHome();
        }
        return result;
    }

    @Override
    public int getTimeoutsTotal(Context context) {
        int result = 0;
        if (this.mEvent != null && this.mEvent.getDetails() != null) {
            result = this.mEvent.getDetails().getTimeoutsTotal();
        }
        return result;
    }

    /**
     * Joins the names of non-null networks with ", " and skips entries whose name is null, so
     * networks A, null and B give "A, B". When no network has a name, or the network list is
     * missing or empty, the TV stations text in the details is used instead; null when that is
     * absent too.
     */
    @Override
    public String getTvStations() {
        String result = null;
        if (this.mEvent != null) {
            List<Network> networks = this.mEvent.getNetworks();
            StringBuilder sb = null;
            if (networks != null && networks.size() != 0) {
                for (Network network : networks) {
                    if (network != null && network.getName() != null) {
                        if (sb == null) {
                            sb = new StringBuilder(network.getName());
                        } else {
                            sb.append(TV_STATION_SEPARATOR);
                            sb.append(network.getName());
                        }
                    }
                }

                if (sb == null) { // Just to be sure we handle data set variations
                    result = this.mEvent.getDetails() != null ? this.mEvent.getDetails().getTvStations() : null;

                } else {
                    result = sb.toString();
                }

            } // Networks do not exist so default to the old style.
            else if (this.mEvent.getDetails() != null) {
                result = this.mEvent.getDetails().getTvStations();
            }
        }
        return result;
    }

    /**
     * By default no event uses a possession arrow.
     */
    @Override
    public boolean getUsesPossessionArrow(Context context) {
        return false;
    }

    /**
     * Both coordinates must match the pattern, so values such as "12.", ".5", "+12" or "1e3" give
     * null. The array holds latitude first, then longitude.
     */
    @Override
    public double[] getVenueLatLng() {
        // Coordinates are parsed only when both are decimal numbers (an optional minus sign, digits
        // and an optional fraction), so Double.valueOf never fails here. Any other value yields null.
        return this.mEvent != null
                && this.mEvent.getVenue() != null
                && !TextUtils.isEmpty(this.mEvent.getVenue().getLatitude())
                && !TextUtils.isEmpty(this.mEvent.getVenue().getLongitude())
                && this.mEvent.getVenue().getLatitude().matches("-?\\d+(\\.\\d+)?")
                && this.mEvent.getVenue().getLongitude().matches("-?\\d+(\\.\\d+)?") ?
                new double[] {Double.valueOf(mEvent.getVenue().getLatitude()), Double.valueOf(mEvent.getVenue().getLongitude())}
                : null;
    }

    /**
     * Joins city and state with ", " only when both are non-empty. Either one alone is returned by
     * itself, and when both are empty the result is an empty string. Trimming removes outer
     * spaces. The event itself must be non-null.
     */
    @Override
    public String getVenueLocation() {
        String loc = "";
        if (this.mEvent.getVenue() == null) {
            loc = ""; //Hides anything for the venue location value.
        } else {
            String city = this.mEvent.getVenue().getCity();
            String state = this.mEvent.getVenue().getState();
            if (!TextUtils.isEmpty(city)) {
                loc += city;
            }
            if (!TextUtils.isEmpty(state)) {
                if (!TextUtils.isEmpty(loc))
                    loc += ", ";
                loc += state;
            }
            loc = loc.trim();
        }
        return loc;
    }

    /**
     * A missing venue or an empty name gives an empty string, never null; the event itself must be
     * non-null.
     */
    @Override
    public String getVenueName() {
        String nameLabel = "";
        if (this.mEvent.getVenue() == null) {
            nameLabel = ""; //Hides anything for the venue name value.
        } else {
            nameLabel = this.mEvent.getVenue().getName();
            if (TextUtils.isEmpty(nameLabel)) {
                nameLabel = "";
            }
        }

        return nameLabel;
    }

    /**
     * Returns the first venue whose category equals the given one, ignoring case, and whose
     * subcategory also matches, ignoring case, when a subcategory is given; a null subcategory
     * accepts any. A null or empty list and a null category give null.
     */
    @Override
    public Venue getVenueRelated(List<Venue> venues, String category, String subcategory) {
        if (venues == null || venues.size() == 0 || category == null) {
            return null;
        } else {
            for (Venue venue : venues) {
                // A venue without a category, or with a different one, is skipped before the
                // subcategory is looked at.
                if (venue.getCategory() == null
                        || !category.equalsIgnoreCase(venue.getCategory())) {
                } else if (subcategory != null && (venue.getSubcategory() == null || !subcategory.equalsIgnoreCase(venue.getSubcategory()))) {
                } else {
                    return venue;
                }
            }
            return null;
        }
    }

    /**
     * Searches the related venues of the event's own venue, and parses coordinates only under the
     * same pattern rule as getVenueLatLng. The result is null when anything is missing or does not
     * match.
     */
    @Override
    public double[] getVenueRelatedLatLng(String category, String subcategory) {
        double[] retVal = null;
        if (this.mEvent == null || this.mEvent.getVenue() == null) {
        } else {
            Venue venue = this.getVenueRelated(this.mEvent.getVenue().getRelated(), category, subcategory);
            // The same decimal-number rule as getVenueLatLng applies to the related venue's
            // coordinates.
            if (venue == null
                    || TextUtils.isEmpty(venue.getLatitude())
                    || TextUtils.isEmpty(venue.getLongitude())
                    || !venue.getLongitude().matches("-?\\d+(\\.\\d+)?")
                    || !venue.getLatitude().matches("-?\\d+(\\.\\d+)?")) {
            } else {
                retVal = new double[] {Double.valueOf(venue.getLatitude()), Double.valueOf(venue.getLongitude())};
            }
        }
        return retVal;
    }

    /**
     * Compares numeric scores and returns the side with the higher one, or Unknown for ties and
     * for scores that cannot be read. The branch is chosen by the same raw-versus-display rule as
     * getHomeTeamScore, checked on the home fields only.
     */
    @Override
    public EventTeamDesignator getWinner(Context context) {
        if (mEvent == null || mEvent.getDetails() == null) return EventTeamDesignator.Unknown;
        if (TextUtils.isEmpty(mEvent.getDetails().getScoreHomeRaw())
                || TextUtils.isEmpty(mEvent.getDetails().getScoreHome())
                || !mEvent.getDetails().getScoreHomeRaw().contains("--")
                || mEvent.getDetails().getScoreHome().contains("--")) {
            // -99999 marks a score that failed to parse. If both fail, the result is Unknown; if
            // only one fails, the parsed side is compared against -99999. Raw home "21.0" against
            // away "17" gives Home; "21" against "21.0" ties and falls through to Unknown.
            double homeScore = -99999;
            double awayScore = -99999;
            try {
                homeScore = Double.parseDouble(mEvent.getDetails().getScoreHomeRaw());
            } catch (NumberFormatException e) {
            }
            try {
                awayScore = Double.parseDouble(mEvent.getDetails().getScoreAwayRaw());
            } catch (NumberFormatException e) {
            }

            if (homeScore <= -99999 && awayScore <= -99999) return EventTeamDesignator.Unknown;

            if (homeScore > awayScore) {
                // Home team has won the game.
                return EventTeamDesignator.Home;
            } else if (awayScore > homeScore) {
                // Away team has won the game.
                return EventTeamDesignator.Away;
            }
        } else {
            // Here the display scores are parsed as integers, so a value such as "3.5" fails. The
            // home display score goes into awayScore and the away one into homeScore, and the
            // comparisons below are swapped to match, so a higher home display score still returns
            // Home. Home "3" against away "1" gives awayScore 3 and homeScore 1, and the first
            // test returns Home.
            int homeScore = -99999;
            int awayScore = -99999;
            try {
                awayScore = Integer.parseInt(mEvent.getDetails().getScoreHome());
            } catch (NumberFormatException e) {
            }
            try {
                homeScore = Integer.parseInt(mEvent.getDetails().getScoreAway());
            } catch (NumberFormatException e) {
            }

            if (homeScore <= -99999 && awayScore <= -99999) return EventTeamDesignator.Unknown;

            if (awayScore > homeScore) {
                // Home team has won the game.
                return EventTeamDesignator.Home;
            } else if (homeScore > awayScore) {
                // Away team has won the game.
                return EventTeamDesignator.Away;
            }
        }

        return EventTeamDesignator.Unknown; // Something didn't work out if we fall thru to here so score may be the same?
    }

    /**
     * True only for a "tba" date-time type, ignoring case; false for a null event.
     */
    @Override
    public boolean isEventTBA() {
        boolean result = false;
        if (this.mEvent != null) {
            result = DATE_TIME_TYPE_TBA.equalsIgnoreCase(this.mEvent.getDateTimeType());
        }
        return result;
    }

    /**
     * Replaces the wrapped event; the reference is stored as given and every later call reads it.
     */
    public void setEvent(Event event) {
        this.mEvent = event;
    }

}
