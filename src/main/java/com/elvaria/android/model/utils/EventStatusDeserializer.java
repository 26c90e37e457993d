/*
 * Gson deserializer that maps a missing element to EventStatus.UNKNOWN and otherwise upper-cases
 * the text with Locale.US before looking up the matching enum constant name.
 */
package com.elvaria.android.model.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.elvaria.android.model.schedule.EventStatus;

import java.lang.reflect.Type;
import java.util.Locale;

public class EventStatusDeserializer implements JsonDeserializer<EventStatus> {
    @Override
    public EventStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return EventStatus.UNKNOWN;
        } else {
            // Locale.US keeps upper-casing independent of the device locale. Text that matches no
            // constant makes valueOf throw IllegalArgumentException.
            return EventStatus.valueOf(json.getAsString().toUpperCase(Locale.US));
        }
    }
}
