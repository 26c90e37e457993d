/*
 * Supplies a view outline that is always the oval inside the bounds given at construction,
 * whatever view it is asked about.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.software.shell.fab.ActionButton;

public class CircleOutlineProvider extends ViewOutlineProvider {
    final ActionButton button;
    final int left;
    final int top;
    final int right;
    final int bottom;

    public CircleOutlineProvider(ActionButton button, int left, int top, int right, int bottom) {
        this.button = button;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The view argument is ignored, so the outline does not follow later size changes; new
        // bounds need a new provider.
        outline.setOval(this.left, this.top, this.right, this.bottom);
    }
}
