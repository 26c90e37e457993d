package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

/**
 * Stands in for Google Play services' GCM registration service (the REGISTER intent handler of
 * package com.google.android.gms), which can't be had on the host: it answers each registration
 * request with a REGISTRATION broadcast to the requesting app carrying a new registration id.
 */
public class GcmStandIn {
    static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
    private static int counter = 0;

    /** Makes the service known to the package manager, as an installed Play services would. */
    public static void install(Application app) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.google.android.gms";
        info.serviceInfo.name = "com.google.android.gms.gcm.GcmService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(REGISTER), info);
    }

    static boolean handles(Intent intent) {
        return REGISTER.equals(intent.getAction());
    }

    /** Answers one registration request. */
    static void register(Application app, Intent request) {
        String sender = request.getStringExtra("sender");
        Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        reply.setPackage(app.getPackageName());
        reply.addCategory(app.getPackageName());
        reply.putExtra("registration_id", "gcm-" + sender + "-" + (++counter));
        app.sendBroadcast(reply);
    }
}
