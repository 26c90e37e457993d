/*
 * Creates a full-screen FrameLayout with a fixed id and lets callers add support fragments into it
 * by tag.
 */
package com.elvaria.android.gameday.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * Activity that hosts added Fragments in a single full-screen container.
 */
public class FragmentContainerActivity extends FragmentActivity {
    /**
     * Given to the container in onCreate; addFragment needs onCreate to have run so a view with
     * this id exists.
     */
    private final static int CONTAINER_ID = 1;

    public void addFragment(Fragment f, String tag) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, f, tag).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);

        setContentView(container, params);
    }
}
