package unnamed;

import android.support.design.widget.TextInputLayout;
import android.view.View;

public class HintShowListener extends tg {

    final TextInputLayout layout;

    public HintShowListener(TextInputLayout textinputlayout) {
        layout = textinputlayout;
    }

    @Override
    public void onAnimationStart(View view) {
        view.setVisibility(0);
    }
}
