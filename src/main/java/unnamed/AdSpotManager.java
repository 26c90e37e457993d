/*
 * Keeps ad spots sorted by offset and tie breaker and tracks which have been marked played. It
 * answers lookups by playback position after rounding offsets to an optional granularity.
 */
package unnamed;

import com.ooyala.android.util.DebugMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdSpotManager<T extends AdSpot> {

	private List<T> spots = new ArrayList<T>();
	private Set<T> markedSpots = new HashSet<T>();
	private int granularity = 0;

	/**
	 * Rounds to the nearest multiple of granularity, with halves going up: with granularity 1000,
	 * 1499 gives 1000 and 1500 gives 2000; a granularity of zero or less leaves the position
	 * unchanged.
	 */
	private int roundToGranularity(int position) {
		int gran = granularity;
		if (gran > 0) {
			position += gran / 2;
			position /= gran;
			position *= gran;
		}
		return position;
	}

	public T findSpot(int pos) {
		int prevPos = 0;
		T candidate = null;

		// Spots sharing a rounded offset form a group; the result is the last unmarked spot of the
		// latest group at or before pos, or null if every spot in that group is marked.
		for (T spot : spots) {
			int spotPos = roundToGranularity(spot.getOffset());
			if (pos < spotPos)
				break;
			if (spotPos > prevPos) {
				candidate = null;
				prevPos = spotPos;
			}

			if (!markedSpots.contains(spot))
				candidate = spot;
		}

		return candidate;
	}

    /**
     * Remove all ad spots, including those marked "played" with the markSpot method, and reset the granularity.
     */
	public void clear() {
		markedSpots.clear();
		spots.clear();
		granularity = 0;
	}

	public void markSpot(T spot) {
		if(spot==null) {
			DebugMode.logW("AdSpotManager","try to mark a null adspot");
		} else {
			markedSpots.add(spot);
		}
	}

	public void addSpots(List<T> spots) {
		this.spots.addAll(spots);
        Collections.sort(this.spots);
	}

	public Set<Integer> getSpotPositions() {
		Set<Integer> positions = new HashSet<Integer>();
		for (T spot : spots) {
			if (spot.getOffset() > 0 && !markedSpots.contains(spot))
				positions.add(roundToGranularity(spot.getOffset()));
		}

		return positions;
	}

	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}
}
