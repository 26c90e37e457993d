/*
 * Orders extended visits by creation time, earliest first, using compareTo on their createdAt
 * values.
 */
package unnamed;

import com.gimbal.location.established.ExtendedVisit;

import java.util.Comparator;

final class VisitCreatedAtComparator implements Comparator<ExtendedVisit> {

    @Override
    public final int compare(final ExtendedVisit first, final ExtendedVisit second) {
        return first.createdAt().compareTo(second.createdAt());
    }

}
