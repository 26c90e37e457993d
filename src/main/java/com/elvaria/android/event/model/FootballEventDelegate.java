/*
 * Builds the live summary line for a football game in progress: the down and distance, then which
 * side of the field the ball is on. It reads down, distance and yardline from the event details,
 * labels the field side with the inherited team abbreviation or name getters, and falls back to
 * the base sport-name summary when details are missing or nothing could be built.
 */
package com.elvaria.android.event.model;

import android.content.Context;
import android.text.TextUtils;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.utils.OrdinalValueUtil;

public class FootballEventDelegate extends EventDelegate {

    private static final String TAG = FootballEventDelegate.class.getSimpleName();

    public FootballEventDelegate(Event event, Context context) {
        super(event, context);
    }

    public FootballEventDelegate(Event event, Context context, String eventIconBaseUrl) {
        super(event, context, eventIconBaseUrl);
    }

    @Override
    public String getInProgressEventSummary() {
        String summary = null;
        if (mEvent != null && mEvent.getDetails() != null) {

            StringBuilder summaryBuilder = new StringBuilder();

            String downStatus = null;
            // The down part needs both down and distance non-empty and a down above 0; an
            // unparseable down stays 0 and skips it.
            if (!TextUtils.isEmpty(mEvent.getDetails().getDown()) &&
                    !TextUtils.isEmpty(mEvent.getDetails().getDistance())) {
                int downValue = 0;
                try {
                    downValue = Integer.parseInt(mEvent.getDetails().getDown());
                } catch (NumberFormatException e) {

                }
                if (downValue > 0) {
                    downStatus = OrdinalValueUtil.getOrdinalValue(mEvent.getDetails().getDown());
                    summaryBuilder.append(downStatus);
                    int distanceValue = 0;
                    try {
                        distanceValue = Integer.parseInt(mEvent.getDetails().getDistance());
                    } catch (NumberFormatException e) {

                    }
                    // A positive distance is appended as given, so down "3" and distance "7" give
                    // the ordinal of 3 followed by " & 7"; a distance of "0" reads " & inches",
                    // and other non-numeric distances add nothing.
                    if (distanceValue > 0) {
                        summaryBuilder.append(" & ");
                        summaryBuilder.append(mEvent.getDetails().getDistance());
                    } else if (mEvent.getDetails().getDistance().trim().equals("0")) {
                        summaryBuilder.append(" & ");
                        summaryBuilder.append("inches");
                    }

                }
            }

            if (!TextUtils.isEmpty(mEvent.getDetails().getYardline())) {
                String yardLine = mEvent.getDetails().getYardline();
                int yardIndex = -1;
                // A yardline is either a plain index or one side letter followed by yards. For
                // example "v30" becomes 70, and "h20" stays 20.
                if (!TextUtils.isDigitsOnly(yardLine)) {
                    String side = yardLine.substring(0, 1);
                    try {
                        yardIndex = Integer.parseInt(yardLine.substring(1, yardLine.length()));
                    } catch (NumberFormatException nfe) {

                    }
                    if (side.equalsIgnoreCase("v")) {
                        yardIndex = 100 - yardIndex;
                    }
                } else {
                    try {
                        yardIndex = Integer.parseInt(yardLine);
                    } catch (NumberFormatException nfe) {

                    }
                }

                // Positions past midfield are folded into 0 to 50 and labeled with the away team,
                // others with the home team: "v30" folds to 30 on the away side. A team without an
                // abbreviation is named instead.
                String teamDescriptor = null;
                if (yardIndex > 50) {
                    yardIndex = 100 - yardIndex;
                    teamDescriptor = getAwayTeamAbbreviation();
                    if (TextUtils.isEmpty(teamDescriptor)) {
                        teamDescriptor = getAwayTeamName();
                    }
                } else {
                    teamDescriptor = getHomeTeamAbbreviation();
                    if (TextUtils.isEmpty(teamDescriptor)) {
                        teamDescriptor = getHomeTeamName();
                    }
                }

                // " - " separates the position from the down part only when a down part was
                // written, giving lines like "<down> & 7 - Ball on <team> 30".
                if (summaryBuilder.length() > 0) {
                    summaryBuilder.append(" - ");
                }
                String yardIndexStr = String.valueOf(yardIndex);
                // An index of 0 reads "goal line"; without a team label the text is just "Ball on"
                // and the index.
                if (yardIndex == 0 || yardIndex == 100) {
                    yardIndexStr = "goal line";
                }
                if (!TextUtils.isEmpty(teamDescriptor)) {
                    summaryBuilder.append("Ball on " + teamDescriptor + " " + yardIndexStr);
                } else {
                    summaryBuilder.append("Ball on " + yardIndexStr);
                }
            }
            if (summaryBuilder.length() > 0) {
                summary = summaryBuilder.toString();
            } else {
                summary = super.getInProgressEventSummary();
            }
        } else {
            summary = super.getInProgressEventSummary();
        }
        return summary;
    }

}
