/*
 * Checked exception carrying only a message, declared by several ZdaStorage reads.
 */
package unnamed;

public class ZdaException extends Exception {
    public ZdaException(String message) {
        super(message);
    }
}
