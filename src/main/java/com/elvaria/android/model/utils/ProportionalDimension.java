/*
 * Enum with an int code for each constant and a reverse lookup from that code.
 */
package com.elvaria.android.model.utils;

public enum ProportionalDimension {
    WIDTH(0),
    HEIGHT(1),
    UNKNOWN(-1);

    private final int value;

    ProportionalDimension(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String). It scans the constants in declaration order; any
     * code with no match, for example 5, returns UNKNOWN, as -1 does.
     */
    public static ProportionalDimension valueOf(int value) {
        final ProportionalDimension[] types = values();
        for (final ProportionalDimension type : types) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }
}
