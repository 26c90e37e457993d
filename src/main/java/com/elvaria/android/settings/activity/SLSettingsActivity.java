package com.elvaria.android.settings.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.elvaria.android.settings.fragment.SLSettingsFragment;
import com.elvaria.core.R;

/**
 * Hosts one settings list fragment. Subclasses can change the layout or the fragment through the
 * two hooks below.
 */
public class SLSettingsActivity extends ActionBarActivity
{
    protected int getLayoutResId()
    {
        return R.layout.activity_settings_list;
    }

    protected SLSettingsFragment getSettingsListFragment()
    {
        return new SLSettingsFragment();
    }

    /**
     * Instantiates the required fragment(s) inside the container layout to be used in this screen.
     */
    protected void initFragments()
    {
        // Add the fragments to the container view
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container never holds two settings lists. After
        // recreation the restored fragment is swapped for a fresh one.
        ft.replace(R.id.fragment_container, getSettingsListFragment());
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because it supplies R.id.fragment_container for the
        // transaction in initFragments.
        setContentView(getLayoutResId());

        initFragments();
    }
}
