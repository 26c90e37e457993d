/*
 * While UnderlinePageIndicator.a(indicator) holds, lowers the alpha of b(indicator) by the step
 * c(indicator), redraws, and reposts itself every 30 ms until alpha reaches 0. Example: alpha 255
 * with step 51 ends after five runs.
 */
package unnamed;

import com.viewpagerindicator.UnderlinePageIndicator;

public class FadeOutRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	public FadeOutRunnable(UnderlinePageIndicator p_indicator) {
		indicator = p_indicator;
	}

	@Override
	public void run() {
		if (UnderlinePageIndicator.a(indicator)) {
			int alpha = UnderlinePageIndicator.b(indicator).getAlpha();
			int dalpha = UnderlinePageIndicator.c(indicator);
			alpha = Math.max(alpha - dalpha, 0);
			UnderlinePageIndicator.b(indicator).setAlpha(alpha);
			indicator.invalidate();
			if (alpha > 0) {
				indicator.postDelayed(this, 30L);
			}
		}
	}
}
