/*
 * Reacts to the end of a Snackbar animation, while start and repeat events do nothing.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

public class SnackbarAnimationListener implements Animation.AnimationListener {
    final Snackbar snackbar;

    public SnackbarAnimationListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The call on the result of Snackbar.d is skipped when that result is null; the event bus
        // post below happens in both cases.
        if (Snackbar.d(this.snackbar) != null) {
            Snackbar.d(this.snackbar).a(this.snackbar);
        }
        // Posts the value of Snackbar.a to the EventBus2 singleton.
        EventBus2.getInstance().post(Snackbar.a(this.snackbar));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
