/*
 * Reports the end of a scan_triggers fire event to the requesting client as a set result.
 */
package unnamed;

class ScanTriggersCallback implements TriggerCallback {
	final ConfigCommands owner;
	final ZdaCallback callback;
	final String name;
	final String value;

	ScanTriggersCallback(ConfigCommands parent, ZdaCallback callback, String name, String value) {
		this.owner = parent;
		this.callback = callback;
		this.name = name;
		this.value = value;
	}

	@Override
	public void onTriggersEvaluated(boolean success, GroupMap groups) {
		// Always passes true, whatever success says, and ignores the groups.
		owner.returnSetResult(callback, name, value, true);
	}
}
