/*
 * Builds a base activity that places a subclass's content layout and drawer layout into two frames
 * of one shared drawer screen, and makes the action bar's home button open and close the drawer.
 * onCreate inflates the shell layout, sizes the drawer frame, records both titles, then installs
 * an ActionBarDrawerToggle whose open and close callbacks swap the action bar title, rebuild the
 * options menu and call the subclass hooks. The toggle is created only in onCreate, so
 * onPostCreate and onConfigurationChanged depend on onCreate having run first. Subclasses supply
 * layouts, strings and the drawer title through the abstract resource-id methods.
 */
package com.elvaria.android.drawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvaria.core.R;

public abstract class AppCompatDrawerActivity extends ActionBarActivity {

    private FrameLayout mDrawerFrame;
    private FrameLayout mContentFrame;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Title restored when the drawer closes; setTitle keeps it current, so a title set while the
     * drawer is open is the one shown after closing.
     */
    CharSequence mTitle;
    CharSequence mDrawerTitle;
    /**
     * When false, closing the drawer leaves the drawer title showing until setTitle is called.
     */
    boolean mShouldChangeTitleOnClose = true;

    protected abstract int getDrawerView();
    protected abstract int getDrawerTitleResId();
    protected abstract int getDrawerOpenStringResId();
    protected abstract int getDrawerCloseStringResId();
    protected abstract int getContentView();

    protected int getDrawerIconResId() {
        return R.drawable.ic_drawer;
    }

    protected int getDrawerWidth() {
        // getDimension returns pixels as a float; the cast truncates, so 240.7 becomes 240.
        return (int) getResources().getDimension(R.dimen.width_drawer);
    }

    protected void handleOnDrawerOpened() {}
    protected void handleOnDrawerClosed() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the toggle can refresh its indicator for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shell layout must contain the toolbar, content frame, drawer frame and drawer
        // layout ids looked up below; a missing frame or drawer layout fails at the cast or first
        // use.
        setContentView(R.layout.activity_support_drawer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        mContentFrame = (FrameLayout) findViewById(R.id.frame_content);
        mDrawerFrame = (FrameLayout) findViewById(R.id.frame_drawer);

        // The width is replaced before the drawer's own layout is inflated into the frame.
        ViewGroup.LayoutParams drawerParams = mDrawerFrame.getLayoutParams();
        drawerParams.width = getDrawerWidth();
        mDrawerFrame.setLayoutParams(drawerParams);

        mTitle = getTitle();
        mDrawerTitle = getString(getDrawerTitleResId());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, getDrawerOpenStringResId(), getDrawerCloseStringResId()) {
            public void onDrawerClosed(View view) {
                if (mShouldChangeTitleOnClose) {
                    // Goes through the overridden setTitle, which rewrites mTitle and the action
                    // bar title together.
                    setTitle(mTitle);
                }
                // Invalidating the menu lets onCreateOptionsMenu run again, so menu items can
                // differ for the open and closed states.
                supportInvalidateOptionsMenu();
                handleOnDrawerClosed();
            }

            public void onDrawerOpened(View drawerView) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(mDrawerTitle);
                }
                supportInvalidateOptionsMenu();
                handleOnDrawerOpened();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Both layouts are attached as children of their frames, after the toggle is already
        // registered.
        initContentFrame();
        initDrawerFrame();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mTitle);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the drawer indicator matches whether the drawer came back
        // open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;

        // The home button toggles the drawer and reports the event as handled; other items fall
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (getIsDrawerOpen()) {
                closeDrawer();
            } else {
                openDrawer();
            }
            selected = true;

        } else {
            selected = super.onOptionsItemSelected(item);
        }

        return selected;
    }

    public boolean getIsDrawerOpen() {
        // Returns false before onCreate has set up the drawer layout instead of throwing.
        return mDrawerLayout != null ? mDrawerLayout.isDrawerOpen(Gravity.LEFT) : false;
    }

    protected void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    protected void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    protected void setShouldChangeTitleOnClose(boolean value) {
        mShouldChangeTitleOnClose = value;
    }

    private void initContentFrame() {
        LayoutInflater.from(this).inflate(getContentView(), mContentFrame);
    }

    private void initDrawerFrame() {
        LayoutInflater.from(this).inflate(getDrawerView(), mDrawerFrame);
    }
}
