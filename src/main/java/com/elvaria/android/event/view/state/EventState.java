/*
 * Event display states with fixed integer codes; fromValue returns the matching state and falls
 * back to Pregame for an unmatched code such as 9.
 */
package com.elvaria.android.event.view.state;

public enum EventState {
    Pregame(0),
    InProgress(1),
    FinalWinner(2),
    FinalLoser(3),
    Final(4);

    public int value;

    EventState(int value) {
        this.value = value;
    }

    public static EventState fromValue(int value) {
        for (EventState stateType : EventState.values()) {
            if (stateType.value == value) {
                return stateType;
            }
        }

        return Pregame;
    }
}
