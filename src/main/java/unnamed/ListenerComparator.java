package unnamed;

/**
 * Tells whether two registered listeners are the same one (PlatformFactory.createListenerComparator).
 */
public interface ListenerComparator {
	public boolean isSameListener(Object first, Object second);
}
