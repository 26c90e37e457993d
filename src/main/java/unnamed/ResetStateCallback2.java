/*
 * Reports a finished reset_state to the client that asked for it, then clears the log.
 */
package unnamed;

class ResetStateCallback2 implements TaskCallback {
	final ConfigCommands owner;
	final ZdaCallback callback;
	final String name;
	final String value;

	ResetStateCallback2(ConfigCommands parent, ZdaCallback callback, String name, String value) {
		this.owner = parent;
		this.callback = callback;
		this.name = name;
		this.value = value;
	}

	@Override
	public void onTaskResult(boolean success, int errorCode, Object errorMessage) {
		owner.returnSetResult(callback, name, value, success);
		// Clearing comes after reporting, so the log is wiped only once the result has been sent.
		LogFacade.clearLog();
	}
}
