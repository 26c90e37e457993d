/*
 * Receives the reply to a ResolveTransmittersRequest sent by ServerResolver: errors go to
 * handleError, and a success is applied through applyResponse.
 */
package unnamed;

import com.gimbal.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.gimbal.proximity.core.service.protocol.ResolveTransmittersResponse;

final class ResolveRequestCallback implements ResponseCallback<ResolveTransmittersResponse> {
	private ServerResolver resolver;
	private ResolveTransmittersRequest request;

	ResolveRequestCallback(ServerResolver resolver, ResolveTransmittersRequest request) {
		this.resolver = resolver;
		this.request = request;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		this.resolver.handleError(errorCode, errorMessage);
	}

	@Override
	public final void onSuccess(ResolveTransmittersResponse response) {
		this.resolver.applyResponse(response);
		// The request is passed to completeRequest only after the response is applied, with a new
		// ResolveResponseCallback routing any further result into the same resolver.
		this.resolver.client.completeRequest(this.request, this.resolver.responseCallback());
	}
}
