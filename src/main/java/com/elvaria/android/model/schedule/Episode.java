package com.elvaria.android.model.schedule;

/**
 * An episode of a show season; the feed's fields are not read.
 */
public class Episode {
}
