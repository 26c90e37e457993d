package com.elvaria.android.utils;

import com.elvaria.android.model.schedule.Event;

/**
 * Navigation and error callbacks for an event. The show...Error methods report why media or Game
 * Center cannot be opened for that event. Callers can check hasGameCenter before showGameCenter.
 */
public interface OnEventClickListener
{
    /**
     * Goes to the Media Screen in the App attached to this Event
     */
    void showMedia(Event event);

    /**
     * Goes to the Game Center Screen in the App attached to this Event
     */
    void showGameCenter(Event event);

    /**
     * Check if we can go to the Game Center screen for this event.
     */
    boolean hasGameCenter(Event event);

    /**
     * Shows an alert to the user indicating that this sport is not a Game Center sport.
     */
    void showNotGameCenterSportError(Event event);

    /**
     * Shows an alert to the user indicating that this event is not a Head to Head match.
     */
    void showNotHeadToHeadEventError(Event event);

    /**
     * Shows an alert to the user indicating that media is not available for this event.
     */
    void showMediaNotAvailableError(Event event);

    /**
     * Shows an alert to the user indicating that this event media is finished.
     */
    void showMediaFinishedError(Event event);

    /**
     * Shows an alert to the user indicating that this event media is paused.
     */
    void showMediaPausedError(Event event);

    /**
     * Shows an alert to the user indicating that this event media is upcoming.
     */
    void showMediaUpcomingError(Event event);
}
