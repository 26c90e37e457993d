package unnamed;

/**
 * Holds the platform implementation.
 */
public class PlatformHolder {
	/**
	 * Must be set before LogFacade is first used, because its static initializer reads this value.
	 */
	private static PlatformFactory factory = null;
	
	/**
	 * Get the platform implementation.
	 */
	public static synchronized PlatformFactory getFactory() {
		return PlatformHolder.factory;
	}
	
	/**
	 * Set the platform implementation.
	 */
	public static synchronized void setFactory(PlatformFactory factory) {
		PlatformHolder.factory = factory;
	}
}
