package com.elvaria.android.media.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.item.Stream;
import com.ooyala.android.ui.OoyalaPlayerLayoutController;
import com.elvaria.android.media.ooyala.SLStreamSelector;
import com.elvaria.core.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

/**
 * Base class for creating an audio playback service to be used within an Activity.
 */
public abstract class AudioService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AudioFocusable {

    /**
     * Volume fraction from 0 to 1 used while another app holds focus but allows ducking.
     */
    public static final float DUCK_VOLUME = 0.1f;
    /**
     * When set to true on a pause intent, the service keeps the audio focus while paused.
     */
    public static final String EXTRA_KEEP_AUDIO_FOCUS = "extra_keep_audio_focus";
    protected static final String EXTRA_FROM_NOTIFICATION = "extra_from_notification";
    protected static final String EXTRA_FROM_LOCK_SCREEN = "extra_from_lockscreen";
    public static final String EXTRA_STREAM_DESCRIPTION = "extra_stream_description";
    public static final String EXTRA_STREAM_TOKEN = "extra_stream_token";
    /**
     * This shares its key string with EXTRA_STREAM_TOKEN, so both constants name the same extra.
     */
    public static final String EXTRA_OOYALA_UID = "extra_stream_token";
    public static final String EXTRA_STREAM_IMAGE_URL = "extra_stream_image_url";
    public static final String EXTRA_STREAM_TITLE = "extra_stream_title";
    public static final String EXTRA_STREAM_URL = "extra_stream_url";
    public static final String CONFIG_KEY_DEFAULT_AUDIO_STREAM_URL = "defaultAudioFeaturedImage";
    public static final String SERVICE_STATE_CHANGED = "com.elvaria.android.media.service.AudioService.STATE_CHANGED";
    public static final String ACTION_PLAY = "com.elvaria.android.media.service.AudioService.PLAY";
    public static final String ACTION_PAUSE = "com.elvaria.android.media.service.AudioService.PAUSE";
    public static final String ACTION_RESUME = "com.elvaria.android.media.service.AudioService.RESUME";
    public static final String ACTION_STOP = "com.elvaria.android.media.service.AudioService.STOP";
    public static final String ACTION_TOGGLE_PLAYPAUSE = "com.elvaria.android.media.service.AudioService.TOGGLE_PLAYPAUSE";
    public static final String PLAYBACK_STATE = "playback_state";
    /**
     * Indicates that the media stream is stopped.
     */
    public static final int STATE_STOPPED = 0;
    /**
     * Indicates that the media stream is preparing.
     */
    public static final int STATE_PREPARING = 1;
    /**
     * Indicates that the media stream is playing.
     */
    public static final int STATE_PLAYING = 2;
    /**
     * Indicates that the media stream is paused.
     */
    public static final int STATE_PAUSED = 3;
    /**
     * Indicates that the media stream is buffering.
     */
    public static final int STATE_BUFFERING = 4;
    /**
     * Indicates that the media stream is in an error state.
     */
    public static final int STATE_ERROR = -1;
    int loadImageAttempts;
    protected AudioManager mAudioManager;
    protected AudioFocusHelper mFocusHelper;
    protected NotificationManager mNotificationManager;
    protected Bitmap mRemoteClientBitmap;
    /**
     * Player state.
     */
    protected int mState;
    protected Bitmap mStreamImageBitmap;
    protected TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    /*
     * Properties applied to the audio to be played.
     */
    protected String mStreamUrl = null;
    public String mStreamTitle = null;
    protected String mStreamDescription = null;
    protected String mStreamImageUrl = null;
    protected String mStreamToken = null;
    private String ooyalaUid;

