package unnamed;

/**
 * Passes on only errors and the result of request type 3. All other callbacks are dropped, and a
 * null delegate discards everything.
 */
class ForwardingCallback implements ZdaCallback {
	private ZdaCallback delegate = null;

	public ForwardingCallback(ZdaCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onAuthenticationComplete(String auth) {
		// do nothing for these callbacks
	}

	@Override
	public void onComplete(int requestType, String result) {
		if (delegate != null) {
			if (requestType == 3) {
				// A type 3 result must be non-null. Exactly "locationEnabled=true" maps to 6 and
				// any other text maps to 5, both with a null result.
				if (result.equals("locationEnabled=true")) {
					delegate.onComplete(6, null);
				} else {
					delegate.onComplete(5, null);
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (delegate != null) {
			delegate.onError(errorCode, errorMessage);
		}
	}

	@Override
	public void onGetIdentitiesResponse(IdentityData[] identities) {
		// do nothing for these callbacks
	}

	@Override
	public void onLocationShotResponse(LocationFix2 fix) {
		// do nothing for these callbacks
	}

	@Override
	public void onLocationUpdate(LocationFix2 fix) {
		// do nothing for these callbacks
	}

	@Override
	public void onMessageNotify(int updateType, int messageCount, int messageSize, int archivedMessageGroup, String customData[]) {
		// do nothing for these callbacks
	}

	@Override
	public void onUpdateIdentityResponse(IdentityData[] newNames) {
		// do nothing for these callbacks
	}

	@Override
	public void onVersionResponse(String version) {
		// do nothing for these callbacks
	}

	@Override
	public void onXmlResponse(int updateType, String xmlResponse) {
		// do nothing for these callbacks
	}
}
