/*
 * Baseball and softball flavour of the default event wrapper. It supplies runs, hits and errors
 * totals with matching labels, shows a "-1" line score cell as X, and builds a live status line
 * such as "TOP 7TH". getEventStatus relies on getTeamInPossession and setEventLabel for that Top
 * or Bottom prefix.
 */
package com.elvaria.android.event.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventDetail;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.model.utils.OrdinalValueUtil;
import com.elvaria.core.R;

public class BaseballEventWrapper extends DefaultEventWrapper {
    /**
     * Shown for any total the event details do not provide.
     */
    private static final String DEFAULT_TEXT_FOR_MISSING_TOTAL = "\u2013"; // We use hard dash here
    private static final String PERIOD_LABEL_BOTTOM = "Bottom";
    private static final String PERIOD_LABEL_TOP = "Top";

    public BaseballEventWrapper(Event event) {
        super(event);
    }

    /**
     * Maps the team in possession to the inning half: Home gives "Bottom ", Away gives "Top ", and
     * anything else, null included, gives an empty prefix; the trailing space separates it from
     * the period text.
     */
    private String setEventLabel(EventTeamDesignator designator) {
        String eventLabel = "";
        if (designator != null) {
            if (designator.equals(EventTeamDesignator.Home)) {
                eventLabel = PERIOD_LABEL_BOTTOM + " ";
            } else if (designator.equals(EventTeamDesignator.Away)) {
                eventLabel = PERIOD_LABEL_TOP + " ";
            }
        }
        return eventLabel;
    }

    @Override
    public String[] getBoxscoreTotalsForParticipant(Context context, Participant participant) {
        // Always three entries in the order runs, hits, errors, matching the labels from
        // getBoxscoreTotalsLabels.
        String[] totals = new String[3];
        String runs = null;
        String errors = null;
        String hits = null;

        if (participant != null && mEvent != null && mEvent.getDetails() != null) {
            EventDetail eventDetail = mEvent.getDetails();
            // A participant whose home/away value maps to neither Away nor Home leaves all three
            // totals as the dash.
            EventTeamDesignator designator = EventTeamDesignator.fromValue(participant.getHomeOrAway());

            if (EventTeamDesignator.Away.equals(designator)) {
                runs = eventDetail.getRunsAway();
                hits = eventDetail.getHitsAway();
                errors = eventDetail.getErrorsAway();
            } else if (EventTeamDesignator.Home.equals(designator)) {
                runs = eventDetail.getRunsHome();
                hits = eventDetail.getHitsHome();
                errors = eventDetail.getErrorsHome();
            }
        }

        totals[0] = runs != null ? runs : DEFAULT_TEXT_FOR_MISSING_TOTAL;
        totals[1] = hits != null ? hits : DEFAULT_TEXT_FOR_MISSING_TOTAL;
        totals[2] = errors != null ? errors : DEFAULT_TEXT_FOR_MISSING_TOTAL;

        return totals;
    }

    @Override
    public String[] getBoxscoreTotalsLabels(Context context) {
        // Index order must stay in step with getBoxscoreTotalsForParticipant.
        String labels[] = new String[3];

        labels[0] = "R";
        labels[1] = "H";
        labels[2] = "E";

        return labels;
    }

