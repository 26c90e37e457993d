package com.elvaria.android.event.view;

import com.elvaria.android.event.wrapper.EventWrapper;

/**
 * A view that displays data taken from an {@link EventWrapper}.
 *
 */
public interface EventView
{
    /**
     * Shown implementations accept null and then hide or clear themselves.
     */
    void update(EventWrapper eventWrapper);
}
