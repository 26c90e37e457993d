package com.elvaria.android.gameday.sync;

import com.elvaria.android.application.account.SLAbstractAccountAuthenticator;
import com.elvaria.android.application.service.SLAbstractAuthenticatorService;

/**
 * Service to handle Account authentication. It provides an
 * instance of {@link GamedayAccountAuthenticator}.
 */
public class GamedayAuthenticationService extends SLAbstractAuthenticatorService {

	@Override
	protected SLAbstractAccountAuthenticator getAccountAuthenticator() {
		// Builds a new authenticator on every call, bound to the application context rather than
		// the service itself.
		return new GamedayAccountAuthenticator(getApplicationContext());
	}
}
