package com.elvaria.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.elvaria.android.application.service.SLAbstractSyncService;
import com.elvaria.android.gameday.gimbal.SLGimbalFactory;
import com.elvaria.android.media.ooyala.OoyalaVideoActivity;
import com.elvaria.android.media.service.AudioService;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.volley.SLVolley;
import com.urbanairship.push.BaseIntentReceiver;

import com.ooyala.android.OoyalaPlayer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import standin.AgentHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the parts of an Android device that Robolectric does not play: it runs the app's
 * sync adapter (on a thread of its own, as the sync manager does) when the app requests a sync,
 * prepares and plays the app's media (clips end, live streams don't), delivers the start requests
 * for the app's own services, starts the activities the app asks for (implicit intents too, where
 * one of its own activities answers them) and brings back the one behind when the one in front
 * finishes, reports the activity in front as the running task, goes home and back, taps
 * notifications, opens pushes, and plays Android's part for the location agent's service
 * (AgentHost). Time passes on the app's main-thread clock in steps, while the app's network
 * threads run in real time.
 */
public class AppHost {

    public static final int MEDIA_DURATION_MS = 3000;
    private static final long STEP_MS = 100;

    private final Application mApp;
    private final Map<String, Integer> mSyncsRun = new HashMap<String, Integer>();
    private final Map<VideoView, Long> mVideoStarts = new WeakHashMap<VideoView, Long>();
    private final Map<MediaPlayer, ShadowMediaPlayer> mMediaPlayers = new WeakHashMap<MediaPlayer, ShadowMediaPlayer>();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<String, ServiceController<? extends Service>>();
    private int mServiceStartsSeen = 0;
    private int mServiceStartId = 0;
    private final AgentHost mAgent;
    private ActivityController<? extends Activity> mController;
    private final List<ActivityController<? extends Activity>> mStarted = new ArrayList<ActivityController<? extends Activity>>();
    private boolean mHome;
    private Bitmap mFrame;

    public AppHost(Application app) {
        mApp = app;
        // Media players are prepared by the host (prepareMediaPlayers), which knows a live stream.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, -1));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mMediaPlayers.put(player, shadow));
        createServices();
        mAgent = new AgentHost(app);
    }

    /**
     * Creates the app's own services (its package), as Android does on the first start or bind.
     */
    private void createServices() {
        ServiceInfo[] services;
        try {
            services = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            if (service.name.startsWith(mApp.getPackageName() + ".")) {
                createService(service.name);
            }
        }
    }

