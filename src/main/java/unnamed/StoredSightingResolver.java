/*
 * Claims a sighting when the store already holds its payload's sha256Hex digest, adding the
 * sighting to the store and returning true; otherwise it returns false so the next resolver runs.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

public class StoredSightingResolver implements SightingResolver {
	private static final Logger logger = ProximityUtils.createComponentLogger(StoredSightingResolver.class.getName());
	private TransmitterStore store;

	public StoredSightingResolver(TransmitterStore store) {
		this.store = store;
	}

	@Override
	public final boolean resolve(Sighting sighting, String receiverUuid) {
		boolean resolved;
		if(this.store.containsPayload(ProximityUtils.sha256Hex(sighting.getPayload()))) {
			this.store.store(sighting);
			resolved = true;
		} else {
			resolved = false;
		}

		return resolved;
	}
}