    /**
     * Media Player
     */
    protected MediaPlayer mMediaPlayer;
    /**
     * This is true only between onPrepared and a stop or a focus loss without ducking. play() and
     * pause() check it.
     */
    protected boolean mIsPrepared = false;
    /**
     * Once set, onDestroy releases the player without first detaching its listeners.
     */
    protected boolean mMediaPlayerHasStarted = false;
    boolean mIsPausedInCall = false;
    boolean mStreamImageLoaded = false;
    /** Instance of {@link RemoteControlClient}. */
    private RemoteControlClient mRemoteControlClient;
    private ComponentName mMediaButtonReceiverComponent;
    /**
     * This is the actual binder that is returned when any Activities bind to the service to interact with it.
     * Just like MediaPlayer has methods like stop() and pause() etc that we call, we can ask the service to do
     * stuff with these methods in the binder.
     */
    private final IAudioService.Stub mBinder = new IAudioService.Stub() {
        public int getState() {
            return mState;
        }

        public String getStreamDescription() {
            return mStreamDescription;
        }

        public String getStreamImageUrl() {
            return mStreamImageUrl;
        }

        public String getStreamTitle() {
            return mStreamTitle;
        }

        public String getStreamToken() {
            return mStreamToken;
        }

        public String getStreamUrl() {
            return mStreamUrl;
        }

        // A pause from a bound client always gives up audio focus.
        public void pause() {
            // this pause came from outside
            AudioService.this.pause(false);
        }

        public void play() {
            AudioService.this.play();
        }

        public void resume() {
            AudioService.this.play();
        }

        public void stop() {
            AudioService.this.stop();
        }
    };

