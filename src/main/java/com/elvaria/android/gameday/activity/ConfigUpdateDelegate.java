/*
 * Fetches a config build number over Volley and, when it has grown since the last saved value,
 * sets a shared-preference flag and asks the calling MainActivity to force an update.
 * checkIfForceConfigRequired fills url from the application's templated URL and then issues the
 * request. The response listener saves every non-empty build number under config_build_number, so
 * each check compares against the previous response, and a saved 0 means nothing was recorded
 * before.
 */
package com.elvaria.android.gameday.activity;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elvaria.android.application.SLActivity;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.networking.volley.SLVolley;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Delegate that fetches the config build number from the server and flags a forced
 * config update when it is greater than the saved one.
 * The config-build response looks like:
 * <p/>
 * {"buildNumber":"001"}
 */
public class ConfigUpdateDelegate extends MainActivity {
    final String KEY_CONFIG_BUILD_NUMBER = "config_build_number";
    Application application;
    /**
     * Stays empty unless the application is a GamedayApplication when checkIfForceConfigRequired
     * runs.
     */
    private String url = "";

    private ConfigUpdateDelegate() {
        // Zero-Arg Constructor: Disabled
    }

    public ConfigUpdateDelegate(Application application) {
        this.application = application;
    }

    private void doRequest(final Activity activity) {
        StringRequest formreq = new StringRequest(
                0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject config_build = new JSONObject(response);
                    String buildnumber = config_build.optString("buildNumber");

                    //----------------------------------------------
                    // Check for blank string - if blank, do nothing
                    //----------------------------------------------
                    if (!buildnumber.isEmpty()) {
                        // The value must be a decimal integer; the "001" in the sample parses to
                        // 1.
                        int new_build_number = Integer.valueOf(buildnumber);
                        int save_build_number = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
                                .getInt(KEY_CONFIG_BUILD_NUMBER, 0);

                        //----------------------------------
                        // Always save the new build number
                        //----------------------------------
                        PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
                                .edit()
                                .putInt(KEY_CONFIG_BUILD_NUMBER, new_build_number)
                                .apply();

                        //------------------------------------------------------------------------------------------
                        // Do not do anything if build number is 0 (meaning no build processed yet) or no difference
                        //------------------------------------------------------------------------------------------
                        if (save_build_number != 0 && save_build_number < new_build_number) {
                            PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
                                    .edit()
                                    .putBoolean("should_update_config_data", true)
                                    .apply();

                            // A finishing activity is not asked to update, but the flag saved
                            // above stays set.
                            if (!((MainActivity) activity).isFinishing()) {
                                SLActivity main_activity = (MainActivity) activity;
                                if (main_activity != null && main_activity instanceof SLActivity) {
                                    main_activity.forceUpdate();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(getClass().getSimpleName(), "Failed to convert config-build.json to JSONObject");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; nothing is saved or flagged.
                Log.e("INFO", "volley onErrorResponse " + error.toString());
            }
        }
        );
        SLVolley.getRequestQueue().add(formreq);
    }

    public void checkIfForceConfigRequired(final Activity activity) {
        if (application instanceof GamedayApplication) {
            //-----------------------------------------
            // config-build.json
            //-----------------------------------------
            url = ((GamedayApplication) application).getPopulatedTempletizedUrl(activity.getString(R.string.url_fully_templetized_config_build));
        }
        doRequest(activity);
    }
}
