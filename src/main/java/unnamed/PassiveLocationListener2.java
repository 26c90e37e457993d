/*
 * Listens to the passive location provider and forwards fixes that are recent enough and accurate
 * to within 450 to a callback. start and stop toggle the registration through the active flag.
 * setMinTime re-registers and sets the cutoff only while active. pause removes updates but keeps
 * active set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PassiveLocationListener2 implements LocationListener2 {
	private static final Logger LOG = ProximityUtils
			.createComponentLogger(PassiveLocationListener2.class.getName());
	private LocationCallback listener;
	private boolean active;
	private long minTime;
	private final LocationRequester requester;

	public PassiveLocationListener2(LocationRequester requester) {
		this.requester = requester;
	}

	private void requestPassiveUpdates() {
		List<String> providers = new ArrayList<String>();
		providers.add("passive");
		// Registers this object as the listener, with 1 as the interval argument.
		this.requester.requestLocationUpdates(1L, this, providers);
	}

	@Override
	public final synchronized void start() {
		if (!this.active) {
			requestPassiveUpdates();
			this.active = true;
		}
	}

	@Override
	public final synchronized void setMinTime(long minTime) {
		// While inactive, the new minimum is dropped rather than stored.
		if (this.active) {
			requestPassiveUpdates();
			this.minTime = minTime;
		}
	}

	@Override
	public final void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onLocation(Location2 location) {
		// minTime is compared with the fix's own timestamp, and a fix exactly at it passes.
		if (location.getTime() < this.minTime) {
			// ignored: earlier than the minimum time
		} else if (location.getAccuracy() > 450.0F) {
			// ignored: not accurate enough
		} else {
			if (this.listener != null) {
				this.listener.onLocation(location);
			}
		}

		// Returns false every time, whether or not the fix was forwarded.
		return false;
	}

	@Override
	public final synchronized void stop() {
		if (this.active) {
			this.requester.removeUpdates();
			this.active = false;
		}
	}

	@Override
	public final synchronized void pause() {
		// active stays true here, so a later start does nothing; only setMinTime registers again.
		if (this.active)
			this.requester.removeUpdates();
	}
}
