/*
 * Requests the application configuration from the URL stored under the configuration key. The
 * reply goes to an ApplicationConfigurationCallback, which writes it into the shared settings. The
 * settings field is package-visible because that callback reads it directly.
 */
package unnamed;

import com.gimbal.protocol.ApplicationConfiguration;

/**
 * Refreshes the application configuration from the server
 */
public class ApplicationConfigurationFetcher {
    ApplicationSettings settings;
    private ConfigStorage configStorage;
    private RequestExecutor transport;
    /**
     * Static and package-visible so that ApplicationConfigurationCallback logs through the same
     * logger.
     */
    static final ErrorLogger logger = ProximityUtils.createClassLogger(ApplicationConfigurationFetcher.class.getName());

    public ApplicationConfigurationFetcher(ConfigStorage configStorage, ApplicationSettings settings, RequestExecutor transport) {
        this.configStorage = configStorage;
        this.transport = transport;
        this.settings = settings;
    }

    public final void fetchConfiguration(ResponseCallback<Void> callback) {
        String url = configStorage.getUrl(UrlKeys.APPLICATION_CONFIGURATION);

        // A new sender is built on each call, and the result is delivered through the callback
        // rather than returned.
        ProtocolRequestSender<ApplicationConfiguration> sender = new ProtocolRequestSender<ApplicationConfiguration>(transport);
        sender.send(url, ApplicationConfiguration.class, new ApplicationConfigurationCallback(this, callback));
    }
}
