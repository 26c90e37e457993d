/*
 * Orders locations by ascending score, so the lowest score sorts first, comparing the values as
 * boxed doubles.
 */
package unnamed;

import com.gimbal.location.established.Location;

import java.util.Comparator;

final class LocationScoreAscComparator implements Comparator<Location> {

    @Override
    public final int compare(final Location first, final Location second) {
        return new Double(first.score()).compareTo(second.score());
    }

}
