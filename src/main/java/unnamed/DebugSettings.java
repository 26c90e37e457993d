package unnamed;

/**
 * Whether the agent's extra debug output is on; it follows the platform's debug switch.
 */
public class DebugSettings {
	public static boolean isDebugEnabled() {
		return Platform2.isDisabled();
	}
}
