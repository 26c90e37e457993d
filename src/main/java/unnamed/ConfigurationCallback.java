/*
 * Holds a set request's client callback, name and value until applying a configuration file
 * finishes, then reports the outcome.
 */
package unnamed;

class ConfigurationCallback implements TaskCallback {
	final ConfigCommands owner;
	final ZdaCallback callback;
	final String name;
	final String value;

	ConfigurationCallback(ConfigCommands parent, ZdaCallback callback, String name, String value) {
		this.owner = parent;
		this.callback = callback;
		this.name = name;
		this.value = value;
	}

	@Override
	public void onTaskResult(boolean success, int errorCode, Object errorMessage) {
		// Error code and message are dropped; the client sees name=value or returnSetResult's
		// generic setting error.
		owner.returnSetResult(callback, name, value, success);
	}
}
