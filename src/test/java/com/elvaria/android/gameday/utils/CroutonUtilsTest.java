package com.elvaria.android.gameday.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CroutonUtilsTest {

    @Test
    public void showsTheErrorInTheGivenContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        CroutonUtils.show(activity, "Could not load the feed", root);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, root.getChildCount());
        assertTrue(findText((ViewGroup) root.getChildAt(0), "Could not load the feed"));

        CroutonUtils.hideCroutons();
    }

    private static boolean findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if ((child instanceof TextView) && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if ((child instanceof ViewGroup) && findText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
