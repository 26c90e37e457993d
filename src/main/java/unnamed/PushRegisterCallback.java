/*
 * Completes a push registration request. On success it records the registration id with the
 * current app version code, persists the registrar's state, then signals success with a null
 * result. On error it logs the message and forwards the code and message unchanged.
 */
package unnamed;

final class PushRegisterCallback implements ResponseCallback {
    private PushRegistrar registrar;
    private String registrationId;
    private ResponseCallback callback;

    PushRegisterCallback(PushRegistrar registrar, String registrationId, ResponseCallback callback) {
        this.registrar = registrar;
        this.registrationId = registrationId;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        PushRegistrar.errorLog.error("Failed to send push registration ID to server: {}", errorMessage);
        this.callback.onError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(Object result) {
        this.registrar.saveRegistration(this.registrationId, this.registrar.appInfo.getAppVersionCode());
        PushRegistrar.persistState(this.registrar.getState());
        this.callback.onSuccess(null);
    }
}
