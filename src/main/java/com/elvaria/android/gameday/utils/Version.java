/*
 * Dotted numeric version strings that compare group by group as integers, with missing groups read
 * as zero. So 1.10 is above 1.9, and 1.2 equals 1.2.0. equals and hashCode follow the same rule.
 */
package com.elvaria.android.gameday.utils;

public class Version implements Comparable<Version> {

    private String version;

    public final String get() {
        return this.version;
    }

    public Version(String version) {
        if (version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Accepts only digit groups joined by single dots, such as 3 or 1.0.12. A leading v, an
        // empty group or a trailing dot is rejected.
        if (!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        if (that == null)
            return 1;
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // Each group is parsed to an int, so a group beyond the int range throws
            // NumberFormatException here, not in the constructor.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        // Requiring the exact class means a subclass instance never equals a plain Version.
        if (this.getClass() != that.getClass())
            return false;
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: trailing zero groups and leading zeros within a group are ignored.
        String[] parts = this.get().split("\\.");
        int length = parts.length;
        // For example, 1.02.0 drops the trailing 0 group and strips 02 to 2, so it hashes like
        // 1.2. The regex below keeps a lone 0 when a group is all zeros.
        while (length > 0 && parts[length - 1].matches("0+"))
            length--;
        int hash = 0;
        for (int i = 0; i < length; i++)
            hash = 31 * hash + parts[i].replaceFirst("^0+(?!$)", "").hashCode();
        return hash;
    }

}
