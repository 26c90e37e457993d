package unnamed;

/** Interface implemented by push services (e.g. GCM) */
public interface PushService {
    /**
     * Register a listener to receive any push message events
     *
     * @param listener listener
     */
    void setListener(PushListener listener);

    /**
     * Persist the push service's registration ID into persistent storage
     *
     * @param id registration ID
     */
    void storeRegistrationId(String id);

    /**
     * Return the maximum number of registration retries to attempt.
     *
     * @return number of retries
     */
    int getMaxRetries();

    /**
     * Return backoff multiplier for increasing the time between retry attempts.
     * E.g. for a multiplier of 2 the retry times will look like x, 2x, 4x...
     */
    int getBackoffMultiplier();

    /**
     * Initiate registration for the service
     */
    void register();

    /**
     * Clear any registered listener
     */
    void clearListener();


    /**
     *
     * @return the registration ID from persistent storage
     */
    String getRegistrationId();
}
