/*
 * Unchecked exception that TypedStore.toNonNullString throws when it is given a null value.
 */
package unnamed;

public final class NullValueException extends RuntimeException {

}
