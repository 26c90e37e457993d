package unnamed;

/**
 * TriggerManager catches and logs exceptions from markSensorData and evaluate per trigger, so one
 * failing handler does not stop the others.
 */
public interface Trigger {
	
	/**
	 * Marks the sensor data this trigger needs to have collected.
	 */
	public void markSensorData(SensorData condition);
	
	/**
	 * Evaluates the trigger against the collected sensor data and records
	 * fired groups in the given group map. Returns true if the trigger fired.
	 */
	public boolean evaluate(SensorData condition, GroupMap triggerGroups);

	/**
	 * Configure a trigger implementation.
	 */
	public void applyConfig(ClientMessage config);

	/**
	 * Get the total number of trigger items.
	 */
	public int getCount();
	
	/**
	 * Called after the set of active trigger groups has changed.
	 */
	public void onActiveGroupsChanged();
}
