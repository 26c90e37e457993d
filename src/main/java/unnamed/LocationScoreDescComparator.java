/*
 * Orders locations by descending score, returning the sign of the score difference so the highest
 * sorts first.
 */
package unnamed;

import com.gimbal.location.established.Location;

import java.util.Comparator;

final class LocationScoreDescComparator implements Comparator<Location> {
    public final int compare(Location first, Location second) {
        return (int) Math.signum(second.score() - first.score());
    }
}
