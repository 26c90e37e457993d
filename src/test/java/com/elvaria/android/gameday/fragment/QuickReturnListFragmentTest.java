package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickReturnListFragmentTest {

    @Test
    public void headerHidesWhileScrollingDownAndReturnsWhileScrollingUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuickReturnListFragment fragment = new QuickReturnListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        String[] rows = new String[100];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "Row " + i;
        }
        fragment.setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        View header = new View(activity);
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        fragment.setQuickReturnView(header);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = fragment.getListView();
        FrameLayout container = fragment.getQuickReturnViewContainer();
        assertEquals(0f, container.getTranslationY(), 0f);

        scroll(list, 20, 15);
        assertEquals(-120f, container.getTranslationY(), 0f);

        scroll(list, -20, 3);
        assertEquals(-80f, container.getTranslationY(), 0f);

        scroll(list, -20, 5);
        assertEquals(0f, container.getTranslationY(), 0f);
    }

    private static void scroll(ListView list, int step, int times) {
        for (int i = 0; i < times; i++) {
            list.scrollListBy(step);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
