/*
 * Runs the launch splash screen. It waits out a short timer, copies the splash title, subtitle,
 * sponsor image and logo image named in the app config metadata into shared preferences and PNG
 * files, plays a bundled video under them, then opens MainActivity. onResume starts a one-second
 * tick chain (runTimer and updateTimer) that calls checkConfigReady after three ticks; on the
 * first launch, while WAIT_FOR_SPLASH is still true, this goes through areAssetsLoaded, which
 * polls each second until the title and both image results are recorded and then starts the video.
 * On later launches the video starts straight from onResume. validateSplashScreen polls each
 * second and hands off only when config is in memory, the timer has finished and the video has
 * completed.
 */
package com.elvaria.android.gameday.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.android.application.SLActivity;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.view.SplashVideoView;
import com.elvaria.android.model.appconfig.Feed;

import java.io.File;
import java.io.FileOutputStream;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SplashActivity extends SLActivity {

    /**
     * Read by shouldBypassIntro and reset to false by resetShouldBypassIntroPreference; nothing in
     * this class sets it to true.
     */
    public static final String KEY_PREFERENCE_BYPASS_SPLASH_VIDEO = "should_bypass_splash_video";
    /**
     * First-launch flag that reads as true when absent. The video's first onPrepared writes it
     * false; after that the image targets save with a delay, checkConfigReady skips the asset poll
     * and onResume plays the video at once.
     */
    public static final String WAIT_FOR_SPLASH = "wait_for_splash";
    private static final String SPLASH_TITLE_KEY = "splash_title_key";
    private static final String SPLASH_SUB_TITLE_KEY = "splash_sub_title_key";
    /**
     * Set true once the logo request has either succeeded or failed, so areAssetsLoaded stops
     * waiting for the logo even if it never arrives.
     */
    private static final String SPLASH_LOGO_IMAGE_CALLBACK_KEY = "splash_logo_image_callback_key";
    private static final String SPLASH_AUDIO_ON = "splash_audio_on";
    /**
     * Sponsor counterpart of the logo callback key, set on both success and failure.
     */
    private static final String SPLASH_SPONSOR_IMAGE_CALLBACK_KEY = "splash_sponsor_image_callback_key";
    /**
     * Bundle key that carries mTimerCount across recreation.
     */
    private static final String EXTRA_TIMER_COUNT = "extra_timer_count";
    /**
     * Together with TIMER_LENGTH this sets the minimum wait: 3 ticks × 1000 ms gives about three
     * seconds before checkConfigReady runs.
     */
    private static final int MAX_TIMER_COUNT = 3;
    private static final int TIMER_LENGTH = 1000;  // in milliseconds
    /**
     * Kept in fields because Picasso holds only a weak reference to a Target, so a local one could
     * be collected before its callback.
     */
    private Target mSplashSponsorFileTarget;
    private Target mSplashLogoFileTarget;
    /**
     * Set when the tick count reaches MAX_TIMER_COUNT. It is not saved in the bundle, so after
     * recreation a restored count of 3 needs one more tick (count 4) to set it again.
     */
    private boolean mTimerComplete = false;
    /**
     * Set in onPause so a pending tick does nothing and the chain stops; onResume clears it and
     * posts a fresh tick.
     */
    boolean mTimerShouldNotRun = false;
    private int mTimerCount = 0;
    /**
     * Set only by the video completion listener, and unboxed in validateSplashScreen, so it must
     * start non-null as here.
     */
    Boolean mVideoComplete = false;
    RelativeLayout mSplashContentContainerView;
    private Handler mHandler = new Handler();
    private String mExtraSportCode = null;
    private String mExtraSection = null;
    /**
     * Set when the config metadata has no usable URL for that image; areAssetsLoaded then treats
     * the image as ready without its callback key.
     */
    Boolean mSplashLogoImageUrlMetadataIsMissing;
    Boolean mSplashSponsorImageUrlMetadataIsMissing;
    ProgressBar mLoadingSpinner;
    TextView mHashTag;
    private ImageView mSplashSponsorImageView;
    private ImageView mSplashLogoImageView;
    private String mSplashLogoImageUrl;
    private String mSplashSponsorImageUrl;
    /**
     * Set true by a Target on a successful download; setSplash*Image then stops requesting that
     * image.
     */
    Boolean mSplashLogoImageHasLoaded;
    Boolean mSplashSponsorImageHasLoaded;

    @Override
    public String getAccountName() { return getString(R.string.splash_account_name); }

    @Override
    public String getAccountType() { return getString(R.string.account_type); }

    @Override
    public long getConfigPollFrequency() {
        return getResources().getInteger(R.integer.poll_frequency);
    }

    @Override
    public String getConfigUrl() {
        return ((GamedayApplication) getApplication()).getConfigUrl();
    }
    @Override
    public String getContentAuthority() {
        return getString(R.string.content_authority);
    }
    /**
     * Arriving config starts its own validateSplashScreen loop, running beside the timer path.
     */
    @Override
    public void onConfigDataReady() {
        validateSplashScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the count keeps rotation from restarting the wait: a saved count of 2 needs
        // only one more tick.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_TIMER_COUNT)) {
            mTimerCount = savedInstanceState.getInt(EXTRA_TIMER_COUNT);
        }
        setContentView(R.layout.activity_splash);
        mSplashContentContainerView = (RelativeLayout) findViewById(R.id.splash_content_container_view);
        // Hidden until the video is prepared, when onPrepared reveals and animates it.
        mSplashContentContainerView.setVisibility(View.INVISIBLE);
        mHashTag = (TextView) findViewById(R.id.splash_hashtag);
        mLoadingSpinner = (ProgressBar) findViewById(R.id.splash_spinner);
        mSplashSponsorImageView = (ImageView) findViewById(R.id.splash_sponsor_image);
        mSplashLogoImageView = (ImageView) findViewById(R.id.splash_logo_image);
        // The boxed flags are set before any code unboxes them in areAssetsLoaded,
        // validateSplashScreen or setSplash*Image.
        mSplashSponsorImageHasLoaded = false;
        mSplashLogoImageHasLoaded = false;
        mSplashSponsorImageUrlMetadataIsMissing = false;
        mSplashLogoImageUrlMetadataIsMissing = false;

        mSplashSponsorFileTarget = new Target() {
            private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // Flagged at once on the main thread; the callback key and the file follow
                // asynchronously.
                mSplashSponsorImageHasLoaded = true;
                // On the first launch the save runs without delay on a worker thread so the asset
                // poll can move on; later launches run the same save on the main thread after one
                // second.
                if (preferences.getBoolean(WAIT_FOR_SPLASH, true)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback key is committed before the PNG is written;
                            // playSplashVideo only shows an image whose file already exists.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(SPLASH_SPONSOR_IMAGE_CALLBACK_KEY, true).commit();
                            // Fixed path in app-specific external storage, read back by
                            // areAssetsLoaded and playSplashVideo. An existing file is truncated
                            // and overwritten by the stream.
                            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_sponsor.png");
                            try {
                                file.createNewFile();
                                FileOutputStream ostream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 75, ostream);
                                ostream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(SPLASH_SPONSOR_IMAGE_CALLBACK_KEY, true).commit();
                            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_sponsor.png");
                            try {
                                file.createNewFile();
                                FileOutputStream ostream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 75, ostream);
                                ostream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, TIMER_LENGTH);
                }
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Failure still records the callback so the asset poll can finish. The loaded flag
                // stays false, so later passes request the image again.
                preferences.edit().putBoolean(SPLASH_SPONSOR_IMAGE_CALLBACK_KEY, true).commit();
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // do nothing
            }
        };

        // Mirrors the sponsor target with the logo flag, logo preference key and splash_logo.png.
        mSplashLogoFileTarget = new Target() {
            private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                mSplashLogoImageHasLoaded = true;
                if (preferences.getBoolean(WAIT_FOR_SPLASH, true)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(SPLASH_LOGO_IMAGE_CALLBACK_KEY, true).commit();
                            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_logo.png");
                            try {
                                file.createNewFile();
                                FileOutputStream ostream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 75, ostream);
                                ostream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(SPLASH_LOGO_IMAGE_CALLBACK_KEY, true).commit();
                            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_logo.png");
                            try {
                                file.createNewFile();
                                FileOutputStream ostream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 75, ostream);
                                ostream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, TIMER_LENGTH);
                }
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                preferences.edit().putBoolean(SPLASH_LOGO_IMAGE_CALLBACK_KEY, true).commit();
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // do nothing
            }
        };
    }

    /**
     * Polls once a second on the main thread. Each pass re-requests any image whose file is
     * missing or whose download has not succeeded, fills in the title from config if none is
     * stored, then either starts the video and validation or schedules itself again.
     */
    final void areAssetsLoaded() {
        final SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        final File sponsorImageFile = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_sponsor.png");
        final File logoImageFile = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_logo.png");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null test guards the unboxing in the third test.
                if ((!sponsorImageFile.exists()) || (mSplashSponsorImageHasLoaded == null) || (!mSplashSponsorImageHasLoaded)) {
                    setSplashSponsorImage();
                }
                if ((!logoImageFile.exists()) || (mSplashLogoImageHasLoaded == null) || (!mSplashLogoImageHasLoaded)) {
                    setSplashLogoImage();
                }
                // setSplashText stores a single space when the metadata has no title, and
                // TextUtils.isEmpty checks only length, so that space still lets the readiness
                // check below pass.
                if (TextUtils.isEmpty(defaultSharedPreferences.getString(SPLASH_TITLE_KEY, ""))) {
                    setSplashText();
                }

                // Each image counts as ready if its URL is absent from metadata or its callback
                // key is true; for example, no sponsor URL plus a failed logo download still
                // satisfies both.
                if (!TextUtils.isEmpty(defaultSharedPreferences.getString(SPLASH_TITLE_KEY, ""))
                        && (mSplashSponsorImageUrlMetadataIsMissing || defaultSharedPreferences.getBoolean(SPLASH_SPONSOR_IMAGE_CALLBACK_KEY, false))
                        && (mSplashLogoImageUrlMetadataIsMissing || defaultSharedPreferences.getBoolean(SPLASH_LOGO_IMAGE_CALLBACK_KEY, false))){
                    // The video starts first because validateSplashScreen can only hand off after
                    // the completion listener sets mVideoComplete.
                    playSplashVideo();
                    validateSplashScreen();
                } else {
                    areAssetsLoaded();
                }
            }
        }, TIMER_LENGTH);
    }

    /**
     * After the timer, the first launch waits on assets, which then start the video and
     * validation; later launches already started the video in onResume and go straight to
     * validation.
     */
    private void checkConfigReady() {
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(WAIT_FOR_SPLASH, true)) {
            areAssetsLoaded();
        } else {
            validateSplashScreen();
        }
    }

    /**
     * Views are filled from stored preferences and saved files rather than from config, so later
     * launches show the earlier text and images before config is in memory.
     */
    final void playSplashVideo() {
        TextView splashTitle = (TextView) findViewById(R.id.splash_title);
        TextView splashSubTitle = (TextView) findViewById(R.id.splash_sub_title);
        final SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // A blank stored value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(defaultSharedPreferences.getString(SPLASH_TITLE_KEY, ""))) {
            splashTitle.setText(defaultSharedPreferences.getString(SPLASH_TITLE_KEY, ""));
        }
        if (!TextUtils.isEmpty(defaultSharedPreferences.getString(SPLASH_SUB_TITLE_KEY, ""))) {
            splashSubTitle.setText(defaultSharedPreferences.getString(SPLASH_SUB_TITLE_KEY, ""));
        }
        File sponsorImageFile = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_sponsor.png");
        if (sponsorImageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(sponsorImageFile.getAbsolutePath());
            mSplashSponsorImageView.setImageBitmap(myBitmap);
        }
        File logoImageFile = new File(getApplicationContext().getExternalFilesDir(null) + "/splash_logo.png");
        if (logoImageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(logoImageFile.getAbsolutePath());
            mSplashLogoImageView.setImageBitmap(myBitmap);
        }
        View overlay = findViewById(R.id.splash_overlay);
        overlay.setBackgroundColor(getResources().getColor(R.color.app_background_splash));
        // The overlay tints the video with the splash background colour at 80% opacity.
        overlay.setAlpha(0.8f);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        final SplashVideoView videoView = (SplashVideoView) findViewById(R.id.splash_video_view);
        videoView.setVisibility(View.VISIBLE);
        // The video is a bundled raw resource addressed through an android.resource URI built from
        // the package name and resource id.
        String uriPath = "android.resource://" + getPackageName() + "/"
                + R.raw.generic_splash_placeholder;
        Uri uri = Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Audio plays only when SPLASH_AUDIO_ON exists and is true; an absent key and a
                // false value both mute. Nothing in this class writes that key.
                if (!sharedPreferences.contains(SPLASH_AUDIO_ON)) {
                    mp.setVolume(0, 0);
                } else if (sharedPreferences.getBoolean(SPLASH_AUDIO_ON, true)) {
                    mp.setVolume(1, 1);
                } else {
                    mp.setVolume(0, 0);
                }
                mLoadingSpinner.setVisibility(View.INVISIBLE);
                // The first launch clears the flag here, so every later path treats the splash as
                // seen, and reveals the content after 700 ms with the entrance animation; later
                // launches show it at once.
                if (sharedPreferences.getBoolean(WAIT_FOR_SPLASH, true)) {
                    sharedPreferences.edit().putBoolean(WAIT_FOR_SPLASH, false).commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSplashContentContainerView.setVisibility(View.VISIBLE);
                            mSplashContentContainerView.startAnimation(AnimationUtils
                                    .loadAnimation(SplashActivity.this,
                                            R.anim.splash_loading_animation));
                        }
                    }, 700);
                } else {
                    mSplashContentContainerView.setVisibility(View.VISIBLE);
                }

                // Timeline from prepare: content appears at 0 or 700 ms, the fade starts at 3000
                // ms and hides the content when it ends, and the hashtag animates in at 3500 ms.
                final AnimationUtils animationUtils = new AnimationUtils();
                final Animation fadeAnimation = animationUtils.loadAnimation(SplashActivity.this, R.anim.splash_fade_animation);
                fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSplashContentContainerView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSplashContentContainerView.startAnimation(fadeAnimation);
                    }
                }, 3000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String hashtag = "";
                        // App state, config and metadata are each null-checked; any null or a
                        // missing key leaves the hashtag empty, and the view is still shown.
                        if (((GamedayApplication) getApplication()).getAppState() != null && ((GamedayApplication) getApplication()).getAppState().getAppConfig() != null && ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata() != null) {
                            if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().containsKey("twitterHashTag")) {
                                hashtag = ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("twitterHashTag").toString();
                            }
                        }
                        mHashTag.setText(hashtag);
                        mHashTag.setVisibility(View.VISIBLE);
                        mHashTag.startAnimation(AnimationUtils.loadAnimation(
                                SplashActivity.this,
                                R.anim.splash_loading_animation));
                    }
                }, 3500);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is one of the three conditions validateSplashScreen needs; the
                // spinner returns while config or the timer is still pending.
                mVideoComplete = true;
                mLoadingSpinner.setVisibility(View.VISIBLE);
            }
        });
        videoView.start();
    }

    private void runTimer() {
        // Ticks go through the shared mHandler; a tick already posted before onPause still fires
        // but skips updateTimer, which ends the chain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mTimerShouldNotRun) {
                    updateTimer();
                }
            }
        }, TIMER_LENGTH);
    }

    /**
     * Reads the bypass flag, false when the key is absent.
     */
    private boolean shouldBypassIntro() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(KEY_PREFERENCE_BYPASS_SPLASH_VIDEO, false);
    }

    /**
     * From a count of 0, ticks 1 and 2 reschedule; tick 3 reaches MAX_TIMER_COUNT, marks the timer
     * complete and calls checkConfigReady, ending the chain.
     */
    final void updateTimer() {
        mTimerCount++;
        if (mTimerCount >= MAX_TIMER_COUNT) {
            mTimerComplete = true;
            checkConfigReady();
        } else {
            runTimer();
        }
    }

    /**
     * Each pass refreshes the text and images from config, then either opens MainActivity or
     * retries in 1000 ms.
     */
    final void validateSplashScreen() {
        // Each caller starts its own retry loop; once one has handed on, the others end here.
        if (isFinishing()) {
            return;
        }
        // While the loop runs, these calls also re-request any image not yet downloaded, once per
        // pass.
        setSplashText();
        setSplashSponsorImage();
        setSplashLogoImage();
        // All three must hold. Since mVideoComplete is set only on completion, the handoff always
        // waits for the whole video.
        if (hasConfigInMemory() && mTimerComplete && mVideoComplete) {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);

            // Sport and section values captured by onNewIntent are forwarded only when non-empty.
            if (!TextUtils.isEmpty(mExtraSportCode)) {
                i.putExtra("extra_selected_sport", mExtraSportCode);
            }
            if (!TextUtils.isEmpty(mExtraSection)) {
                i.putExtra("extra_selected_section", mExtraSection);
            }
            startActivity(i);
            // finish makes isFinishing true, which ends the other validation loops on their next
            // pass.
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    validateSplashScreen();
                }
            }, 1000);
        }
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return false;
    }

    public void resetShouldBypassIntroPreference() {
        // Writes false to the bypass flag with a synchronous commit.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(KEY_PREFERENCE_BYPASS_SPLASH_VIDEO, false).commit();
    }

    @Override
    public void onStatDataReady() {

    }
    @Override
    public void sportsAndSectionsLoaded() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // onResume also passes the launch intent here. Only keys that are present overwrite the
        // fields, so an intent without them keeps earlier values.
        super.onNewIntent(intent);
        if (intent.hasExtra("extra_selected_sport")) {
            mExtraSportCode = intent.getStringExtra("extra_selected_sport");
        }
        if (intent.hasExtra("extra_selected_section")) {
            mExtraSection = intent.getStringExtra("extra_selected_section");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tick chain; the asset and validation loops keep running.
        mTimerShouldNotRun = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onNewIntent(getIntent());
        mTimerShouldNotRun = false;
        // If the timer already finished, for example when resuming after the third tick, go
        // straight to checkConfigReady; otherwise tick on from the current count.
        if (mTimerComplete) {
            checkConfigReady();
        } else {
            runTimer();
        }
        // Once the first launch has cleared WAIT_FOR_SPLASH, every resume starts the video from
        // here.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(WAIT_FOR_SPLASH, true)) {
            playSplashVideo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tick count is saved; the other flags start fresh on recreation.
        outState.putInt(EXTRA_TIMER_COUNT, mTimerCount);
    }

    /**
     * Copies the title and subtitle from config metadata into preferences, doing nothing until
     * hasConfigInMemory. A non-empty value is stored as is, a missing key stores a single space,
     * and a present but empty string matches neither branch and leaves the stored value unchanged.
     */
    void setSplashText() {
        if (hasConfigInMemory()){
            final SharedPreferences defaultSharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashTitle") != null && !TextUtils.isEmpty((String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashTitle"))) {
                defaultSharedPreferences.edit().putString(SPLASH_TITLE_KEY, (String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashTitle")).commit();
            } else if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata() != null && ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashTitle") == null) {
                defaultSharedPreferences.edit().putString(SPLASH_TITLE_KEY, " ").commit();
            }
            if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSubTitle") != null && !TextUtils.isEmpty((String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSubTitle"))) {
                defaultSharedPreferences.edit().putString(SPLASH_SUB_TITLE_KEY, (String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSubTitle")).commit();
            } else if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata() != null && ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSubTitle") == null) {
                defaultSharedPreferences.edit().putString(SPLASH_SUB_TITLE_KEY, " ").commit();
            }
        }
    }

    /**
     * Reads the sponsor URL from metadata, or marks it missing, then requests the image until a
     * download succeeds. If the URL is missing, the URL field keeps its earlier value (null at
     * first), and that value is still passed on.
     */
    void setSplashSponsorImage() {
        if (hasConfigInMemory()) {
            if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSponsorImage") != null && !TextUtils.isEmpty((String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSponsorImage"))) {
                mSplashSponsorImageUrl = (String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashSponsorImage");
            } else {
                mSplashSponsorImageUrlMetadataIsMissing = true;
            }
            if (!mSplashSponsorImageHasLoaded) {
                // The raw URL goes through a throwaway Feed so that the config manager's
                // getPopulatedFeedUrl gives the URL actually loaded.
                Feed temp = new Feed();
                temp.setUrl(mSplashSponsorImageUrl);
                String feedUrl = ((GamedayApplication) getApplication()).getAppState().getAppConfigManager().getPopulatedFeedUrl(temp);
                // The bitmap goes to mSplashSponsorFileTarget, which saves it to disk; the view is
                // set later from that file by playSplashVideo.
                Picasso.with(this)
                        .load(feedUrl)
                        .priority(Picasso.Priority.HIGH)
                        .into(mSplashSponsorFileTarget);
            }
        }
    }
    /**
     * Logo counterpart of setSplashSponsorImage, using the splashLogoImage key, the logo flags and
     * mSplashLogoFileTarget.
     */
    void setSplashLogoImage() {
        if (hasConfigInMemory()) {
            if (((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashLogoImage") != null && !TextUtils.isEmpty((String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashLogoImage"))) {
                mSplashLogoImageUrl = (String) ((GamedayApplication) getApplication()).getAppState().getAppConfig().getMetadata().get("splashLogoImage");
            } else {
                mSplashLogoImageUrlMetadataIsMissing = true;
            }
            if (!mSplashLogoImageHasLoaded) {
                Feed temp = new Feed();
                temp.setUrl(mSplashLogoImageUrl);
                String feedUrl = ((GamedayApplication) getApplication()).getAppState().getAppConfigManager().getPopulatedFeedUrl(temp);
                Picasso.with(this)
                        .load(feedUrl)
                        .priority(Picasso.Priority.HIGH)
                        .into(mSplashLogoFileTarget);
            }
        }
    }
}
