package com.elvaria.android.media.ooyala;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ooyala.android.EmbedTokenGenerator;
import com.ooyala.android.EmbedTokenGeneratorCallback;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.item.Stream;
import com.ooyala.android.ui.AbstractOoyalaPlayerLayoutController;
import com.ooyala.android.ui.OoyalaPlayerLayoutController;
import com.elvaria.core.R;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Ooyala Video Activity.
 * <p/>
 * This is to be used as a completely standalone way of playing Ooyala video
 * or a plain video url. It is set up using an {@link Intent} such that:
 * <p/>
 * <pre>
 * Intent ooyalaVideo = OoyalaVideoActivity.getIntent(activity, asset, pcode,
 * domain);
 * startActivityForResult(ooyalaVideo, requestCode);
 * </pre>
 * <p/>
 * This standalone activity is a rough wrapper around the Ooyala Android SDK.
 */
public class OoyalaVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        EmbedTokenGenerator, Observer {

    /**
     * Intent Extra Key For Ooyala Ad Set Code
     */
    public static final String EXTRA_AD_SET_CODE = "extra_ad_set_code";
    /**
     * Intent Extra Key For OoyalaAssetId Playback
     */
    public static final String EXTRA_ASSET_ID = "extra_asset_id";
    public static final String EXTRA_AD_TAG_PARAMETERS = "extra_ad_tag_parameters";
    public static final String EXTRA_URL = "extra_url";
    /**
     * Intent Extra Key For OoyalaDomain
     */
    public static final String EXTRA_DOMAIN = "extra_domain";
    public static final String EXTRA_IS_SECURE = "extra_is_secure";
    /**
     * Intent Extra Key For OoyalaPCode
     */
    public static final String EXTRA_P_CODE = "extra_p_code";
    private String mAdSetCode;
    private String mAssetId;
    private String mOoyalaPlayerToken;
    private String mPCode;
    private String mUrl;
    protected HashMap<String, String> mOoyalaAdTagParamters;
    private boolean mIsSecure;

    /*
     * Ooyala Players
     */
    protected OoyalaPlayerLayout mOoyalaPlayerLayout;
    protected OoyalaPlayer mOoyalaPlayer;
    protected AbstractOoyalaPlayerLayoutController mOoyalaPlayerController;
    protected OoyalaIMAManager mOoyalaImaManager;
    protected OoyalaVideoControls mOoyalaControls;
    /*
     * Standard Players
     */
    protected SLVideoControls mStandardControls;
    protected FrameLayout mStandardControlsWrapper;
    protected VideoView mStandardVideoView;
    /*
     * Ooyala Data
     */
    private PlayerDomain mDomain;

    /**
     * Gets the intent.
     *
     * @param context         the context
     * @param assetIdentifier the asset identifier
     * @param pCode           the p code
     * @param domain          the domain
     * @return the intent
     */
    public static Intent getIntent(Context context, String assetIdentifier,
                                   String pCode, String domain) {

        return getIntent(context, assetIdentifier, pCode, domain, null);
    }

    /**
     * Gets the intent.
     *
     * @param context         the context
     * @param assetIdentifier the asset identifier
     * @param pCode           the p code
     * @param domain          the domain
     * @param adCode          the ad code
     * @return the intent
     */
    public static Intent getIntent(Context context, String assetIdentifier,
                                   String pCode, String domain, String adCode) {

        return getIntent(context, OoyalaVideoActivity.class, assetIdentifier, pCode,
                domain, adCode, false);
    }

    /**
     * Gets the intent.
     *
     * @param context         the context
     * @param cls             the class
     * @param assetIdentifier the asset identifier
     * @param pCode           the p code
     * @param domain          the domain
     * @return the intent
     */
    public static Intent getIntent(Context context, Class cls, String assetIdentifier, String pCode, String domain) {

        return getIntent(context, cls, assetIdentifier, pCode, domain, null);

    }

    /**
     * Gets the intent.
     *
     * @param context         the context
     * @param cls             the class
     * @param assetIdentifier the asset identifier
     * @param pCode           the p code
     * @param domain          the domain
     * @param adCode          the ad code
     * @return the intent
     */
    public static Intent getIntent(Context context, Class cls, String assetIdentifier, String pCode, String domain, String adCode) {

        return getIntent(context, cls, assetIdentifier, pCode, domain, adCode, false);

    }

    /**
     * Gets the intent.
     *
     * @param context         the context
     * @param cls             the class
     * @param assetIdentifier the asset identifier
     * @param pCode           the p code
     * @param domain          the domain
     * @param adCode          the ad code
     * @param isSecure        whether playback needs authorization first
     * @return the intent
     */
    public static Intent getIntent(Context context, Class cls, String assetIdentifier, String pCode, String domain, String adCode, boolean isSecure) {

        return getIntent(context, cls, assetIdentifier, pCode, domain, adCode, isSecure, null, null);

    }

