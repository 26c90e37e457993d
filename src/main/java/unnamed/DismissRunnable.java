package unnamed;

import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class DismissRunnable implements Runnable {
	final SwipeDismissBehavior behavior;
	private final View view;
	private final boolean shouldDismiss;

	DismissRunnable(SwipeDismissBehavior p_swipeDismissBehavior,
			View p_parentView, boolean p_shouldDismiss) {
		behavior = p_swipeDismissBehavior;
		view = p_parentView;
		shouldDismiss = p_shouldDismiss;
	}

	@Override
	public void run() {
		// While b(behavior).a(true) returns true, this runnable passes itself to ViewCompat.postOnAnimation. Once that
		// returns false, it dismisses the view, but only if requested and a listener exists.
		if ((SwipeDismissBehavior.b(behavior) != null)
				&& (SwipeDismissBehavior.b(behavior).a(true))) {
			ViewCompat.postOnAnimation(this.view, this);
		} else if ((shouldDismiss)
				&& (SwipeDismissBehavior.a(behavior) != null)) {
			SwipeDismissBehavior.a(behavior).onDismiss(this.view);
		}
	}
}
