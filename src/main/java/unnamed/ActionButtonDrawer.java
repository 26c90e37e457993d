/*
 * Base for objects that paint an ActionButton onto a Canvas; subclasses implement draw and read
 * the button through getButton and isPressed.
 */
package unnamed;

import android.graphics.Canvas;

import com.software.shell.fab.ActionButton;

public abstract class ActionButtonDrawer {
    private ActionButton button;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    ActionButtonDrawer(ActionButton actionButton) {
        this.button = actionButton;
    }

    ActionButton getButton() {
        return this.button;
    }

    public abstract void draw(Canvas canvas);

    boolean isPressed() {
        return this.button.getState() == ActionButton.State.PRESSED;
    }
}
