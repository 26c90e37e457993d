/*
 * Single-method callback that receives the Event reported as clicked.
 */
package com.elvaria.android.utils;

import com.elvaria.android.model.schedule.Event;

public interface OnCallToActionClickListener
{
    void onClick(Event event);
}
