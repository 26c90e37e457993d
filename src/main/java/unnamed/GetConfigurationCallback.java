/*
 * Keeps the client callback, name and value of a get_configuration fire event until the server
 * configuration request finishes.
 */
package unnamed;

class GetConfigurationCallback implements TaskCallback {
	final ConfigCommands owner;
	final ZdaCallback callback;
	final String name;
	final String value;

	GetConfigurationCallback(ConfigCommands parent, ZdaCallback callback, String name, String value) {
		this.owner = parent;
		this.callback = callback;
		this.name = name;
		this.value = value;
	}

	@Override
	public void onTaskResult(boolean success, int errorCode, Object errorMessage) {
		// Only the success flag matters: name=value on success, a generic setting error otherwise.
		owner.returnSetResult(callback, name, value, success);
	}
}
