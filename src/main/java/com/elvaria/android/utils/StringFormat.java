package com.elvaria.android.utils;

public class StringFormat {
    /**
     * Take an integer and returns a string with the English ordinal.
     *
     * @param number the non-negative number to format
     * @param useSmallZeroth return "0th" for zero instead of an empty string
     * @return the number with its English ordinal suffix
     */
    public static String ordinalAbbreviation(int number, boolean useSmallZeroth) {
        // Negative input throws instead of returning a suffix.
        if (number < 0) {
            throw new IllegalArgumentException("value may not be a negative integer");
        }

        String result = null;

        if (number == 0) {
            // Zero gives "" unless useSmallZeroth asks for "0th".
            result = useSmallZeroth?"0th":"";
        }
        else {
            int mod100 = number % 100;
            int mod10 = number % 10;

            // The difference equals 10 exactly when the tens digit is 1, so 11 to 19 of every
            // hundred take "th". Examples: 11th, 112th, 213th.
            if ( ((mod100-mod10) == 10) ) {
                result = number + "th";
            } else {
                // Otherwise the last digit decides. Examples: 21st, 102nd, 33rd, 40th.
                switch (mod10) {
                    case 1:
                        result = number + "st";
                        break;
                    case 2:
                        result = number + "nd";
                        break;
                    case 3:
                        result = number + "rd";
                        break;
                    default:
                        result = number + "th";
                }
            }
        }
        return result;
    }

    /**
     * Take a string date representation and returns a string with the English ordinal.
     *
     * @param day the day as a decimal string
     * @param useSmallZeroth return "0th" for zero instead of an empty string
     * @return the day with its English ordinal suffix
     */
    public static String ordinalAbbreviation(String day, boolean useSmallZeroth) {
        // Non-numeric text throws NumberFormatException. Leading zeros are accepted, so "03" gives
        // "3rd".
        int number = Integer.valueOf(day);
        return ordinalAbbreviation(number, useSmallZeroth);
    }

}
