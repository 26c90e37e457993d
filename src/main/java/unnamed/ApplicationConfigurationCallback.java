/*
 * Handles the reply to a configuration request. On failure it logs the status code and message and
 * passes them on to the wrapped callback. On success it stores the received configuration in the
 * fetcher's shared settings, marks the configuration refreshed, and then notifies the wrapped
 * callback with a null result.
 */
package unnamed;

import com.gimbal.protocol.ApplicationConfiguration;

final class ApplicationConfigurationCallback implements ResponseCallback {
    private ApplicationConfigurationFetcher fetcher;
    private ResponseCallback callback;

    ApplicationConfigurationCallback(ApplicationConfigurationFetcher fetcher, ResponseCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onError(int statusCode, String errorMessage) {
        ApplicationConfigurationFetcher.logger.error("Error refreshing application configuration, statusCode [{}], errorMessage [{}]", statusCode, errorMessage);

        // The wrapped callback may be null; in that case the error is only logged.
        if (callback != null) {
            callback.onError(statusCode, errorMessage);
        }
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be an ApplicationConfiguration; any other type throws
        // ClassCastException before the settings are touched.
        ApplicationConfiguration value = (ApplicationConfiguration) response;
        ApplicationConfigurationFetcher.logger.info("Successfully updated application configuration");

        // The configuration is stored before the refresh mark is set, so the mark is only set once
        // the new value is in place.
        this.fetcher.settings.setConfiguration(value);
        this.fetcher.settings.markConfigurationRefreshed();

        if (callback != null) {
            // Null is passed because the caller's callback is typed to Void and expects no value.
            callback.onSuccess(null);
        }
    }
}
