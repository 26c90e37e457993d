/*
 * Completes an unregister request, and errors are logged and forwarded unchanged. On success, the
 * caller's callback gets a null result first, and only afterwards is the stored push registration
 * id cleared in the configuration.
 */
package unnamed;

final class PushUnregisterCallback implements ResponseCallback {
    private PushRegistrar registrar;
    private ResponseCallback callback;

    PushUnregisterCallback(PushRegistrar registrar, ResponseCallback callback) {
        this.registrar = registrar;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        PushRegistrar.errorLog.error("Failed to send delete registration ID to server: {}", errorMessage);
        this.callback.onError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(Object result) {
        this.callback.onSuccess(null);
        this.registrar.config.getPushProperties().setPushRegistrationId(null);
    }
}
