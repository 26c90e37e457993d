package com.elvaria.android.model.schedule;

/**
 * A show (series) an event belongs to; the feed's fields are not read.
 */
public class Show {
}
