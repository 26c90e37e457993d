package unnamed;

/**
 * Interface for listening for Push events
 */
public interface PushListener {

    /**
     * Called for each received push message
     *
     * @param payload message payload
     */
    void onMessage(String payload);
}
