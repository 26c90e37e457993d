package unnamed;

/**
 * A trigger that fired: the action its group runs (GroupMap's group id, the id TriggerActioner
 * looks up) and the handler type that fired it (its trigger id).
 */
public class FiredTrigger {
	private Integer action;
	private Integer type;

	public FiredTrigger(int action, int type) {
		this.action = Integer.valueOf(action);
		this.type = Integer.valueOf(type);
	}

	public Integer getGroupId() {
		return action;
	}

	public Integer getTriggerId() {
		return type;
	}
}
