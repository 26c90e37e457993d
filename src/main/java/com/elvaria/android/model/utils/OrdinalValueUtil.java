package com.elvaria.android.model.utils;

import com.elvaria.android.utils.StringFormat;

/**
 * Turns a period or down number of a feed into its ordinal text ("2" gives "2nd").
 */
public class OrdinalValueUtil {

    /**
     * Text that is not a non-negative number (e.g. "OT") comes back unchanged.
     */
    public static String getOrdinalValue(String value) {
        try {
            return StringFormat.ordinalAbbreviation(value.trim(), false);
        } catch (RuntimeException e) {
            return value;
        }
    }
}
