package unnamed;

/**
 * A stored trigger row that matched a scan (its row id) and the action to fire for it.
 */
public class PendingFire {
	private int id;
	private int action;

	public PendingFire(int id, int action) {
		this.id = id;
		this.action = action;
	}

	public int getId() {
		return id;
	}

	public int getAction() {
		return action;
	}
}
