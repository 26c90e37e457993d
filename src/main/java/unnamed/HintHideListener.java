package unnamed;

import android.support.design.widget.TextInputLayout;
import android.view.View;

public class HintHideListener extends tg {

    final TextInputLayout layout;

    public HintHideListener(TextInputLayout textinputlayout) {
        layout = textinputlayout;
    }

    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(4);
        TextInputLayout.a(layout, true);
    }
}
