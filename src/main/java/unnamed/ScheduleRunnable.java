/*
 * When UnderlinePageIndicator.a(indicator) holds, posts the runnable returned by d(indicator) to
 * the indicator; otherwise it does nothing.
 */
package unnamed;

import com.viewpagerindicator.UnderlinePageIndicator;

public class ScheduleRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	public ScheduleRunnable(UnderlinePageIndicator p_indicator) {
		indicator = p_indicator;
	}

	@Override
	public void run() {
		if (UnderlinePageIndicator.a(indicator)) {
			indicator.post(UnderlinePageIndicator.d(indicator));
		}
	}
}
