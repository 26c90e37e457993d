package unnamed;

/**
 * Receives the command strings the server returns with a configuration.
 */
public interface CommandHandler {
    void processCommand(String command);
}
