/*
 * Caches at most one Gimbal wrapper, either an SLGimbal or an SLGimbalROH, and creates and
 * initializes it on first request when Gimbal is enabled. removeGimbal tears down whichever one
 * exists, so the next getGimbal builds a new one.
 */
package com.elvaria.android.gameday.gimbal;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.gimbal.roh.SLGimbalROH;

public class SLGimbalFactory {

    private static SLGimbal _gimbal;
    private static SLGimbalROH _gimbalROH;

    /**
     * Gimbal is enabled only when the enableGimbal resource is true and the device runs API level
     * 19 (KitKat) or higher.
     */
    public static boolean enableGimbal(final Context context) {
        return context.getResources().getBoolean(R.bool.enableGimbal) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Returns null until getGimbal has created the instance, and again after removeGimbal.
     */
    public static SLGimbal getSLGimbalInstance() {
        return _gimbal;
    }

    public static SLGimbalROH getSLGimbalROHInstance() {
        return _gimbalROH;
    }

    /**
     * Returns null when Gimbal is disabled; otherwise returns the cached instance, or an already
     * created instance of the other type, so the two never exist together. Callers must cast the
     * Object result.
     */
    public static Object getGimbal(final Context context) {

        if (!enableGimbal(context)) {
            return null;
        }

        if ("lou".equals("kty")) {
            if (_gimbalROH == null) {
                if (_gimbal != null) {
                    return _gimbal;
                }
                _gimbalROH = new SLGimbalROH();
                _gimbalROH.initGimbal(context);
            }
            return _gimbalROH;

        } else {
            
            if (_gimbal == null) {
                if (_gimbalROH != null) {
                    return _gimbalROH;
                }

			    /* Create and initialize the instance once */
                _gimbal = new SLGimbal();
                _gimbal.initGimbal(context);

                Log.e("INFO", "new gimbal instance created");
            }
            return _gimbal;
        }
    }

    /**
     * Clearing the fields after teardown lets getGimbal create and initialize an instance again.
     */
    public static void removeGimbal() {
        
        if (_gimbalROH != null) {
            _gimbalROH.removeGimbal();
            _gimbalROH = null;
        }

        if (_gimbal != null) {
            _gimbal.removeGimbal();
            _gimbal = null;
        }
    }
}
