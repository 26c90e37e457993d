/*
 * Final class with no fields or behavior, only a no-argument constructor.
 */
package unnamed;

public final class EmptyHolder {
    public EmptyHolder() {
    }
}
