package unnamed;

/**
 * Thrown when the server no longer accepts the stored credentials.
 */
public class CredentialsExpiredException extends Exception {
    public CredentialsExpiredException(String message) {
        super(message);
    }
}
