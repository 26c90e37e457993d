package unnamed;

import java.util.Vector;

/**
 * Auto-registration numbers of one configuration, as CountryNumbers per country.
 */
public class AutoRegNumbers {
	private Vector groups = new Vector();

	public Vector getGroups() {
		return groups;
	}
}
