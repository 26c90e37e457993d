package com.elvaria.android.event.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.utils.OrdinalValueUtil;

/**
 * Football shows down and distance with the ball's position while in progress, and marks the
 * team in possession with the possession arrow.
 */
public class FootballEventWrapper extends DefaultEventWrapper {
    public FootballEventWrapper(Event event) {
        super(event);
    }

    /**
     * Builds the down ordinal with " & distance", or " & inches" when the distance is "0". Then "
     * - " and "Ball on <team> <yards>" follow, where 0 yards reads as "goal line". If nothing is
     * built, or the details are missing, it falls back to the default summary.
     */
    @Override
    public String getInProgressEventSummary(Context context) {
        String summary = null;
        if (mEvent != null && mEvent.getDetails() != null) {

            StringBuilder summaryBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(mEvent.getDetails().getDown()) &&
                    !TextUtils.isEmpty(mEvent.getDetails().getDistance())) {
                int downValue = 0;
                try {
                    downValue = Integer.parseInt(mEvent.getDetails().getDown());
                } catch (NumberFormatException e) {

                }
                if (downValue > 0) {
                    summaryBuilder.append(OrdinalValueUtil.getOrdinalValue(mEvent.getDetails().getDown()));
                    int distanceValue = 0;
                    try {
                        distanceValue = Integer.parseInt(mEvent.getDetails().getDistance());
                    } catch (NumberFormatException e) {

                    }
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
                // A yardline is either a plain index or one side letter followed by yards, e.g.
                // "v30" becomes 70 and "h20" stays 20.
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

                // Indexes above 50 are counted from the away side; 50 or below from the home side.
                String teamDescriptor = null;
                if (yardIndex > 50) {
                    yardIndex = 100 - yardIndex;
                    teamDescriptor = getAwayTeamAbbreviation(context);
                    if (TextUtils.isEmpty(teamDescriptor)) {
                        teamDescriptor = getAwayTeamName();
                    }
                } else {
                    teamDescriptor = getHomeTeamAbbreviation(context);
                    if (TextUtils.isEmpty(teamDescriptor)) {
                        teamDescriptor = getHomeTeamName();
                    }
                }

                if (summaryBuilder.length() > 0) {
                    summaryBuilder.append(" - ");
                }
                String yardIndexStr = String.valueOf(yardIndex);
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
                summary = super.getInProgressEventSummary(context);
            }
        } else {
            summary = super.getInProgressEventSummary(context);
        }
        return summary;
    }

    @Override
    public boolean getUsesPossessionArrow(Context context) {
        return true;
    }
}
