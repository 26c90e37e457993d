package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Maps each group id to the set of its trigger ids. A trigger id is held at most once per group.
 */
public class GroupMap {

	private HashMap groups = new HashMap();

	/**
	 * @return the values contained in a group or null if the group doesn't
	 *         exist
	 */
	public HashSet getGroup(Integer group) {
		return (HashSet) groups.get(group);
	}

	/**
	 * @return the group identifiers contained in the map
	 */
	public Set getGroupIds() {
		// A HashMap key set is a live view, so later additions show up in it.
		return groups.keySet();
	}

	/**
	 * Adds a trigger id into the map. If group already exists then adds the
	 * trigger id into that group.
	 */
	public void addPair(FiredTrigger trigger) {

		Integer groupId = trigger.getGroupId();
		Integer triggerId = trigger.getTriggerId();

		HashSet group = null;

		// Try and get the group
		group = (HashSet) groups.get(groupId);
		if (group == null) {
			// Couldn't find the group
			group = new HashSet();
			groups.put(groupId, group);
		}

		// Add the value to the group
		group.add(triggerId);
	}

	@Override
	public String toString() {
		// Groups 1 -> {4, 5} and 2 -> {7} give "1[4 5];2[7]". Hash ordering means the group and id
		// order is not fixed.
		StringBuffer string = new StringBuffer();
		boolean firsta = true;
		Iterator groupIds = getGroupIds().iterator();
		while (groupIds.hasNext()) {

			if (!firsta) {
				string.append(';');
			}

			Integer groupId = (Integer) groupIds.next();
			string.append(groupId);
			string.append('[');

			boolean firstb = true;
			Iterator triggerIds = getGroup(groupId).iterator();
			while (triggerIds.hasNext()) {

				if (!firstb) {
					string.append(' ');
				}

				Integer triggerId = (Integer) triggerIds.next();
				string.append(triggerId);

				firstb = false;
			}

			string.append(']');

			firsta = false;
		}

		return string.toString();
	}
}
