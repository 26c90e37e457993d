package unnamed;

/**
 * Receives the outcome of an agent task once it has finished.
 */
public interface TaskCallback {
    void onTaskResult(boolean success, int errorCode, Object errorMessage);
}
