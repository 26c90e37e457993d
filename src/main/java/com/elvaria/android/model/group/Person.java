package com.elvaria.android.model.group;

/**
 * A member of a group; the feed's fields are not read.
 */
public class Person {
}
