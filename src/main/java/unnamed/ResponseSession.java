/*
 * Serves client location-shot requests through at most one pending accuracy wait, reporting its
 * location, error or timeout to the most recent client callback. start either retunes the pending
 * wait or creates one, and each listener method here clears it afterwards, so isActive turns false
 * and the next start builds a fresh wait. All methods synchronize on the session, so a result
 * cannot interleave with a start.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

class ResponseSession implements LocationShotListener {
	protected LocationShotWaitForAccuracy shotRequest = null;
	protected ZdaCallback callback = null;

	@Override
	public synchronized void onTimeout() {
		try {
			ClientUtil.sendError(callback, 4);
		} catch (Exception e) {
			LogFacade.error("Exception returning error to client - " + e.getMessage());
		}

		shotRequest = null;
	}

	@Override
	public synchronized void onError(int errorCode, String errorMessage) {
		try {
			ClientUtil.sendErrorMessage(callback, errorCode, errorMessage);
		} catch (Exception e) {
			LogFacade.error("Exception returning error to client - " + e.getMessage());
		}

		shotRequest = null;
	}

	@Override
	public synchronized void onLocation(LocationData location) {
		try {
			callback.onLocationShotResponse(location.toSnapshot());
		} catch (Exception e) {
			LogFacade.error("Exception returning location shot result to client - " + e.getMessage());
		}

		shotRequest = null;
	}
	
	public synchronized void start(ZdaCallback origCallback, int accuracy, int timeout) {
		// Replaced even when a wait is pending, so the result goes only to the latest caller.
		callback = origCallback;
		if (shotRequest != null) {
			// if new shot request changes accuracy or timeout, update them
			if (accuracy != -1) {
				shotRequest.setAccuracy(accuracy);
			}

			if (timeout != -1) {
				shotRequest.setTimeoutSeconds(timeout);
			}
		} else {
			// create waitForAccuracy request to fulfill client shot; -1 selects the configured value
			if (accuracy == -1) {
				accuracy = ZdaAgent.getInstance().getConfig().getIntSetting(1002);
			}

			if (timeout == -1) {
				timeout = ZdaAgent.getInstance().getConfig().getIntSetting(1003);
			}

			Set errors = new HashSet();
			// The set holds 4, the same code onTimeout sends to the client.
			errors.add(4);
			shotRequest = new LocationShotWaitForAccuracy(accuracy, timeout, errors);
			shotRequest.setListener(this);
			shotRequest.start2();
		}
	}

	public synchronized boolean isActive() {
		return (shotRequest != null);
	}
}