    /**
     * Target that applies the loaded image as a bitmap to the notification and lockscreen control
     */
    private Target target = new Target() {
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            trackException("Bitmap Failed to load", null, false);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            loadImageAttempts++;
            mStreamImageLoaded = true;
            // The bitmap is copied twice so the notification and the lock screen each hold their
            // own. Setting mStreamImageLoaded first matters: showNotification rebuilds the views,
            // and with the flag set it does not start another load.
            mStreamImageBitmap = Bitmap.createBitmap(bitmap);
            mRemoteClientBitmap = Bitmap.createBitmap(bitmap);
            // update the notification
            showNotification();

            // update RemoteControlClient as well (for lock screen)
            initRemoteControlClient();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * This is a handler that will receive messages from the time-lapsed updater so that we can track the
     * time listened.
     */
    private static final int MESSAGE_UPDATE_TIME_LISTENED = 99;
    int mTotalTimePlayed = 0;
    private OoyalaPlayer mPlayer;
    private OoyalaPlayerLayout mLayout;
    private OoyalaPlayerLayoutController mController;
    private Handler mTimeListenedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_UPDATE_TIME_LISTENED) {
                // Each tick adds one to a counter that runs roughly in seconds. Subscribers hear
                // of it every tenth tick, at 10, 20, 30 and so on.
                mTotalTimePlayed += 1;
                if (mTotalTimePlayed % 10 == 0) {
                    onProgressUpdated(mTotalTimePlayed);
                }
                // The handler schedules its own next tick, so the chain only ends when
                // stopTimeListenedHandler removes the pending message.
                this.sendMessageDelayed(this.obtainMessage(MESSAGE_UPDATE_TIME_LISTENED), 1000);
            }
        }
    };

    @Override
    public void focusGained() {
        // Only the volume is restored here. After a loss without ducking the state is paused, so
        // playback does not resume on its own.
        if (mState == STATE_PLAYING) {
            mMediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void focusLost(boolean isTransient, boolean canDuck) {
        if (mState == STATE_STOPPED || mState == STATE_PAUSED) {
            return;
        }

        // While ducking, playback keeps going at DUCK_VOLUME. Without ducking the player is paused
        // and marked unprepared, so play() refuses to restart it and only a fresh prepare() brings
        // it back.
        if (canDuck) {
            try {
                mMediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
            } catch (Exception e) {
                trackException("Error while ducking audio", e, true);
            }
        } else {
            pause(false);
            mIsPrepared = false;
        }
    }

    /**
     * If you wish to supply a default image when you create an notification for your audio streaming service,
     * use this method to do so.
     */
    protected int getDefaultImageResId() {
        // 0 means no default image, so nothing is loaded when the stream has no image URL.
        return 0;
    }

    protected abstract PendingIntent getNotificationIntent();

    /**
     * Use this method if you want to specify a custom icon for your notification.
     */
    protected abstract int getNotificationStatusBarIcon();

    protected int getPlayIcon() {
        return R.drawable.ic_media_controls_play;
    }

    protected abstract ComponentName getRemoteClientComponent();

    protected int getStopIcon() {
        return R.drawable.ic_media_controls_stop;
    }

    protected RemoteViews initNotificationBigContentView() {
        RemoteViews expanded = new RemoteViews(getPackageName(), R.layout.view_media_notification_expanded);
        initRemoteViewActions(expanded);
        return expanded;
    }

    protected RemoteViews initNotificationRemoteView() {
        RemoteViews collapsed = new RemoteViews(getPackageName(), R.layout.view_media_notification);
        initRemoteViewActions(collapsed);
        return collapsed;
    }

    /**
     * Only compatible with Ice Cream Sandwich and above.
     */
    @SuppressLint("NewApi")
    protected void initRemoteControlClient() {
        // Lock-screen controls need ICS and a media button receiver. If getRemoteClientComponent()
        // returns null, this method does nothing.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                mAudioManager == null || mMediaButtonReceiverComponent == null)
            return; // compatible only with ICS+

        // init registration of remote control client
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);

        // build the PendingIntent for the remote control client
        if (mRemoteControlClient == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mMediaButtonReceiverComponent);
            mRemoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0));

            // register remote control client
            mAudioManager.registerRemoteControlClient(mRemoteControlClient);
            mRemoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_STOP);
        }
        updateRemoteControlClient();
    }

    /**
     * @param views remoteViews to init with onClick actions
     */
    protected void initRemoteViewActions(RemoteViews views) {
        // Both PendingIntents use request code 0 and stay distinct only because their actions
        // differ. With flags 0 an existing match is reused, and extras play no part in matching.
        Intent intentPlayPause = new Intent(ACTION_TOGGLE_PLAYPAUSE).setClass(this, this.getClass());
        intentPlayPause.putExtra(EXTRA_FROM_NOTIFICATION, true);
        Intent intentStop = new Intent(ACTION_STOP).setClass(this, this.getClass());
        intentStop.putExtra(EXTRA_FROM_NOTIFICATION, true);

        views.setOnClickPendingIntent(R.id.playpause_button, PendingIntent.getService(this, 0, intentPlayPause, 0));
        views.setOnClickPendingIntent(R.id.cancel_button, PendingIntent.getService(this, 0, intentStop, 0));

        if (!TextUtils.isEmpty(mStreamTitle)) {
            views.setTextViewText(R.id.title, mStreamTitle);
        }

        if (!TextUtils.isEmpty(mStreamDescription)) {
            views.setTextViewText(R.id.description, mStreamDescription);
        }

        // show the stream image once it is loaded, otherwise try to load it
        views.setViewVisibility(R.id.image, View.GONE);
        if (mStreamImageLoaded && mStreamImageBitmap != null && !mStreamImageBitmap.isRecycled()) {
            views.setViewVisibility(R.id.image, View.VISIBLE);
            views.setImageViewBitmap(R.id.image, mStreamImageBitmap);
        } else {
            resetImage();
            // The counter only rises in onBitmapLoaded, so failed loads never count toward this
            // limit. It is reset when a new stream starts playing.
            if (loadImageAttempts <= 3) {
                loadImage();
            }
        }

        // Set state icons
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Before Honeycomb the buttons keep their layout defaults. While playing, the button
            // shows the stop icon, but tapping it sends TOGGLE_PLAYPAUSE, which pauses. Stopped
            // and error states also leave the layout defaults in place.
            if (mState == STATE_PLAYING) {
                views.setImageViewResource(R.id.playpause_button, getStopIcon());
                views.setViewVisibility(R.id.playpause_button, View.VISIBLE);
                views.setViewVisibility(R.id.progress_bar, View.GONE);
            } else if (mState == STATE_PAUSED) {
                views.setImageViewResource(R.id.playpause_button, getPlayIcon());
                views.setViewVisibility(R.id.playpause_button, View.VISIBLE);
                views.setViewVisibility(R.id.progress_bar, View.GONE);
            } else if (mState == STATE_PREPARING) {
                views.setViewVisibility(R.id.playpause_button, View.GONE);
                views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            } else if (mState == STATE_BUFFERING) {
                views.setViewVisibility(R.id.playpause_button, View.GONE);
                views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Called when media player is done playing current song.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // Callbacks from a player that prepare() has since replaced are ignored.
        if (player == mMediaPlayer) {
            stop();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimeListenedHandler();
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mFocusHelper.abandonAudioFocus();

        stopForeground(true);

        if (mMediaPlayer != null) {
            // A player that never started has its listeners detached before release, so no
            // callback reaches the destroyed service.
            if (mMediaPlayerHasStarted) {
                mMediaPlayer.release();
            } else {
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.setOnErrorListener(null);
                mMediaPlayer.setOnBufferingUpdateListener(null);
                mMediaPlayer.setOnInfoListener(null);
                mMediaPlayer.release();
            }
            mMediaPlayer = null;
        }

        if (mAudioManager != null) {
            destroyAudioManager();
        }
        mStreamImageBitmap = null;
    }

    /**
     * Called when there's an error playing media. When this happens, the media player goes to the Error
     * state. We warn the user about the error and reset the media player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. The service tears down here: state becomes error, the foreground
        // notification goes, focus is abandoned and the service stops.
        setState(STATE_ERROR);
        clearNotification();

        if (mFocusHelper != null)
            mFocusHelper.abandonAudioFocus();
        stopSelf();

        Toast.makeText(this, "Content not available.", Toast.LENGTH_SHORT).show();
        trackException("Media Player Error - what: " + what + " : extra: " + extra, null, true);
        return true; // true indicates we handled the error
    }

    protected void onHandleIntent(Intent intent) {
        // Both a null intent and a missing action are logged and ignored before any state is
        // touched.
        if (intent == null || intent.getAction() == null) {
            trackException("Audio service intent or intent action is null", null, false);
            return;
        }

        String action = intent.getAction();

        // did we trigger from the notification or lockscreen?
        boolean fromNotification = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        boolean fromLockScreen = intent.getBooleanExtra(EXTRA_FROM_LOCK_SCREEN, false);

        // Metadata from the previous stream is cleared first. Description and image URL then stay
        // null unless this intent supplies them.
        if (intent.getAction().equals(ACTION_PLAY)) {
            // reset time played
            resetTimePlayed();

            // reset notification and lock screen image
            mStreamImageBitmap = null;
            mStreamTitle = null;
            mStreamDescription = null;
            mStreamImageUrl = null;

            if (intent.hasExtra(EXTRA_STREAM_TITLE))
                mStreamTitle = intent.getStringExtra(EXTRA_STREAM_TITLE);
            else
                mStreamTitle = null;

            if (intent.hasExtra(EXTRA_STREAM_DESCRIPTION))
                mStreamDescription = intent.getStringExtra(EXTRA_STREAM_DESCRIPTION);

            if (intent.hasExtra(EXTRA_STREAM_IMAGE_URL))
                mStreamImageUrl = intent.getStringExtra(EXTRA_STREAM_IMAGE_URL);

            mStreamToken = null;
            if (intent.hasExtra(EXTRA_STREAM_TOKEN))
                mStreamToken = intent.getStringExtra(EXTRA_STREAM_TOKEN);

            // Clearing the flag makes the next notification build load the new stream's image.
            mStreamImageLoaded = false;
            loadImageAttempts = 0;
            // A direct stream URL takes precedence over a token. On the token path the URL arrives
            // later through fire(), and preparing and tracking happen there instead of here.
            if (intent.hasExtra(EXTRA_STREAM_URL)) {
                // get the url from the intent and prepare the audio player to play it
                mStreamUrl = intent.getStringExtra(EXTRA_STREAM_URL);
                try {
                    prepare();
                } catch (IOException e) {
                    handleConnectionError();
                    trackException("Error playing new stream", e, true);
                }
                trackPlayButtonClicked(fromNotification, fromLockScreen);

            } else if (intent.hasExtra(EXTRA_STREAM_TOKEN)) {
                // resolve the stream url for the Ooyala content id
                ooyalaUid = intent.getStringExtra(EXTRA_STREAM_TOKEN);
                SLStreamSelector selector = new SLStreamSelector();
                selector.onStreamUrlDecoded = new SLStreamSelector.SLStreamSelectorUrlDecodedCallBackAdapter() {
                    @Override
                    public void fire(String streamUrl) {
                        mStreamUrl = streamUrl;
                        try {
                            prepare();
                        } catch (IOException e) {
                            handleConnectionError();
                            trackException("Error playing Ooyala stream.", e, true);
                        }
                        trackPlayButtonClicked(fromNotification, fromLockScreen);
                    }
                };
                Stream.setStreamSelector(selector);

                mPlayer = new OoyalaPlayer("YOUR_OOYALA_PCODE", new PlayerDomain("http://ooyala.com"));
                mLayout = new OoyalaPlayerLayout(this.getApplicationContext());
                mController = new OoyalaPlayerLayoutController(mLayout, mPlayer);
                if (mPlayer.setEmbedCode(ooyalaUid)) {
                    mPlayer.play();
                }
            }

        } else if (intent.getAction().equals(ACTION_PAUSE)) {
            // Pausing only applies while playing, so a pause during preparing or buffering is
            // ignored.
            if (mState == STATE_PLAYING) {
                pause(intent.getBooleanExtra(EXTRA_KEEP_AUDIO_FOCUS, false));
                trackPauseButtonClicked(fromNotification, fromLockScreen);
                resetTimePlayed();
            }

        } else if (intent.getAction().equals(ACTION_STOP)) {
            stop();
            trackStopButtonClicked(fromNotification, fromLockScreen);
            resetTimePlayed();

        } else if (intent.getAction().equals(ACTION_RESUME)) {
            // Resume always prepares the stream again rather than restarting the paused player.
            // Playback then begins from onPrepared, once focus is granted.
            if (mState == STATE_PAUSED) {
                mIsPrepared = false;
                try {
                    prepare();
                    trackPlayButtonClicked(fromNotification, fromLockScreen);
                } catch (IOException e) {
                    setState(STATE_STOPPED);
                    stopSelf();
                    trackException("Error during resume from paused state", e, true);
                }
            }

        } else if (intent.getAction().equals(ACTION_TOGGLE_PLAYPAUSE)) {
            if (mState == STATE_PAUSED) {
                mIsPrepared = false;
                try {
                    prepare();
                    trackPlayButtonClicked(fromNotification, fromLockScreen);
                } catch (IOException e) {
                    setState(STATE_STOPPED);
                    stopSelf();
                    trackException("Error during toggle play/pause from paused state", e, true);
                }
            } else if (mState == STATE_PLAYING) {
                pause(intent.getBooleanExtra(EXTRA_KEEP_AUDIO_FOCUS, false));
                trackPauseButtonClicked(fromNotification, fromLockScreen);
                resetTimePlayed();
            }
        }

        // refresh the lock screen controls
        initRemoteControlClient();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering end only returns to playing if the player is actually playing. Returning false
        // leaves the info event to other handling.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(STATE_BUFFERING);

        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mMediaPlayer.isPlaying()) {
            setState(STATE_PLAYING);
        }
        return false;
    }

    /**
     * Media player is prepared and ready to start playing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Playback starts straight away. If focus is refused, the state stays at preparing.
        mIsPrepared = true;
        startPlaying();
    }

    protected void onProgressUpdated(int timeListened) {
        // override in subclasses to handle progress update events
    }

    /**
     * For any intents called to the audio service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        onHandleIntent(intent);

        // A sticky restart can deliver a null intent, which onHandleIntent logs and ignores.
        return START_STICKY;
    }

    protected void pause(boolean keepAudioFocus) {
        if (mMediaPlayer == null)
            return;

        setState(STATE_PAUSED);

        // MediaPlayer.pause() is only called on a prepared player. The state still becomes paused
        // either way, so the controls show play.
        if (mIsPrepared) {
            mMediaPlayer.pause();
        }
        if (!keepAudioFocus && mFocusHelper != null) {
            mFocusHelper.abandonAudioFocus();
        }
        showNotification();
    }

    protected void play() {
        // This is a no-op until onPrepared has run or after focus was lost. The binder's play()
        // and resume() both land here, so neither re-prepares the stream the way ACTION_RESUME
        // does.
        if (!mIsPrepared)
            return;

        // If focus is refused the state stays as it was, for example STATE_PREPARING after
        // onPrepared.
        if (mFocusHelper.requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
            return;

        setState(STATE_PLAYING);

        mMediaPlayer.start();
        mMediaPlayerHasStarted = true;
        showNotification();
    }

    protected void prepare() throws IOException {
        // An empty URL returns before any state change, so the notification and state are left
        // untouched.
        if (TextUtils.isEmpty(mStreamUrl)) {
            trackException("Tried to play empty stream url", null, false);
            return;
        }

        resetTimePlayed();
        setState(STATE_PREPARING);

        // A player that is still playing is replaced by a new one carrying this service's
        // listeners. Otherwise the existing player is reset to idle so setDataSource is accepted.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer = null;
            initializeMediaPlayer();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setDataSource(mStreamUrl);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback continues in onPrepared, which calls startPlaying().
            mMediaPlayer.prepareAsync(); // prepare async to not block main thread
        }
        showNotification();
    }

    protected void setState(int state) {
        // Returning on an unchanged state is what keeps the time-listened timer single. A second
        // STATE_PLAYING would otherwise post another tick chain and double the count. It also
        // skips a redundant broadcast and remote client refresh.
        if (state == mState) {
            return;
        }

        mState = state;
        notifyChange(SERVICE_STATE_CHANGED);
        initRemoteControlClient();

        // start the handler to track the time listened
        if (mState == STATE_PLAYING) {
            startTimeListenedHandler();
        } else {
            stopTimeListenedHandler();
        }
    }

    protected void startPlaying() {
        play();
    }

    protected void stop() {
        setState(STATE_STOPPED);

        mFocusHelper.abandonAudioFocus();
        clearNotification();
        // MediaPlayer.stop() is only called on a prepared player. stopSelf() then leads to
        // onDestroy, which releases a player that has started.
        if (mIsPrepared) {
            mIsPrepared = false;
            mMediaPlayer.stop();
        }
        stopSelf();
    }

    protected void trackException(String message, Exception exception, boolean showSession) {
        // override in subclasses to track exceptions
    }

    protected void trackPauseButtonClicked(boolean fromNotification, boolean fromLockScreen) {
        // override in subclass to handle tracking of pause button clicked
    }

    protected void trackPlayButtonClicked(boolean fromNotification, boolean fromLockScreen) {
        // override in subclass to handle tracking of play button clicked
    }

    protected void trackStopButtonClicked(boolean fromNotification, boolean fromLockScreen) {
        // override in subclass to handle tracking of stop button clicked
    }

    @SuppressLint("NewApi")
    protected void updateRemoteControlClient() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                mRemoteControlClient == null) {
            return; // compatible only with ICS+
        }

        // Artwork is only sent once a usable bitmap exists. The description fills both album and
        // artist.
        if (mStreamImageLoaded && mRemoteClientBitmap != null && !mRemoteClientBitmap.isRecycled()) {
            mRemoteControlClient.editMetadata(true)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, mStreamDescription)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mStreamDescription)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mStreamTitle)
                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mRemoteClientBitmap)
                    .apply();
        } else {
            mRemoteControlClient.editMetadata(true)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, mStreamDescription)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mStreamDescription)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mStreamTitle)
                    .apply();
        }

        if (mState == STATE_PLAYING) {
            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        } else if (mState == STATE_PAUSED) {
            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        } else if (mState == STATE_STOPPED) {
            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
        } else if (mState == STATE_BUFFERING || mState == STATE_PREPARING) {
            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_BUFFERING);
        }
    }

    private void clearNotification() {
        // Removing the foreground notification also drops foreground status.
        stopForeground(true);
    }

    private void destroyAudioManager() {
        if (mAudioManager != null) {
            destroyRemoteClient();
        }
        mAudioManager = null;
    }

    @SuppressLint("NewApi")
    private void destroyRemoteClient() {
        // The client and button receiver are unregistered before their references are dropped. On
        // devices below ICS neither was ever registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mRemoteControlClient != null && mAudioManager != null) {
                mAudioManager.unregisterRemoteControlClient(mRemoteControlClient);
            }
            mRemoteControlClient = null;
            if (mMediaButtonReceiverComponent != null && mAudioManager != null) {
                mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiverComponent);
            }
            mMediaButtonReceiverComponent = null;
        }
    }

    /**
     * This is the same teardown as onError, but without the toast.
     */
    final void handleConnectionError() {
        setState(STATE_ERROR);
        clearNotification();
        if (mFocusHelper != null)
            mFocusHelper.abandonAudioFocus();
        stopSelf();
    }

    /**
     * This will initialize the media player
     */
    private void initialize() {
        // The focus helper must exist before anything can lose or gain focus. The receiver
        // component must be set before initRemoteControlClient, which returns early while it is
        // null.
        initializeFocusHelper();
        initializeNotification();
        initializeAudioManager();
        initializeTelephonyManager();
        initializeMediaPlayer();
        initializeRemoteClientComponent();
        initRemoteControlClient();
    }

    private void initializeAudioManager() {
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            Log.e("ElvaRia AudioService", "Context.AUDIO_SERVICE not supported by this device: " + e.getMessage());
        }
    }

    /*============== INITIALIZE CODE ========================== */
    private void initializeFocusHelper() {
        mFocusHelper = new AudioFocusHelper(this, this);
    }

    private void initializeMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
    }

    private void initializeNotification() {
        try {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        } catch (Exception e) {
            Log.e("ElvaRia AudioService", "Context.NOTIFICATION_SERVICE not supported by this device: " + e.getMessage());
        }
    }

    private void initializeRemoteClientComponent() {
        mMediaButtonReceiverComponent = getRemoteClientComponent();
    }

    private void initializeTelephonyManager() {
        try {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            Log.e("ElvaRia AudioService", "Context.TELEPHONY_SERVICE not supported by this device: " + e.getMessage());
            // Without a TelephonyManager no call listener is registered, so calls do not pause
            // playback.
            return;
        }

        // register the phone event listener
        mTelephonyManager.listen(mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing or off-hook is handled as a transient loss that cannot duck, so the
                // player pauses and becomes unprepared. Back at idle, focusGained only restores
                // volume, so a paused stream stays paused after the call.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    // phone call incoming or in an active call
                    if (mState != STATE_STOPPED) {
                        // pause the player (don't keep audio focus, since it'll be someone else's for now)
                        mIsPausedInCall = true;
                        focusLost(true, false);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // phone call's all good
                    mIsPausedInCall = false;
                    focusGained();
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * This will load the stream image if available.  It will issue a call to a remote URL to load
     * the image as a bitmap and then set it to the mStreamImageBitmap property wherein we can
     * continue to use as a cached instance during the lifecycle of the application.
     */
    private void loadImage() {
        // only load if there is an image available
        if (!TextUtils.isEmpty(mStreamImageUrl)) {
            // A stream image URL wins over the default resource. The default is only used when
            // getDefaultImageResId() returns a positive id.
            Uri imageUri = Uri.parse(mStreamImageUrl).buildUpon().build();
            Picasso.with(getApplicationContext())
                    .load(imageUri)
                    .into(target);

        } else if (getDefaultImageResId() > 0) {
            Picasso.with(getApplicationContext())
                    .load(getDefaultImageResId())
                    .into(target);
        }
    }

    /*============== HELPERS ========================== */
    private void notifyChange(String what) {
        Intent data = new Intent(what);
        // Receivers of SERVICE_STATE_CHANGED read the new state from the PLAYBACK_STATE extra,
        // using the STATE_ constants.
        data.putExtra(PLAYBACK_STATE, mState); // Put the current state in there
        sendBroadcast(data);
    }

    private void resetImage() {
        mStreamImageLoaded = false;
        mStreamImageBitmap = null;
    }

    private void resetTimePlayed() {
        mTotalTimePlayed = 0;
    }

    @SuppressLint("NewApi")
    final void showNotification() {
        // initialize the notification
        Notification notification = new Notification();

        // set the flags for the notification -- uncancelable
        notification.flags = Notification.FLAG_NO_CLEAR;

        // set your icon
        notification.icon = getNotificationStatusBarIcon();

        // init the collapsed remote view
        notification.contentView = initNotificationRemoteView();

        // in JELLY_BEAN and above, init the expanded remote view
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = initNotificationBigContentView();
        }

        // add the intent to open the app when the notification is clicked
        notification.contentIntent = getNotificationIntent();

        // Every update posts under id 1, so each call replaces the previous notification and keeps
        // the service in the foreground.
        startForeground(1, notification);
    }

    private void startTimeListenedHandler() {
        Message message = mTimeListenedHandler.obtainMessage(MESSAGE_UPDATE_TIME_LISTENED);
        mTimeListenedHandler.sendMessageDelayed(message, 1000);
    }

    private void stopTimeListenedHandler() {
        mTimeListenedHandler.removeMessages(MESSAGE_UPDATE_TIME_LISTENED);
    }
}
