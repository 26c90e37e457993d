package com.elvaria.android.application;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

public class SLApplication extends MultiDexApplication {

    private SLAppState mSLAppState;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * returns the state for the application
     *
     * @return the state for the application
     */
    public SLAppState getAppState() {
        return mSLAppState;
    }

    /**
     * provides the major version for the given version string
     *
     * @param version - the version string to parse
     * @return the major version for the given version string
     */
    public String getMajorVersion(String version) {

        // Returns "0" for a null or empty version. "2.5.1" gives "2".
        String major = "0";

        if (!TextUtils.isEmpty(version)) {

            // The dot is escaped because split takes a regex. For "." the split removes the
            // trailing empty strings and gives no nodes, so "0" is returned.
            String[] nodes = version.split("\\.");
            major = nodes.length > 0 ? nodes[0] : major;

        }

        return major;
    }

    /**
     * provides the minor version for the given version string
     *
     * @param version - the version string to parse
     * @return the minor version for the given version string
     */
    public String getMinorVersion(String version) {

        // "2.5.1" gives "5". "3" has no second node, so it gives "0".
        String major = "0";

        if (!TextUtils.isEmpty(version)) {

            String[] nodes = version.split("\\.");
            major = nodes.length > 1 ? nodes[1] : major;

        }

        return major;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // establish the application state
        mSLAppState = new SLAppState();
    }

    public void onSaveInstanceState(Bundle outState) {

        // If the state was never created, nothing is written to outState.
        if (mSLAppState != null) {
            mSLAppState.onSaveInstanceState(outState);
        }

    }

    public void restoreSavedInstance(Bundle savedInstanceState) {

        // Creates the state if it does not exist yet, so restoring never works on a null state.
        if (mSLAppState == null) {
            mSLAppState = new SLAppState();
        }

        mSLAppState.onCreate(savedInstanceState);

    }
}