    /**
     * Creates an instance of one of the app's services. Binding to the service (explicit intent)
     * hands the caller the binder this instance returns.
     */
    private void createService(String name) {
        ComponentName component = new ComponentName(mApp.getPackageName(), name);
        Intent intent = new Intent().setComponent(component);
        try {
            Class<? extends Service> serviceClass = Class.forName(name).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent).create();
            IBinder binder = controller.get().onBind(intent);
            shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
            mServices.put(name, controller);
        } catch (ClassNotFoundException e) {
            // not in the build: nothing to bind to
        }
    }

    /**
     * Delivers the app's start requests for its own services, in order, to each service's one
     * instance (onStartCommand). A service that stopped itself is destroyed, and a new instance
     * takes the next starts and binds. Robolectric lists binds among the started services: a bare
     * intent (no action, data or extras) is a bind.
     */
    private void deliverServiceStarts() {
        List<Intent> started = shadowOf(mApp).getAllStartedServices();
        for (; mServiceStartsSeen < started.size(); mServiceStartsSeen++) {
            Intent intent = started.get(mServiceStartsSeen);
            ServiceController<? extends Service> service = intent.getComponent() == null ? null
                    : mServices.get(intent.getComponent().getClassName());
            if (service != null && (intent.getAction() != null || intent.getData() != null || intent.getExtras() != null)) {
                service.withIntent(intent).startCommand(0, ++mServiceStartId);
                endStoppedServices();
            }
        }
        endStoppedServices();
    }

    private void endStoppedServices() {
        for (Map.Entry<String, ServiceController<? extends Service>> service : new ArrayList<>(mServices.entrySet())) {
            if (shadowOf(service.getValue().get()).isStoppedBySelf()) {
                service.getValue().destroy();
                createService(service.getKey());
            }
        }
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
            // The activity in front goes behind the new one: paused, then stopped once the new one shows.
            ActivityController<? extends Activity> behind = mController;
            if (behind != null && behind.get().isFinishing()) {
                behind.pause().stop().destroy();
                behind = null;
            } else if (behind != null && !behind.get().isDestroyed()) {
                behind.pause();
            } else {
                behind = null;
            }
            mAgent.create();
            mController = Robolectric.buildActivity(activityClass, intent).setup();
            mStarted.add(mController);
            if (behind != null) {
                behind.stop();
            }
            return mController.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + intent.getComponent(), e);
        }
    }

    /**
     * Takes the activities started through the rest of their lives and ends the app's process: the
     * feed loader, its request queue and crouton's message queue, process-wide singletons, start
     * afresh in the next.
     */
    public void finish() {
        if (mHome) {
            // stopped already, at the home screen
            mController.destroy();
        }
        // the activity in front first, then those it left behind (stopped when it came in front)
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            if (mStarted.get(i) == mController && !mController.get().isDestroyed()) {
                mController.pause().stop().destroy();
            } else if (!mStarted.get(i).get().isDestroyed()) {
                mStarted.get(i).destroy();
            }
        }
        for (ServiceController<? extends Service> service : mServices.values()) {
            service.destroy();
        }
        mAgent.destroy();
        SLGimbalFactory.removeGimbal();
        Crouton.cancelAllCroutons();
        // The process's threads end with it: no request or scheduled reload of this app reaches the next.
        SLVolley.getRequestQueue().cancelAll(request -> true);
        SLVolley.getRequestQueue().stop();
        SLFeedLoader.getInstance().getScheduler().shutdownNow();
        try {
            Field loader = SLFeedLoader.class.getDeclaredField("LOADER");
            loader.setAccessible(true);
            loader.set(null, new SLFeedLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
        mAgent.deliverStarts();
        reportRunningTask();
        deliverServiceStarts();
        prepareMediaPlayers();
        if (getActivity() != null) {
            drawFrame(getActivity().getWindow().getDecorView());
            playVideos(getActivity().getWindow().getDecorView());
        }
        returnToActivityBehind();
        followStartedActivity();
    }

    /**
     * When the activity in front finishes, the one behind it comes back, as after the back key:
     * the finished one is paused, the one behind restarted and resumed, the finished one stopped
     * and destroyed.
     */
    private void returnToActivityBehind() {
        if (mController == null || !mController.get().isFinishing()) {
            return;
        }
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> behind = mStarted.get(i);
            if (behind != mController && !behind.get().isFinishing() && !behind.get().isDestroyed()) {
                ActivityController<? extends Activity> finished = mController;
                finished.pause();
                behind.restart().resume();
                mController = behind;
                finished.stop().destroy();
                return;
            }
        }
    }

    /**
     * Starts the next activity the app asked for. A new intent for the activity in front goes to
     * it, as for the singleTop activities of the manifest: paused (or restarted from the home
     * screen) before it gets the intent, and resumed after.
     */
    private void followStartedActivity() {
        Intent next = resolve(shadowOf(mApp).getNextStartedActivity());
        if (next == null || next.getComponent() == null || !mApp.getPackageName().equals(next.getComponent().getPackageName())) {
            return;
        }
        if (getActivity() != null && getActivity().getClass().getName().equals(next.getComponent().getClassName())
                && !getActivity().isFinishing()) {
            if (mHome) {
                mHome = false;
                mController.restart();
            } else {
                mController.pause();
            }
            mController.newIntent(next).resume();
        } else {
            leaveHome();
            start(next);
        }
    }

    /**
     * Draws the window in front, as the display does each frame: views that animate while they
     * draw (a drawer sliding open, a list flinging) move on.
     */
    private void drawFrame(View decor) {
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            if (mFrame == null || mFrame.getWidth() != decor.getWidth() || mFrame.getHeight() != decor.getHeight()) {
                mFrame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            decor.draw(new Canvas(mFrame));
        }
    }

    /**
     * Prepares the streams the app's media players asked for, as the media server answers. A live
     * stream, one the app plays as live (its audio service's streams: live audio; an Ooyala item
     * the player has as live), has no end: Android reports no duration for it. Any other media
     * file ends MEDIA_DURATION_MS after it starts.
     */
    private void prepareMediaPlayers() {
        for (ShadowMediaPlayer player : new ArrayList<ShadowMediaPlayer>(mMediaPlayers.values())) {
            if (player.getState() == ShadowMediaPlayer.State.PREPARING) {
                Object owner = player.getOnCompletionListener();
                if (owner instanceof AudioService
                        || owner instanceof OoyalaPlayer && ((OoyalaPlayer) owner).getCurrentItem().isLive()) {
                    // no end: nothing happens before the farthest time the player can tell
                    player.getMediaInfo().duration = -1;
                    player.getMediaInfo().events.clear();
                    player.getMediaInfo().scheduleEventAtOffset(Integer.MAX_VALUE, (mediaPlayer, shadow) -> { });
                }
                player.invokePreparedListener();
            }
        }
    }

    /**
     * An implicit intent that one of the app's own activities answers goes to that activity, as
     * Android resolves it.
     */
    private Intent resolve(Intent intent) {
        ResolveInfo info = intent == null || intent.getComponent() != null ? null : mApp.getPackageManager().resolveActivity(intent, 0);
        if (info != null && mApp.getPackageName().equals(info.activityInfo.packageName)) {
            return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
    }

    /**
     * The user goes to the home screen: the activity in front pauses and stops, and the home
     * screen's task is the running one.
     */
    public void home() {
        mController.pause().stop();
        mHome = true;
        reportRunningTask();
    }

    /**
     * The user picks the app's task (its launcher icon or the recent apps): the activity in front
     * comes back.
     */
    public Activity returnToApp() {
        leaveHome();
        return run(STEP_MS);
    }

    /**
     * An activity start brings the app back from the home screen: the activity in front restarts
     * (onRestart, onStart) and resumes.
     */
    private void leaveHome() {
        if (mHome) {
            mHome = false;
            mController.restart().resume();
        }
    }

    /**
     * The running tasks ActivityManager reports, the one in front first: the app's task with the
     * activity in front on top, or the home screen's.
     */
    private void reportRunningTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = mHome || getActivity() == null ? new ComponentName("com.android.launcher", "com.android.launcher.Launcher")
                : getActivity().getComponentName();
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * The user taps the app's notification with this id: the notification sends its PendingIntent,
     * and the app goes on from there.
     */
    public Activity tapNotification(int id) throws PendingIntent.CanceledException {
        shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id).contentIntent.send();
        return run(STEP_MS);
    }

    /**
     * The user opens a push notification: the push service broadcasts the push to the app's
     * receiver for it (the manifest's, by its action and the app's category).
     */
    public Activity openPush(Bundle push) {
        mApp.sendBroadcast(new Intent(BaseIntentReceiver.ACTION_NOTIFICATION_OPENED).addCategory(mApp.getPackageName())
                .setPackage(mApp.getPackageName()).putExtra(BaseIntentReceiver.EXTRA_PUSH_MESSAGE_BUNDLE, push));
        return run(STEP_MS);
    }

    /**
     * Plays the clips of the video views on screen (Robolectric's video view only records its
     * calls): a started view is prepared at once and completes MEDIA_DURATION_MS later. The app's
     * standard player (OoyalaVideoActivity) plays its address as a live stream: it has no end.
     */
    private void playVideos(View view) {
        if (view instanceof VideoView && view.isShown()) {
            VideoView videoView = (VideoView) view;
            ShadowVideoView shadow = shadowOf(videoView);
            Long started = mVideoStarts.get(videoView);
            if (started == null && shadow.getCurrentVideoState() == ShadowVideoView.START
                    && (shadow.getVideoURIString() != null || shadow.getVideoPath() != null)) {
                mVideoStarts.put(videoView, SystemClock.uptimeMillis());
                if (shadow.getOnPreparedListener() != null) {
                    shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
                }
            } else if (started != null && started > 0 && SystemClock.uptimeMillis() - started >= MEDIA_DURATION_MS
                    && !(videoView.getContext() instanceof OoyalaVideoActivity)) {
                mVideoStarts.put(videoView, 0L);
                if (shadow.getOnCompletionListener() != null) {
                    shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                playVideos(((ViewGroup) view).getChildAt(i));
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
