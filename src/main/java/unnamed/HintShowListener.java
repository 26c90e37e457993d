/*
 * Makes the animated view visible as soon as its animation starts, so the view shows for the whole
 * animation.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class HintShowListener extends ViewPropertyAnimatorListenerAdapter {

    final TextInputLayout layout;

    public HintShowListener(TextInputLayout textinputlayout) {
        layout = textinputlayout;
    }

    @Override
    public void onAnimationStart(View view) {
        // 0 is View.VISIBLE.
        view.setVisibility(0);
    }
}
