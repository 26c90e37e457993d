package unnamed;

import java.util.Vector;

/**
 * The numbers to auto-register through, for one country.
 */
public class CountryNumbers {
	private String countryCode;
	private Vector numbers = new Vector();

	public CountryNumbers(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public synchronized void copyNumbersTo(Vector target) {
		target.addAll(numbers);
	}
}
