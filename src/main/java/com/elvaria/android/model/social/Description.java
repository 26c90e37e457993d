package com.elvaria.android.model.social;

/**
 * The description entities of a social profile; the feed's fields are not read.
 */
public class Description {
}
