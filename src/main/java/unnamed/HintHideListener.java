/*
 * When the animation it is attached to ends, hides the animated view and calls TextInputLayout.a
 * with the stored layout and true.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class HintHideListener extends ViewPropertyAnimatorListenerAdapter {

    final TextInputLayout layout;

    public HintHideListener(TextInputLayout textinputlayout) {
        layout = textinputlayout;
    }

    @Override
    public void onAnimationEnd(View view) {
        // 4 is View.INVISIBLE: the view is hidden but still occupies its layout space.
        view.setVisibility(4);
        TextInputLayout.a(layout, true);
    }
}
