package unnamed;

import java.util.Vector;

/**
 * A scanning sensor. addListener starts a scan and returns true if it started; each listener is
 * completed once when the scan ends, and getResults then returns that scan's results.
 */
public interface ScanController {
	public boolean addListener(Completable listener);
	public Vector getResults();
	public boolean isEnabled();
	public boolean isScanning();
	public void stop();
}
