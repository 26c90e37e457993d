/*
 * Basketball variant of the default wrapper that adds bonus text for a team and uses the team
 * record as its record text.
 */
package com.elvaria.android.event.wrapper;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventTeamDesignator;

public class BasketballEventWrapper extends DefaultEventWrapper {
    public BasketballEventWrapper(Event event) {
        super(event);
    }

    /**
     * Returns "DBL BONUS" rather than "BONUS" when both flags are set. It returns null when
     * neither flag is set, when details are missing, or for a designator other than Away or Home.
     * mEvent must be non-null because it is not checked, and each Boolean flag is null-checked
     * before unboxing.
     */
    public String buildBonusText(EventTeamDesignator designator) {
        String bonusText = null;

        if(mEvent.getDetails() != null) {
            if(EventTeamDesignator.Away.equals(designator)) {
                if(mEvent.getDetails().isAwayDoubleBonus() != null && mEvent.getDetails().isAwayDoubleBonus()) {
                    bonusText = "DBL BONUS";
                } else if (mEvent.getDetails().isAwayBonus() != null && mEvent.getDetails().isAwayBonus()) {
                    bonusText = "BONUS";
                }
            } else {
                mEvent.getDetails().getFoulsAway();
                if(EventTeamDesignator.Home.equals(designator)) {
                    if (mEvent.getDetails().isHomeDoubleBonus() != null && mEvent.getDetails().isHomeDoubleBonus()) {
                        bonusText = "DBL BONUS";
                    } else if (mEvent.getDetails().isHomeBonus() != null && mEvent.getDetails().isHomeBonus()) {
                        bonusText = "BONUS";
                    }
                }
            }
        }

        return bonusText;
    }

    protected String buildRecordText(EventTeamDesignator designator) {
        // Basketball shows the team record
        return getTeamRecordForDesignator(designator);
    }
}