    /**
     * Every overload ends here. Null arguments are still stored as extras, so onCreate's hasExtra
     * checks pass and the fields become null.
     */
    public static Intent getIntent(Context context, Class cls, String assetIdentifier, String pCode, String domain, String adCode, boolean isSecure, HashMap<String, String> adParams, String externalUrl) {

        Intent intent = new Intent(context.getApplicationContext(), cls);
        intent.putExtra(EXTRA_ASSET_ID, assetIdentifier);
        intent.putExtra(EXTRA_IS_SECURE, isSecure);
        intent.putExtra(EXTRA_P_CODE, pCode);
        intent.putExtra(EXTRA_DOMAIN, domain);
        intent.putExtra(EXTRA_AD_SET_CODE, adCode);
        intent.putExtra(EXTRA_URL, externalUrl);

        // The ad parameters extra is left out when null, so onCreate leaves mOoyalaAdTagParamters
        // null and no ad tag parameters are applied.
        if (adParams != null) {
            intent.putExtra(EXTRA_AD_TAG_PARAMETERS, adParams);
        }

        return intent;
    }

    public static Intent getStandardIntent(Context applicationContext, Class activity, String url) {
        // A null asset id makes isOoyalaVideo() false, so this intent always selects the standard
        // VideoView player and layout.
        return getIntent(applicationContext, activity, null, null, null, null, false, null, url);
    }

    public static Intent getStandardIntent(Context applicationContext, Class activity, String url, boolean isSecure) {

        // Create intent for the standard player
        Intent videoIntent = getIntent(applicationContext, activity, null, null, null, null, isSecure, null, url);
        return videoIntent;

    }

