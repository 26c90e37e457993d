package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides access to application context
 */
public class AppContext2 {
    private static Context context = null;
    private static Handler handler = null;

    /**
     * Return the preloaded Application context
     *
     * @return Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Set the Application context. This should be set as early as possible
     * in the application's lifecycle
     *
     * @param ctx Context
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Set the ZDA Handler.
     * @param zdaHandler The zdaHandler to set, or null to unset.
     */
    public static void setHandler(Handler zdaHandler) {
        handler = zdaHandler;
    }

    /**
     * Checks if the provided permission is granted.
     * Requires the application context to have been set.
     *
     * @return whether the permission has been granted or not
     */
    public static boolean hasPermission(String _permission) {
        boolean result = false;
        try {
            PackageManager packageManager;
            String packageName;

            if (getContext() != null) {
                packageName = getContext().getPackageName();
                packageManager = getContext().getPackageManager();
                if (!StringUtils.isEmpty(packageName) && packageManager != null) {
                    if (packageManager.checkPermission(_permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    }
                }
            }
        } catch (Exception _exception) {
            Log.d("ZDA","Exception checking permission - " + _exception.getMessage());
        }
        return result;
    }

    /**
     * Requests permissions from the user.
     * @return <code>false</code> if no permissions need to be requested
     * <code>true</code> if the permissions request has been made, below API 23,
     * or if the permissions could not be checked.
     */
    public static boolean requestPermissions(String[] _permissions, Activity _currActivity) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (_currActivity == null) {
                Log.e("ZDA","checkPermissions: no activity passed. " +
                        "Possible integration bug. If permissions have not been requested" +
                        " from the user - ZDA will not be able to track. ");
            } else {
                List<String> missingPermissions = new ArrayList<>();
                PackageManager packageManager;
                String packageName;

                try {
                    Context appContext = _currActivity.getApplicationContext();
                    if(appContext == null) {
                        Log.e("ZDA","checkPermissions: no app context ");
                        return result;
                    } else {
                        packageName = appContext.getPackageName();
                        packageManager = appContext.getPackageManager();
                        if (!StringUtils.isEmpty(packageName) && packageManager != null) {
                            for (int i = 0; i < _permissions.length; ++i) {
                                if (packageManager.checkPermission(_permissions[i], packageName) != PackageManager.PERMISSION_GRANTED) {
                                    Log.d("ZDA", "checkPermissions: " + _permissions[i] + " not granted yet");
                                    missingPermissions.add(_permissions[i]);
                                }
                            }
                            if (missingPermissions.size() > 0) {
                                ActivityCompat.requestPermissions(_currActivity,
                                        missingPermissions.toArray(new String[missingPermissions.size()]),
                                        222);
                            }
                        } else {
                            Log.e("ZDA","checkPermissions: cannot check permissions");
                            return result;
                        }
                    }
                } catch (Exception _exception) {
                    Log.e("ZDA","checkPermissions: exception checking permissions - " + _exception.getMessage());
                }
                result = missingPermissions.size() > 0;
            }
        }
        return result;
    }

    /**
     * Check that all the required permissions have been set
     * @param _requiredPermissions List of the required permissions
     * @param _dangerousPermissions List of any of the _requiredPermissions that are
     * dangerous permissions. This will only be checked for SDK 23 and upwards.
     * @param _revocationWarning optional for obtaining a comma-separated list of revoked
     * permissions.
     *
     * @return <code>true</code> if all the permissions have been granted, <code>false</code>
     * otherwise or if unable to check permissions.
     */
    public static boolean checkPermissions(String[] _requiredPermissions, String[] _dangerousPermissions,
                                                StringBuffer _revocationWarning)
    {
        boolean result = true;         // Assume good
        String packageName;
        PackageManager packageManager;

        try {
            if (getContext() == null) {
                Log.e("ZDA","checkPermissions - cannot check without application context");
                result = false;
            }
            else {
                packageName = getContext().getPackageName();
                packageManager = getContext().getPackageManager();
                boolean dangerousPermissionError;
                if (!StringUtils.isEmpty(packageName) && packageManager != null) {
                    for (int i = 0; i < _requiredPermissions.length; ++i) {
                        if (packageManager.checkPermission(_requiredPermissions[i],
                                packageName) != PackageManager.PERMISSION_GRANTED) {

                            dangerousPermissionError=Arrays.asList(_dangerousPermissions).contains(_requiredPermissions[i])&&
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

                            if(dangerousPermissionError) {
                                Log.e("ZDA",_requiredPermissions[i] + " - this dangerous permission is currently revoked. ZDA will still run.");
                            }
                            else {
                                // Some required permissions not granted
                                result = false;
                                Log.e("ZDA",_requiredPermissions[i] + " - revoked" );
                            }

                            if(_revocationWarning!=null) {
                                if(_revocationWarning.length()>0) {
                                    _revocationWarning.append(",");
                                }
                                _revocationWarning.append(_requiredPermissions[i]);
                            }
                        }
                    }
                }
            }
        } catch (Exception _exception) {
            Log.d("zda", "Exception checking permissions - " + _exception.getMessage());
            result = false;
        }
        return result;
    }

    public static Handler getHandler() { return handler; }
}
