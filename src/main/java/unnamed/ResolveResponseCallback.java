/*
 * Routes a ResolveTransmittersResponse result back to its ServerResolver, failures to handleError
 * and successes to applyResponse; unlike ResolveRequestCallback it issues no further call.
 */
package unnamed;

import com.gimbal.proximity.core.service.protocol.ResolveTransmittersResponse;

final class ResolveResponseCallback implements ResponseCallback<ResolveTransmittersResponse> {
	private ServerResolver resolver;

	ResolveResponseCallback(ServerResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		resolver.handleError(errorCode, errorMessage);
	}

	@Override
	public final void onSuccess(ResolveTransmittersResponse response) {
		resolver.applyResponse(response);
	}
}
