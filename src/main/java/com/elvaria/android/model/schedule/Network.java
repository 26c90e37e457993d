package com.elvaria.android.model.schedule;

/**
 * A network that broadcasts an event.
 */
public class Network {
    private String name;

    public String getName() {
        return name;
    }
}
