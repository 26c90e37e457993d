/*
 * Decides whether a place is considered. Non-organization places are always accepted, and
 * organization places are accepted only while this list is empty; otherwise accepts throws a
 * RuntimeException.
 */
package unnamed;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.Place;

import java.util.Iterator;

public class PlaceFilter extends PlaceList<InternalPlace2> {
    static {
		ProximityUtils.createClassLogger(PlaceFilter.class.getName());
	}

	public final boolean accepts(Place place) {
		if ((place instanceof OrganizationPlace)) {
			Iterator<InternalPlace2> iterator = this.iterator();
			// Any entry at all triggers the exception; the entry itself is not examined.
			if (iterator.hasNext()) {
				iterator.next();
				throw new RuntimeException(
						"Use a mapper to map InternalPlace to Place");
			}
		}

		return true;
	}
}