    /**
     * Shows the generic error dialog.
     */
    private void showGenericError() {

        // create the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the OK button is the only way out, and it always closes the activity.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_media_dialog_alert);
        builder.setTitle(R.string.text_media_error_title);
        builder.setMessage(R.string.text_media_error_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                OoyalaVideoActivity.this.finish();
            }

        });

        // show the modal dialog
        builder.create().show();
    }

    /**
     * Called instead of initializePlayer() when the secure extra is true. This version only
     * finishes, so secure content never plays unless the method is overridden.
     */
    protected void authorizeApplication() {

        finish();

    }

    /**
     * Gets the ad code.
     *
     * @return the ad code
     */
    public String getAdSetCode() {

        return mAdSetCode;
    }

    /**
     * Gets the asset identifier.
     *
     * @return the asset identifier
     */
    public String getAssetId() {

        return mAssetId;
    }

    /**
     * Gets the domain.
     *
     * @return the domain
     */
    public String getDomain() {

        // Requires a domain. mDomain stays null when the domain extra is absent or null.
        return mDomain.toString();
    }

    public String getOoyalaPlayerToken() {
        return mOoyalaPlayerToken;
    }

    /**
     * Gets the p code.
     *
     * @return the p code
     */
    public String getPCode() {

        return mPCode;
    }

    protected int getPlayerLayoutId() {

        // Keyed on the same test as initializePlayer(). Both layouts must hold R.id.player, cast
        // to OoyalaPlayerLayout or to VideoView.
        return !isOoyalaVideo() ? R.layout.activity_standard_video_player : R.layout.activity_ooyala_video_player;
    }

    @Override
    public void getTokenForEmbedCodes(List<String> args, EmbedTokenGeneratorCallback callback) {
        // The embed codes are ignored. The callback always gets the token last given to
        // setOoyalaPlayerToken, or null if none was set.
        callback.setEmbedToken(mOoyalaPlayerToken);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Initialize ooyala player.
     */
    protected void initializeOoyalaPlayer() {

            /*
             * Setup Player Layout
			 */
        mOoyalaPlayerLayout = (OoyalaPlayerLayout) findViewById(R.id.player);

            /*
             * Setup Player
			 */
        mOoyalaPlayer = new OoyalaPlayer(mPCode, mDomain);

            /*
             * Setup Player Layout Controller
			 */
        mOoyalaPlayerController = new OoyalaPlayerLayoutController(mOoyalaPlayerLayout, mOoyalaPlayer, OoyalaPlayerLayoutController.DefaultControlStyle.NONE);
        mOoyalaPlayer.setLayoutController(mOoyalaPlayerController);

            /*
             * Setup IMA Manager
			 */
        mOoyalaImaManager = new OoyalaIMAManager(mOoyalaPlayer);
        final ViewGroup companionRef = (ViewGroup) findViewById(R.id.companionFrame);
        // this is ad space size
        mOoyalaImaManager.addCompanionSlot(companionRef, 300, 50);
        if (mOoyalaAdTagParamters != null) {
            mOoyalaImaManager.setAdTagParameters(mOoyalaAdTagParamters);
        }

            /*
             * Setup Controls On The Player
			 */
        mOoyalaControls = new OoyalaVideoControls(mOoyalaPlayer, mOoyalaPlayerLayout);
        mOoyalaPlayerController.setControls(mOoyalaControls);
        mOoyalaPlayerLayout.setLayoutController(mOoyalaPlayerController);

            /*
			 * Apply Player Showing Events
			 */
        mOoyalaPlayerController.getLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mOoyalaPlayer is set to null in onDestroy, so a late click does nothing.
                if (mOoyalaPlayer != null && mOoyalaPlayerController.getControls() != null) {
                    try {

                        OoyalaVideoControls mainControls = (OoyalaVideoControls) mOoyalaPlayerController.getControls();
                        mainControls.toggleVisibility();

                    } catch (RuntimeException e) {
                        // ignore failures while toggling the controls
                    }
                }
            }
        });

        OoyalaPlayer.enableHLS = true;

            /*
             * Setup Player Content By Streams
			 */
        // set the content asset id
        boolean playerConfigured = false;
        // A null or empty ad set code plays the asset without an ad set.
        if (TextUtils.isEmpty(mAdSetCode)) {

            playerConfigured = mOoyalaPlayer.setEmbedCode(mAssetId);

        } else {

            playerConfigured = mOoyalaPlayer.setEmbedCodeWithAdSetCode(mAssetId, mAdSetCode);

        }

        // Only a configured player is observed and started. Otherwise update() never receives
        // "error" or "playCompleted" from it.
        if (playerConfigured) {

                /*
                 * Observe Player State Changes And Others Update Methods
				 */
            mOoyalaPlayer.addObserver(this);

                /*
                 * Start Player
				 */
            mOoyalaPlayer.play();

            // Shown right after play(), because the controls hide themselves when they are built.
            if (mOoyalaPlayerController != null && mOoyalaPlayerController.getControls() != null)
                mOoyalaPlayerController.getControls().show();

        }
    }

    protected void initializePlayer() {

        if (!isOoyalaVideo()) {

            initializeStandardPlayer();

        } else {

            initializeOoyalaPlayer();
        }

    }

    protected void initializeStandardPlayer() {

            /*
            * Setup Player
			 */
        mStandardVideoView = (VideoView) findViewById(R.id.player);

            /*
			 * Setup Controls Wrapper For Later Usage
			 */
        mStandardControlsWrapper = (FrameLayout) findViewById(R.id.controllerAnchor);

            /*
			 * Setup Player Controls
			 */
        mStandardControls = new SLVideoControls(this);
        mStandardControls.setMediaPlayer(mStandardVideoView);
        mStandardControls.setAnchorView(mStandardControlsWrapper);
        mStandardControls.setIsLive(true);

            /*
             * Setup Player Content By Streams
			 */
        Uri uri = Uri.parse(mUrl);
        mStandardVideoView.setVideoURI(uri);
        mStandardVideoView.requestFocus();
        // Calling start() before preparation only records the target state. VideoView begins
        // playback once prepared. The listeners below are attached in the same pass, before any
        // callback can run.
        mStandardVideoView.start();

            /*
             * Setup Player Events
			 */
        mStandardVideoView.setOnCompletionListener(this);
        mStandardVideoView.setOnPreparedListener(this);
        mStandardVideoView.setOnErrorListener(this);

    }

    /**
     * Checks if it is ooyala video.
     *
     * @return true, if is ooyala video
     */
    protected boolean isOoyalaVideo() {

        return !TextUtils.isEmpty(mAssetId);

    }

    /**
     * Completion of a standard video leaves the activity open. An Ooyala video finishes it through
     * "playCompleted" in update().
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // continue forward normally
        super.onCreate(savedInstanceState);

        // configure window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, which is called further down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // read intent and get asset identifier from the created activity
        {

            // Setup Intent
            Intent intent = getIntent();
            if (intent != null) {

                if (intent.hasExtra(EXTRA_ASSET_ID))
                    mAssetId = intent.getStringExtra(EXTRA_ASSET_ID);

                if (intent.hasExtra(EXTRA_P_CODE))
                    mPCode = intent.getStringExtra(EXTRA_P_CODE);

                // A null domain string is skipped, leaving mDomain null.
                if (intent.hasExtra(EXTRA_DOMAIN))
                    if (intent.getStringExtra(EXTRA_DOMAIN) != null)
                        mDomain = new PlayerDomain(intent.getStringExtra(EXTRA_DOMAIN));

                if (intent.hasExtra(EXTRA_AD_SET_CODE))
                    mAdSetCode = intent.getStringExtra(EXTRA_AD_SET_CODE);

                if (intent.hasExtra(EXTRA_IS_SECURE))
                    mIsSecure = intent.getBooleanExtra(EXTRA_IS_SECURE, false);

                if (intent.hasExtra(EXTRA_AD_TAG_PARAMETERS))
                    mOoyalaAdTagParamters = (HashMap<String, String>) intent.getExtras().getSerializable(EXTRA_AD_TAG_PARAMETERS);

                if (intent.hasExtra(EXTRA_URL))
                    mUrl = intent.getStringExtra(EXTRA_URL);
            }
        }

        // They must give us either an asset id or a url
        if (!TextUtils.isEmpty(mAssetId) || !TextUtils.isEmpty(mUrl)) {

            // Register the custom stream selector
            Stream.setStreamSelector(new SLStreamSelector());

            // Setup Layout
            this.setContentView(this.getPlayerLayoutId());

            // start playback, or authorize first for secure content
            if (!mIsSecure) {
                initializePlayer();
            } else {
                authorizeApplication();
            }

        } else {

            // they gave us neither an asset id nor a url, fail gracefully.
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

            /*
             * Unregister Ooyala Player If Needed
			 */
        if (mOoyalaPlayer != null) {
            // Detach first so the destroyed activity gets no further player callbacks.
            mOoyalaPlayer.deleteObserver(this);
        }

            /*
             * Unregister Standard Videoview If Needed
			 */
        if (mStandardVideoView != null) {

            mStandardVideoView.stopPlayback();
            // VideoView.setOnInfoListener exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                mStandardVideoView.setOnInfoListener(null);
            }
            mStandardVideoView.setOnPreparedListener(null);
            mStandardVideoView.setOnErrorListener(null);
            mStandardVideoView.setOnCompletionListener(null);
        }

        // Cleared so that onPause, onRestart, onStop and the click handler skip players that are
        // already released.
        mOoyalaPlayer = null;
        mStandardVideoView = null;

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extraErrorCode) {

        this.showGenericError();

        // Returning true marks the error as handled. VideoView then shows no dialog of its own and
        // does not call onCompletion.
        return true;
    }

    @Override
    protected void onPause() {

        // Pausing is undone only in onRestart, after a stop. A pause without a stop leaves
        // playback paused, because onResume is not overridden.
        super.onPause();

        // pause ooyala player
        if (mOoyalaPlayer != null) {
            mOoyalaPlayer.pause();
        }

        // pause standard player
        if (mStandardVideoView != null) {
            mStandardVideoView.pause();
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // resume ooyala player
        if (mOoyalaPlayer != null) {
            // Pairs with the suspend in onStop.
            mOoyalaPlayer.resume();
        }

        // resume standard player
        if (mStandardVideoView != null) {
            mStandardVideoView.resume();
        }

    }

    @Override
    protected void onStop() {

        super.onStop();

        // suspend ooyala player
        if (mOoyalaPlayer != null) {
            mOoyalaPlayer.suspend();
        }

        // suspend standard player
        if (mStandardVideoView != null) {
            mStandardVideoView.suspend();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If standard video controls are available, handle touch
        if (mStandardControls != null) {

            // Shows Video Controls
            // Note: While touching the screen, this will update the state of
            // the controls to visible.
            mStandardControls.show();

        }

        // Returns false, so the touch is not consumed; showing the controls is a side effect only.
        return false;
    }

    /**
     * Sets the ad code.
     *
     * @param adCode the new ad code
     */
    public void setAdSetCode(String adCode) {

        this.mAdSetCode = adCode;
    }

    /**
     * Sets the asset id.
     *
     * @param assetId the new asset id
     */
    public void setAssetId(String assetId) {

        this.mAssetId = assetId;
    }

    /**
     * Sets the domain.
     *
     * @param domain the new domain
     */
    public void setDomain(String domain) {

        // Unlike onCreate, this does not check for null.
        this.mDomain = new PlayerDomain(domain);
    }

    public void setOoyalaPlayerToken(String ooyalaPlayerToken) {
        this.mOoyalaPlayerToken = ooyalaPlayerToken;
    }

    /**
     * Sets the p code.
     *
     * @param pCode the new p code
     */
    public void setPCode(String pCode) {

        this.mPCode = pCode;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void update(Observable observer, Object data) {

        // if was an ooyala video sdk broadcast handle it
        if (data != null) {

            // Other notifications from the player are ignored. "error" shows the modal dialog,
            // whose OK button finishes the activity.
            if (data.equals("error"))
                this.showGenericError();
            else if (data.equals("playCompleted"))
                this.finish();
        }
    }

}
