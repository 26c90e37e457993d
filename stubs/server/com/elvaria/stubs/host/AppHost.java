package com.elvaria.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.application.service.SLAbstractSyncService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the parts of an Android device that Robolectric does not play: it runs the app's
 * sync adapter (on a thread of its own, as the sync manager does) when the app requests a sync,
 * creates the surface a video view waits for, gives every media file a duration, and starts the
 * activities the app asks for. Time passes on the app's main-thread clock in steps, while the
 * app's network threads run in real time.
 */
public class AppHost {

    public static final int MEDIA_DURATION_MS = 3000;
    private static final long STEP_MS = 100;

    private final Application mApp;
    private final Map<String, Integer> mSyncsRun = new HashMap<String, Integer>();
    private final Set<SurfaceView> mSurfaces = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());
    private ActivityController<? extends Activity> mController;

    public AppHost(Application app) {
        mApp = app;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
    }

    /**
     * Starts the manifest's launcher activity, as the home screen does.
     */
    public Activity launch() {
        return start(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (mController != null && mController.get().isFinishing()) {
                mController.pause().stop().destroy();
            }
            mController = Robolectric.buildActivity(activityClass, intent).setup();
            return mController.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + intent.getComponent(), e);
        }
    }

    public Activity getActivity() {
        return mController == null ? null : mController.get();
    }

    public ActivityController<? extends Activity> getController() {
        return mController;
    }

    /**
     * Lets the given time pass on the app's clock.
     */
    public Activity run(long millis) {
        for (long t = 0; t < millis; t += STEP_MS) {
            step();
        }
        return getActivity();
    }

    /**
     * Lets time pass until an activity of the given class is in front, or the time is up.
     */
    public Activity runUntil(String activityClassName, long timeoutMillis) {
        for (long t = 0; t < timeoutMillis && !isInFront(activityClassName); t += STEP_MS) {
            step();
        }
        return getActivity();
    }

    public boolean isInFront(String activityClassName) {
        return getActivity() != null && getActivity().getClass().getName().equals(activityClassName);
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        runRequestedSyncs();
        if (getActivity() != null) {
            createSurfaces(getActivity().getWindow().getDecorView());
        }
        followStartedActivity();
    }

    /**
     * Starts the next activity the app asked for. A new intent for the activity in front goes to
     * it, as for the singleTop activities of the manifest.
     */
    private void followStartedActivity() {
        Intent next = shadowOf(mApp).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !mApp.getPackageName().equals(next.getComponent().getPackageName())) {
            return;
        }
        if (getActivity() != null && getActivity().getClass().getName().equals(next.getComponent().getClassName())
                && !getActivity().isFinishing()) {
            mController.newIntent(next);
        } else {
            start(next);
        }
    }

    /**
     * A surface view gets its surface once it is laid out on screen; Robolectric has no
     * compositor, so its holder's callbacks are told here.
     */
    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown() && mSurfaces.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the app's sync adapter once for every sync request the app made since the last look.
     */
    public void runRequestedSyncs() {
        ProviderInfo[] providers;
        try {
            providers = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (providers == null) {
            return;
        }
        for (Account account : AccountManager.get(mApp).getAccounts()) {
            for (ProviderInfo provider : providers) {
                ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, provider.authority);
                String key = account.type + "/" + account.name + "/" + provider.authority;
                Integer done = mSyncsRun.get(key);
                if (status != null && status.syncRequests > (done == null ? 0 : done)) {
                    mSyncsRun.put(key, status.syncRequests);
                    performSync(account, provider.authority, status.syncExtras);
                }
            }
        }
    }

    public void performSync(final Account account, final String authority, Bundle extras) {
        final Bundle syncExtras = extras == null ? new Bundle() : extras;
        final AbstractThreadedSyncAdapter adapter = getSyncAdapter();
        final ContentProviderClient client = mApp.getContentResolver().acquireContentProviderClient(authority);
        Thread sync = new Thread(() -> adapter.onPerformSync(account, syncExtras, authority, client, new SyncResult()), "sync");
        sync.start();
        while (sync.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                sync.join(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        client.close();
    }

    /**
     * The adapter of the app's sync service (the service with the SyncAdapter intent filter).
     */
    private AbstractThreadedSyncAdapter getSyncAdapter() {
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(mApp.getPackageName());
        for (ResolveInfo info : mApp.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                Class<? extends SLAbstractSyncService> serviceClass = Class.forName(info.serviceInfo.name).asSubclass(SLAbstractSyncService.class);
                return Robolectric.buildService(serviceClass).create().get().getSyncAdapter();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("sync service not in the build: " + info.serviceInfo.name, e);
            }
        }
        throw new IllegalStateException("no sync service in the manifest");
    }
}
