/*
 * Receives each queued scan's outcome: whether any trigger fired, and the fired groups.
 */
package unnamed;

public interface TriggerCallback {
	void onTriggersEvaluated(boolean triggersFired, GroupMap triggerGroups);
}