    @Override
    public String getEventStatus(Context context) {
        if(mEvent != null) {
            EventStatus eventStatus = mEvent.getEventStatus();
            // Final and cancelled are checked before the date-time type, so a cancelled TBA event
            // still reads as cancelled.
            if (EventStatus.FINAL.equals(eventStatus)) {
                return context.getString(R.string.text_final);
            } else if (EventStatus.CANCELLED.equals(eventStatus)) {
                return context.getString(R.string.text_cancelled);
            }

            String eventDate = mEvent.getEventDate();

            //Handle DateTimeType: N/A, TBA, All Day
            String dateTimeType = mEvent.getDateTimeType();
            // hasDate needs both an explicit "date_time" type and a date; it gates only the
            // null-status and no-details branches, while the scheduled branch formats any non-null
            // date.
            boolean hasDate = ("date_time".equalsIgnoreCase(dateTimeType)) && (eventDate != null);
            // An empty type, "na" or "n/a" suppresses the status text entirely, even for live
            // games.
            if (TextUtils.isEmpty(dateTimeType)) {
                return "";
            } else if ("na".equalsIgnoreCase(dateTimeType) || "n/a".equalsIgnoreCase(dateTimeType)) {
                return "";
            } else if ("tba".equalsIgnoreCase(dateTimeType)) {
                return context.getString(R.string.text_tba);
            } else if ("all_day".equalsIgnoreCase(dateTimeType)) {
                return context.getString(R.string.text_all_day);
            } else if (EventStatus.CANCELLED.equals(eventStatus)) {
                return context.getString(R.string.text_cancelled);
            } if (eventStatus == null) {
                return hasDate ? SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a") : "";
            } else if (EventStatus.SCHEDULED.equals(eventStatus) || EventStatus.PRE_GAME.equals(eventStatus)) {
                // Scheduled or pregame events show the local start time, for example "7:05 PM", or
                // the pregame text when the date is missing.
                return (eventDate == null ? context.getString(R.string.text_pregame) : SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a"));
            } else if (EventStatus.IN_PROGRESS.equals(eventStatus) || EventStatus.POSTPONED.equals(eventStatus) || EventStatus.DELAYED.equals(eventStatus)) {
                String statusText;
                if(mEvent.getDetails() != null) {
                    StringBuilder sb = new StringBuilder();

                    // Fall back to the ordinal period when there is no period label
                    String period = mEvent.getDetails().getPeriodLabel();
                    // A label of "0" counts as missing, and the fallback is the ordinal form of
                    // the numeric period; if that is also empty or "0", no period text is added.
                    if(TextUtils.isEmpty(period) || "0".equals(period)) {
                        period = OrdinalValueUtil.getOrdinalValue(mEvent.getDetails().getPeriod());
                    }

                    if(!TextUtils.isEmpty(period) && !"0".equals(period)) {
                        sb.append(period);
                    }

                    // The clock is joined to the period with " - " only when both are present.
                    if(!TextUtils.isEmpty(mEvent.getDetails().getClock())) {
                        if(sb.length() > 0) {
                            sb.append(" - ");
                        }
                        sb.append(mEvent.getDetails().getClock());
                    }

                    statusText = sb.toString();
                    if (!TextUtils.isEmpty(statusText)) {
                        // Example: period label "7th", no clock and the home team in possession
                        // give "Bottom 7th", then "BOTTOM 7TH"; with an unknown possessor the
                        // prefix is empty and the result is "7TH".
                        statusText = sb.insert(0, setEventLabel(getTeamInPossession(context))).toString().toUpperCase();
                    } else {
                        // With neither a period nor a clock, the start time is shown, or the
                        // in-progress text when there is no date.
                        statusText = eventDate == null ? context.getString(R.string.text_in_progress) : SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a");
                    }
                } else {
                    statusText = hasDate ? SLUIDateUtil.formatDateTimeToLocal(eventDate, "h:mm a") : "";
                }
                return statusText;
            }
        }

        // A null event, or a status none of the branches above handle, ends with an empty string.
        return "";
    }

    @Override
    protected String getLinescoreItemValue(String lineScoreValue) {
        // The value is trimmed before the comparison, so " -1 " also becomes "X", and it must not
        // be null; other values use the default formatting.
        return "-1".equalsIgnoreCase(lineScoreValue.trim()) ? "X" : super.getLinescoreItemValue(lineScoreValue);
    }

    @Override
    public EventTeamDesignator getTeamInPossession(Context context) {
        if(mEvent != null && mEvent.getDetails() != null) {
            EventStatus eventStatus = mEvent.getEventStatus();
            // Possession is resolved only for in-progress, delayed or postponed events; every
            // other status gives Unknown.
            if(EventStatus.IN_PROGRESS.equals(eventStatus) || EventStatus.DELAYED.equals(eventStatus) || EventStatus.POSTPONED.equals(eventStatus)) {
                String possession = mEvent.getDetails().getTeamInPossession();

                if (possession == null) {
                    return EventTeamDesignator.Unknown;
                }

                // The possession value is first read as a designator; when that gives Unknown, it
                // is compared case-insensitively with each team's school code.
                EventTeamDesignator designator = EventTeamDesignator.fromValue(possession);
                if(designator.equals(EventTeamDesignator.Unknown)) {
                    if(getAwayTeamParticipant() != null && possession.equalsIgnoreCase(getAwayTeamParticipant().getSchoolCode())) {
                        designator = EventTeamDesignator.Away;
                    }
                    // The home check runs second, so if both school codes match, Home is returned.
                    if(getHomeTeamParticipant() != null && possession.equalsIgnoreCase(getHomeTeamParticipant().getSchoolCode())) {
                        designator = EventTeamDesignator.Home;
                    }
                }

                return designator;
            }
        }

        return EventTeamDesignator.Unknown;
    }
}
