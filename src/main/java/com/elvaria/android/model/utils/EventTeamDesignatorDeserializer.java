/*
 * Gson deserializer that lower-cases the JSON string with the default locale and passes it to
 * EventTeamDesignator.fromValue.
 */
package com.elvaria.android.model.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.elvaria.android.model.schedule.EventTeamDesignator;

import java.lang.reflect.Type;

public class EventTeamDesignatorDeserializer implements JsonDeserializer<EventTeamDesignator> {
    @Override
    public EventTeamDesignator deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return EventTeamDesignator.fromValue(json.getAsString().toLowerCase());
    }
}
