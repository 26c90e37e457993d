package unnamed;

/**
 * Outcome of one server transaction of a NetworkTask.
 */
public enum TransactionStatus {
    PENDING,
    SUCCEEDED,
    FAILED
}
