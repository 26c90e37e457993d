/*
 * Binds list rows for a media screen whose items are either schedule events or single media items:
 * getView picks a layout per item, fills names, dates and thumbnails, rebuilds an ad slot, chooses
 * a section header and sets the audio and video controls. Thumbnails load through Picasso with
 * callback objects that store the source that worked in mLiveMediaThumbnailUrls under the asset
 * uid, so later binds of that uid go straight to the cached source; failures walk
 * loadGenericThumbnail through attempts 1, 2 and 3. Playback state is shared with the host
 * MainActivity through its public fields (mPlayer, mPlayingUid, mPlayingView and others), which
 * playVideoInline and playLiveLivestreamVideo rewrite and getView reads. The audio look of each
 * row depends on setPlayingAudioId, setAudioState and setHeaderType having been called before the
 * list is redrawn.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.ui.OoyalaPlayerLayoutController;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.android.gameday.utils.AdUtil;
import com.elvaria.android.gameday.utils.HeaderType;
import com.elvaria.android.gameday.view.AudioStatusView;
import com.elvaria.android.gameday.view.AudioStatusView.Icon;
import com.elvaria.android.media.livestream.LiveStreamPlayerActivity;
import com.elvaria.android.media.ooyala.OoyalaVideoActivity;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.AudioServiceFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaType;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Participant;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.squareup.picasso.Picasso;

/**
 * Items are typed as Object because one list mixes Event and Media entries; getView dispatches on
 * the runtime type with instanceof and binds nothing type-specific for anything else.
 */
public class GamedayMediaAdapter extends BannerAdAdapter<Object> {
    /**
     * Compared in getView with each row's audio id (the event id for Event rows, the uid for Media
     * rows) to decide which single row is shown as the one currently playing audio.
     */
    private String playingAudioId;
    /**
     * Read by the switch in getView for the playing row: -1 and 0 give the idle look with the
     * thumbnail at full alpha, 1 through 4 show the audio overlay with the thumbnail at alpha 0,
     * and any other value leaves those views as they were.
     */
    private int mAudioState;
    /**
     * When null, none of the three HeaderType checks in getView match, so every header view stays
     * hidden.
     */
    private HeaderType headerType;

    /**
     * Maps an asset uid to the thumbnail source that last loaded for it: either a URL, or the text
     * "DRAWABLE_ID" followed by a drawable resource id in decimal. Callbacks only add entries for
     * non-empty uids, so a row whose uid is empty is never served from this map and reloads on
     * each bind.
     */
    Map<String, String> mLiveMediaThumbnailUrls;

    /**
     * The host activity whose public player fields this adapter reads and rewrites; only the
     * one-argument constructor sets it.
     */
    private MainActivity mMainActivity;

    /**
     * The context must be a MainActivity, otherwise the cast throws ClassCastException; 0 is
     * passed as the resource id because getView inflates its own layouts.
     */
    public GamedayMediaAdapter(Context context) {
        this(context, 0);
        mMainActivity = (MainActivity) context;

        // assign cache map
        mLiveMediaThumbnailUrls = new HashMap<>();
    }

    /**
     * Sets neither mMainActivity nor the thumbnail map; getView and the playback methods
     * dereference both, so a working adapter needs the one-argument constructor.
     */
    public GamedayMediaAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * Compares whole days counted since the epoch (86,400,000 ms per day) after each time is moved
     * by the device time zone's offset, so the day boundary falls at local midnight, as the times
     * are shown.
     */
    private boolean isToday(String date) {
        long now = System.currentTimeMillis();
        long time = SLUIDateUtil.parseUTC(date).getTime();
        // Worked example with an offset of +2 hours (7,200,000 ms): a time of 23:00 UTC on epoch
        // day d becomes 01:00 local, and (time + offset) / 86,400,000 gives d + 1, so it matches a
        // local "now" on the morning of day d + 1. The offset is taken for each instant
        // separately, so a daylight-saving change between the two times is applied to each side on
        // its own.
        return (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS == (time + TimeZone.getDefault().getOffset(time)) / DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Adding one day of milliseconds before dividing gives the next local day number. An event at
     * day n+1, where today is day n, counts as tomorrow.
     */
    private boolean isTomorrow(String date) {
        // Moving now forward by a day instead of moving the event back keeps the same day formula
        // as isToday; example: at local 22:00 on day n, now + 1 day is local 22:00 on day n + 1,
        // so an event at local 09:00 on day n + 1 matches.
        long now = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
        long time = SLUIDateUtil.parseUTC(date).getTime();
        return (time + TimeZone.getDefault().getOffset(time)) / DateUtils.DAY_IN_MILLIS == (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Used for generic media thumbnail
     * @param view
     * @param context
     * @param failedAttempt
     */
    final void loadGenericThumbnail(final View view, final Context context, final int failedAttempt, final String uid) {
        String gamedayUrl = "";
        // The context must be a MainActivity because the application object is reached through it;
        // the thumbnail callbacks pass either the adapter's own context or the one they were
        // given.
        MainActivity mainActivity = (MainActivity) context;
        boolean isDrawableResource = false;
        // Attempt numbers step through the fallbacks: 1 loads the app-specific background, 2 the
        // generic background, 3 the bundled drawable. Event and Media thumbnail callbacks start at
        // 1 on error, GenericThumbnailCallback calls back with its count plus one, and
        // DrawableThumbnailCallback does nothing on error, so a row tries at most these three
        // steps.
        int val = failedAttempt;

        if (val == 1) {
            // The template goes through the application's getPopulatedTempletizedUrl before
            // loading; attempt 2 differs from attempt 1 only in the last path segment, which ends
            // in a generic file name.
            gamedayUrl = ((GamedayApplication) mainActivity.getApplication())
                    .getPopulatedTempletizedUrl("http://assets.example/apps/${env}/design/gameday/v${majorVersion}.${minorVersion}/common/liveaudio/${sportCode}/background_${appCode}.jpg");
        } else if (val == 2) {
            gamedayUrl = ((GamedayApplication) mainActivity.getApplication())
                    .getPopulatedTempletizedUrl("http://assets.example/apps/${env}/design/gameday/v${majorVersion}.${minorVersion}/common/liveaudio/${sportCode}/background_generic.jpg");
        } else if (val == 3) {
            // Attempt 3 skips the network and leaves gamedayUrl empty, so the drawable branch
            // below runs.
            isDrawableResource = true;
        }

        // The drawable is also used straight away when the populated URL comes back empty, or when
        // failedAttempt is outside 1 to 3, since gamedayUrl then stays "".
        if (!isDrawableResource && !TextUtils.isEmpty(gamedayUrl)) {
            // GenericThumbnailCallback stores gamedayUrl under uid when the image loads and calls
            // back here with val + 1 when it fails, so each failed network attempt moves one step
            // along the chain.
            Picasso.with(getContext()).load(gamedayUrl).into(((ImageView) view.findViewById(R.id.media_thumbnail)), new GenericThumbnailCallback(this, uid, gamedayUrl, view, context, val));
        } else {
            // Use drawable
            Picasso.with(getContext()).load(R.drawable.generic_media_thumbnail).into(((ImageView) view.findViewById(R.id.media_thumbnail)), new DrawableThumbnailCallback(this, uid));
        }
    }

    /**
     * Live livestream video.
     *
     * @param url the url
     */
    final void playLiveLivestreamVideo(String url) {
        // STOP OoyalaVideoPlayer if it's playing
        if (mMainActivity.mPlayer != null) {
            // Any exception during this teardown is swallowed: the remaining steps of the block
            // are skipped, but the stream activity below is still started.
            try {
                mMainActivity.mPlayer.pause();
                mMainActivity.mPlayer.destroy();
                // Hides the floating player view so it no longer sits over the list once the
                // inline player is destroyed.
                if (mMainActivity.mDraggableOoyalaPlayerView != null) {
                    mMainActivity.mDraggableOoyalaPlayerView.setVisibility(View.GONE);
                }
                // The layout controller was built around the player destroyed above, so it is
                // dropped here; playVideoInline creates a new one the next time inline playback
                // starts.
                mMainActivity.mOoyalaPlayerLayoutController = null;

                // set play/pause controls and thumbnail to view properly
                if (mMainActivity.mPlayingView != null) {
                    // Returns the row that held the inline player to its idle look: controls bar
                    // hidden and thumbnail cover shown.
                    mMainActivity.mPlayingView.findViewById(R.id.player_controls_bar).setVisibility(View.GONE);
                }
                if (mMainActivity.mPlayingView != null) {
                    mMainActivity.mPlayingView.findViewById(R.id.player_thumbnail_cover).setVisibility(View.VISIBLE);
                }
                // With mPlayingUid empty, no Media row matches it in getView on the next redraw,
                // so each such row binds its idle state.
                mMainActivity.mPlayingUid = "";

                // notify of changes
                notifyDataSetChanged();
            } catch (Exception e) {
                // ignore failures while stopping the player
            }
        }

        // TextUtils.isEmpty already treats null as empty; either case shows the toast and starts
        // nothing.
        if (url != null && !TextUtils.isEmpty(url)) {
            // The stream URL travels as the intent data, while content_id and content_type are the
            // same fixed values for every stream.
            Intent intent = new Intent(getContext(), LiveStreamPlayerActivity.class)
                    .setData(Uri.parse(url))
                    .putExtra("content_id", "uid:hls:applemaster")
                    .putExtra("content_type", 3);
            getContext().startActivity(intent);
        } else {
            Toast.makeText(getContext(), "Invalid stream URL", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Live ooyala video.
     *
     * @param url the url
     */
    final void playLiveOoyalaVideo(String url) {
        // Unlike the other playback paths, no audio stop or inline-player teardown happens here;
        // the URL goes to getStandardIntent with false as its last argument.
        Intent intent = OoyalaVideoActivity.getStandardIntent(getContext(), OoyalaVideoActivity.class, url, false);
        getContext().startActivity(intent);
    }

    /**
     * Play ooyala video.
     *
     * @param media the media
     */
    final void playOoyalaVideo(Object media) {
        // STOP AudioService, if it's playing
        stopAudio();

        // The cast needs media to be a Media; ItemClickListener only calls this method for Media
        // items.
        MainActivity mainActivity = (MainActivity) getContext();
        String uid = ((Media) media).getUid();
        String pcode = "";
        String domain = "";
        String adsetCode = "";
        Map<String, Object> metadata = mainActivity.getAppState().getAppConfig().getMetadata();

        // All four keys must be present or the method returns quietly, after audio has already
        // been stopped; only presence is checked, so a key mapped to null passes and yields a null
        // string below.
        if (!metadata.containsKey("ooyalaAdsetCodeINT")
                || !metadata.containsKey("ooyalaAdsetCodePROD")
                || !metadata.containsKey("ooyalaDomain")
                || !metadata.containsKey("ooyalaPartnerCode")) {

            // missing metadata to play ooyala video
            return;
        }

        // Each metadata value is cast to String, so a stored value of another type throws
        // ClassCastException here.
        pcode = (String) mainActivity.getAppState().getAppConfig().getMetadata().get("ooyalaPartnerCode");
        domain = (String) mainActivity.getAppState().getAppConfig().getMetadata().get("ooyalaDomain");
        // The is_internal_environment boolean resource selects the INT adset code when true and
        // the PROD one when false.
        adsetCode = (getContext().getResources().getBoolean(R.bool.is_internal_environment)) ?
                (String) mainActivity.getAppState().getAppConfig().getMetadata().get("ooyalaAdsetCodeINT") :
                (String) mainActivity.getAppState().getAppConfig().getMetadata().get("ooyalaAdsetCodePROD");

        // The media uid, partner code, domain and chosen adset code all go into the activity
        // intent, with false as the last argument.
        Intent intent = OoyalaVideoActivity.getIntent(getContext(), OoyalaVideoActivity.class, uid, pcode, domain, adsetCode, false);
        getContext().startActivity(intent);
    }

    /**
     * Inline playback for video
     *
     * @param media
     * @param view
     */
    final void playVideoInline(Object media, View view, boolean autoPlay) {
        // STOP AudioService, if it's playing
        stopAudio();

        RelativeLayout playerControlsBar;
        RelativeLayout playerThumbnail;
        TextView videoPlayingUid;
        OoyalaPlayerLayout ooyalaPlayerLayout;
        // Stays 0 unless an existing player is read below, so a first play starts from the
        // beginning.
        long currentPosition = 0;

        // find/locate the current view for the default player
        videoPlayingUid = ((TextView) view.findViewById(R.id.player_uid));
        // These ids must exist in the given view, because the results are used without null
        // checks; the rows built in getView supply them.
        playerControlsBar = ((RelativeLayout) view.findViewById(R.id.player_controls_bar));
        ooyalaPlayerLayout = ((OoyalaPlayerLayout) view.findViewById(R.id.video_inline_player_layout));
        playerThumbnail = ((RelativeLayout) view.findViewById(R.id.player_thumbnail_cover));

        // get playing asset
        Media playingAsset = (Media) media;

        // show the controls bar and the playing uid when hidden
        if (playerControlsBar.getVisibility() == View.GONE) {
            // set and show uid
            mMainActivity.mPlayingUid = playingAsset.getUid();
            // When the controls bar is already visible, this block is skipped and mPlayingUid
            // keeps its current value, which is the uid the embed-code calls below then use.
            videoPlayingUid.setText(mMainActivity.mPlayingUid); // showing current uid playing
            playerControlsBar.setVisibility(View.VISIBLE);
        }

        // store current playing view
        ((MainActivity) getContext()).mPlayingView = view; // cache the view we are using

        // clear previous player, if it exists
        if (mMainActivity.mPlayer != null) {
            // The old player is replaced with a new OoyalaPlayer built from the activity's mPcode and
            // mDomain. Any exception here is swallowed, and the method carries on.
            try {
                // Pausing first lets the playhead be read from a stopped player before it is
                // destroyed.
                mMainActivity.mPlayer.pause();

                // get the current position of video
                if (autoPlay && !mMainActivity.mPlayer.isShowingAd()) {
                    // Reads the position only when resuming and no ad is showing. Otherwise
                    // currentPosition stays 0.
                    currentPosition = mMainActivity.mPlayer.getPlayheadTime();
                }
                // Destroyed only after the position is read, since the position must come from
                // this old instance.
                mMainActivity.mPlayer.destroy();

                // create a new player
                mMainActivity.mPlayer = null;
                // The IMA manager is cleared with the old player; only the non-resume branch below
                // creates a new one, so a resumed player runs without it.
                mMainActivity.mOoyalaIMAManager = null;
                mMainActivity.mPlayer = new OoyalaPlayer(mMainActivity.mPcode, new PlayerDomain(mMainActivity.mDomain));
            } catch (Exception e) {
                // ignore failures while replacing the player
            }
        }

        // The floating view is hidden because playback now moves into this row's inline layout.
        if (mMainActivity.mDraggableOoyalaPlayerView != null) {
            mMainActivity.mDraggableOoyalaPlayerView.setVisibility(View.GONE);
        }
        // Reset each time inline playback starts; its readers are in MainActivity.
        mMainActivity.hasShownPip = false;

        // Makes the inline player layout visible in this row; getView hides it again for rows
        // whose uid is not the playing one.
        ooyalaPlayerLayout.setVisibility(View.VISIBLE);
        // MainActivity.stopVideo hides the player's box; playing again shows it.
        view.findViewById(R.id.OoyalaPlayerLayout).setVisibility(View.VISIBLE);

        // re init player to be from ooyalaPlayerLayout object
        if (mMainActivity.mPlayer != null) {
            // Binds the on-screen controls in ooyalaPlayerLayout to the current mPlayer; skipped
            // when there is no player.
            mMainActivity.mOoyalaPlayerLayoutController = new OoyalaPlayerLayoutController(ooyalaPlayerLayout, mMainActivity.mPlayer);
        }

        // not resuming: attach the IMA manager and load with the adset code
        if (!autoPlay) {
            // Only this branch creates the OoyalaIMAManager and loads with mAdsetCode.
            mMainActivity.mOoyalaIMAManager = new OoyalaIMAManager(mMainActivity.mPlayer);

            // setEmbedCodeWithAdSetCode reports success as a boolean: on true playback starts and
            // the thumbnail cover is hidden; on false the playing uid is cleared so no row matches
            // it, and the uid label is hidden.
            if (mMainActivity.mPlayer.setEmbedCodeWithAdSetCode(mMainActivity.mPlayingUid, mMainActivity.mAdsetCode)) {
                mMainActivity.mPlayer.play();
                playerThumbnail.setVisibility(View.GONE);
            } else {
                // if there is an error
                mMainActivity.mPlayingUid = "";
                // Only the uid label is hidden on failure; the controls bar shown above stays
                // visible.
                videoPlayingUid.setVisibility(View.GONE);
            }
        } else {
            // The resume path sets the embed code without an adset code and then seeks to the
            // position read from the old player.
            if (mMainActivity.mPlayer.setEmbedCode(mMainActivity.mPlayingUid)) {
                // The resume position is cast from long to int before it is passed to seek().
                mMainActivity.mPlayer.seek((int) currentPosition);
                // Play is called after seek so playback begins at the restored position instead of
                // at zero.
                mMainActivity.mPlayer.play();
                playerThumbnail.setVisibility(View.GONE);
            } else {
                // if there is an error
                mMainActivity.mPlayingUid = "";
                // Same failure handling as the non-resume branch: playing uid cleared and uid
                // label hidden.
                videoPlayingUid.setVisibility(View.GONE);
            }
        }

        // notify that it updated
        notifyDataSetChanged();
    }

    /**
     * Set display date text to today, tomorrow, or current date with/without year
     *
     * One date format for today/tomorrow.  The other date format is relative to current local timezone
     * with or without the year.
     * @param eventDate
     * @param shortFormat
     * @return
     */
    private String setDisplayDateText(String eventDate, boolean shortFormat) {
        // Today and Tomorrow take precedence over any format; otherwise shortFormat gives month
        // abbreviation and day, and the long pattern adds the year after a comma. Example: an
        // event at local 10:00 on the next local day returns "Tomorrow" whatever shortFormat is.
        String dateText;

        if (isToday(eventDate)) {
            dateText = "Today";
        } else if (isTomorrow(eventDate)) {
            dateText = "Tomorrow";
        } else if (shortFormat) {
            dateText = SLUIDateUtil.formatDateTimeToLocal(eventDate, "MMM d");
        } else {
            dateText = SLUIDateUtil.formatDateTimeToLocal(eventDate, "MMM d, yyy");
        }
        return dateText;
    }

    /**
     * Stop Audio requests
     */
    private void stopAudio() {
        // The action string and explicit class target GameDayAudioService; startService delivers
        // the stop request whether or not audio is playing, and both video paths call this first.
        Intent intent = new Intent("com.elvaria.android.media.service.AudioService.STOP");
        intent.setClass(getContext(), GameDayAudioService.class);
        getContext().startService(intent);
    }

    /**
     * Hide/Show Ad
     * @param view
     */
    private void updateLiveUpcomingAd(View view) {
        // set ad block
        RelativeLayout mediaAdContainer = (RelativeLayout) view.findViewById(R.id.media_ad_container);
        // Rows whose layout has no media_ad_container get no ad.
        if (mediaAdContainer != null) {
            // Walks the children backwards so removeViewAt(i) does not shift the children still to
            // be visited; example: ad views at indexes 1 and 2 are removed as 2 then 1, and index
            // 1 still points at the right child.
            for (int i = mediaAdContainer.getChildCount() - 1; i >= 0; i--) {
                View child = mediaAdContainer.getChildAt(i);
                if (child instanceof PublisherAdView) {
                    ((PublisherAdView) child).destroy();
                    mediaAdContainer.removeViewAt(i);
                }
            }
            // A fresh ad view is created on every bind, so each call to getView issues a new ad
            // request for the row.
            PublisherAdView publisherAdView = new PublisherAdView(getContext());
            publisherAdView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            publisherAdView.setAdUnitId(AdUtil.getAdUnitId(getContext(), R.string.ads_ad_unit_media_upcoming_11));
            // AdSize takes width and height in density-independent pixels, here a fixed 200 by 90.
            publisherAdView.setAdSizes(new AdSize(200, 90));
            mediaAdContainer.addView(publisherAdView);

            Builder publishAdRequestBuilder = AdUtil.createPublisherAdRequestBuilder(getContext());
            // The listener is attached before loadAd so a failed request reaches
            // AdFailureListener, which destroys this ad view and sets the whole container to GONE.
            publisherAdView.setAdListener(new AdFailureListener(this, publisherAdView, mediaAdContainer));
            publisherAdView.loadAd(publishAdRequestBuilder.build());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When item is null, none of the binding below runs and convertView is returned unchanged.
        Object item = getItem(position);
        View row = convertView;
        // These flags and values are filled by the Event or Media branch and then read by the
        // shared audio, video and thumbnail sections after it.
        boolean audioPlaying = false;
        boolean videoPlaying = false;
        String playingSource = ""; // will be "livestream" || "ooyala"
        String playingUrl = ""; // url used by video
        String assetUid = "";
        String audioEventId = null;
        Media playingAudioMedia = null;

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        currentCal.getTime();

        if (item != null) {
            Map<String, Object> playingAsset = null;
            EventWrapper audioEventWrapper = null;
            if (item instanceof Event) {
                /* Determine if we need to update our layout based on type of row layout */
                Event event = (Event) item;
                EventWrapper eventWrapper = EventWrapperFactory.getEventWrapper(event);
                // A new row is inflated when there is no recycled row, its tag is not our holder,
                // or it lacks a view this event kind needs: vs_label for head-to-head,
                // polyScoreHoldingCell for poly-competitor, media_event_container for media
                // events. Example: a recycled multi-team row offered to a head-to-head event has
                // no vs_label, so it is replaced.
                if (row == null || row.getTag() == null || !(row.getTag() instanceof GamedayMediaViewHolder)
                        || (row.findViewById(R.id.vs_label) == null && event.isHeadToHead())
                        || (row.findViewById(R.id.polyScoreHoldingCell) == null && event.isPolyCompetitor())
                        || (row.findViewById(R.id.media_event_container) == null && eventWrapper.getIsMediaEvent())) {

                    // An event that is none of the three kinds keeps whatever row value it had
                    // before this block.
                    if (event.isHeadToHead()) {
                        row = LayoutInflater.from(getContext()).inflate(R.layout.layout_media_head2head, null);
                    } else if (event.isPolyCompetitor()) {
                        row = LayoutInflater.from(getContext()).inflate(R.layout.layout_media_multieteam, null);
                    } else if (eventWrapper.getIsMediaEvent()) {
                        // Reuse multiteam layout for now
                        row = LayoutInflater.from(getContext()).inflate(R.layout.layout_media_multieteam, null);
                    }
                    GamedayMediaViewHolder viewHolder = new GamedayMediaViewHolder();
                    initBannerAdViews(row, viewHolder);
                    // The holder is stored as the tag so the instanceof test above accepts this
                    // row when it is recycled.
                    row.setTag(viewHolder);
                } else {
                    // A recycled row's existing holder is passed to setHolder instead of creating
                    // a new one.
                    setHolder((GamedayMediaViewHolder) row.getTag());
                }

                // hide the banner ad
                hideBannerAd();

                // Determine if we should show Head2Head Header
                if (event.isHeadToHead()) {
                    // Each participant is matched as Away or Home through
                    // EventTeamDesignator.fromValue; a participant that is neither leaves both
                    // labels and logos untouched.
                    List<Participant> participants = event.getParticipants();
                    for (Participant participant : participants) {
                        if (EventTeamDesignator.Away.equals(EventTeamDesignator.fromValue(participant.getHomeOrAway()))) {
                            ((TextView) row.findViewById(R.id.away_team_label)).setText(participant.getSchoolAlias());
                            Picasso.with(getContext()).load(participant.getLogoUrlLight()).into(((ImageView) row.findViewById(R.id.away_team_logo)));
                        } else if (EventTeamDesignator.Home.equals(EventTeamDesignator.fromValue(participant.getHomeOrAway()))) {
                            ((TextView) row.findViewById(R.id.home_team_label)).setText(participant.getSchoolAlias());
                            Picasso.with(getContext()).load(participant.getLogoUrlLight()).into(((ImageView) row.findViewById(R.id.home_team_logo)));
                        }
                    }
                } else {
                    ((TextView) row.findViewById(R.id.event_name)).setText(event.getName());
                }

                //
                // Asset Parsing
                //
                List<Map<String, Object>> videoAssets = null;
                List<Map<String, Object>> audioAssets = null;
                Map<String, Object> eventDateAsset = null; // first asset with a date, used for the date display

                // Get live video/audio assets
                if (event.getAssets() != null) {
                    Map<String, Object> assets = event.getAssets();
                    // Each media kind is read only when its key exists and maps to a non-null
                    // value; the value is expected to be a list of maps holding mediaAsset,
                    // sourceMedia and assetLink sub-maps.
                    if (assets.containsKey("LIVE_VIDEO")
                            && assets.get("LIVE_VIDEO") != null) {
                        videoAssets = (List<Map<String, Object>>) assets.get("LIVE_VIDEO");
                    }
                    if (assets.containsKey("LIVE_AUDIO")
                            && assets.get("LIVE_AUDIO") != null) {
                        audioAssets = (List<Map<String, Object>>) assets.get("LIVE_AUDIO");
                    }
                }

                if (videoAssets != null && videoAssets.size() > 0) {
                    // Each pass may overwrite playingUrl and playingSource, so after the loop they
                    // hold the values of the last entry that supplied them; example: with two
                    // entries that both have streams, the second entry's first stream URL wins.
                    for (Map<String, Object> video : videoAssets) {
                        boolean broadcasting = false;
                        Map<String, Object> videoAssetsLink = null;
                        Map<String, Object> sourceMedia = null;
                        Map<String, Object> mediaAsset = null;

                        mediaAsset = (Map<String, Object>) video.get(
                                "mediaAsset");
                        sourceMedia = (Map<String, Object>) video.get(
                                "sourceMedia");
                        videoAssetsLink = (Map<String, Object>) video.get(
                                "assetLink");

                        /* If videoAssetsLink is not null, check to see if there is a url. */
                        if (videoAssetsLink != null
                                && videoAssetsLink.containsKey("url")
                                && videoAssetsLink.get("url") != null) {
                            // The assetLink URL is only a fallback: a first-stream URL found below
                            // for the same entry replaces it.
                            playingUrl = (String) videoAssetsLink.get("url");
                        }

                        if (sourceMedia != null) {
                            // A missing source defaults to "livestream", which ItemClickListener
                            // routes to playLiveLivestreamVideo.
                            if (sourceMedia.containsKey("source")
                                    && sourceMedia.get("source") != null) {
                                // get the source for play back from media asset
                                playingSource = (String) sourceMedia.get("source");
                            } else {
                                // default to livestream if not in API
                                playingSource = "livestream";
                            }

                            /* Take the url of the first stream of the source media */
                            if (sourceMedia.containsKey("streams")
                                    && sourceMedia.get("streams") != null) {
                                List<Map<String, Object>> streams = (List<Map<String, Object>>) sourceMedia.get("streams");
                                // Only the first stream is read; later streams in the list are
                                // ignored.
                                if (streams != null && streams.size() > 0) {
                                    // get only the 1st stream
                                    Map<String, Object> stream = streams.get(0);
                                    if (stream != null) {
                                        if (stream.containsKey("url")
                                                && stream.get("url") != null) {
                                            // url that will playout the video stream
                                            playingUrl = (String) stream.get("url");
                                        }
                                    }
                                }
                            }
                        }

                        // hide existing player controls
                        row.findViewById(R.id.player_controls_bar).setVisibility(View.GONE);
                        // The listener is set on every bind, replacing any listener the recycled
                        // row carried for another item.
                        Button playButton = (Button) row.findViewById(R.id.play_video_button);
                        // EventInlinePlayClickListener plays the event's primary live video inline
                        // through playVideoInline's resume path.
                        playButton.setOnClickListener(new EventInlinePlayClickListener(this, item, row));
                        if (mediaAsset != null) {
                            // An entry counts as broadcasting when mediaState equals BROADCASTING,
                            // ignoring case.
                            if (mediaAsset.get("mediaState") != null) {
                                broadcasting = "BROADCASTING"
                                        .equalsIgnoreCase((String) mediaAsset.get("mediaState"));
                            }
                            String timeStamp = (String) mediaAsset.get("date");
                            if (timeStamp != null) {
                                SLUIDateUtil.parseUTC(timeStamp);
                                // the first dated asset is the one used for the date
                                if (eventDateAsset == null) {
                                    // eventDateAsset is checked before it is set, so the first
                                    // dated entry wins across the video list and then the audio
                                    // list; its mediaAsset becomes playingAsset for the time
                                    // display.
                                    eventDateAsset = video;
                                    playingAsset = (Map<String, Object>) video.get("mediaAsset");
                                }
                            }
                        }

                        // source media state overrides the media asset state
                        if (sourceMedia != null) {
                            // A present sourceMedia state replaces the mediaAsset result; example:
                            // mediaAsset BROADCASTING with sourceMedia ENDED gives false.
                            if (sourceMedia.get("mediaState") != null) {
                                broadcasting = "BROADCASTING"
                                        .equalsIgnoreCase((String) sourceMedia.get("mediaState"));
                            }
                        }

                        // Any single broadcasting entry sets videoPlaying, and nothing in the loop
                        // sets it back to false.
                        if (broadcasting) {
                            videoPlaying = true;
                        }
                    }
                } else {
                    // An empty list is turned into null so the audio list can take its place for
                    // the thumbnail lookup below.
                    videoAssets = null;
                }

                if (audioAssets != null && audioAssets.size() > 0) {
                    // update Video Assets for thumbnail if null
                    if (videoAssets == null) {
                        // An event with no video entries takes its thumbnail and uid from the
                        // audio entries.
                        videoAssets = audioAssets;
                    }

                    // Audio entries follow the same state and date rules as the video loop, with
                    // sourceMedia overriding mediaAsset.
                    for (Map<String, Object> audio : audioAssets) {
                        boolean broadcasting = false;
                        Map<String, Object> mediaAsset = null;
                        Map<String, Object> sourceMedia = null;

                        mediaAsset = (Map<String, Object>) audio.get(
                                "mediaAsset");
                        sourceMedia = (Map<String, Object>) audio.get(
                                "sourceMedia");
                        if (mediaAsset != null) {
                            if (mediaAsset.get("mediaState") != null) {
                                broadcasting = "BROADCASTING"
                                        .equalsIgnoreCase((String) mediaAsset.get("mediaState"));
                            }
                            String timeStamp = (String) mediaAsset.get("date");
                            if (timeStamp != null) {
                                SLUIDateUtil.parseUTC(timeStamp);
                                // the first dated asset is the one used for the date
                                if (eventDateAsset == null) {
                                    eventDateAsset = audio;
                                    playingAsset = (Map<String, Object>) audio.get("mediaAsset");
                                }
                            }
                        }
                        if (sourceMedia != null) {
                            if (sourceMedia.get("mediaState") != null) {
                                broadcasting = "BROADCASTING"
                                        .equalsIgnoreCase((String) sourceMedia.get("mediaState"));
                            }
                        }

                        // Pull out the primary audio media to play back if it is broadcasting
                        if (broadcasting) {
                            audioPlaying = true;
                            // The primary audio media is picked from the whole assets map through
                            // AudioServiceFilter, not from this entry; audioEventId is the event
                            // id that is later compared with playingAudioId.
                            playingAudioMedia = AssetUtils.getPrimaryAudioMediaAssetByFilter(event.getAssets(), new AudioServiceFilter());
                            audioEventId = event.getId();
                            audioEventWrapper = eventWrapper;
                        }
                    }
                }

                // Used for thumbnail render
                String thumbnailLink = "";
                // The loop visits every entry, and assetUid and thumbnailLink are each taken from
                // the last entry that has that key, so they can come from different entries.
                if (videoAssets != null) {
                    for (int i = 0; i < videoAssets.size(); i++) {
                        Map<String, Object> videoAssetMap = videoAssets.get(i);
                        if (videoAssetMap != null && videoAssetMap.containsKey("mediaAsset")) {
                            Map<String, Object> mediaItem = (Map<String, Object>) videoAssetMap.get("mediaAsset");
                            if (mediaItem != null && mediaItem.containsKey("uid")) {
                                assetUid = (String) mediaItem.get("uid");
                            }
                            if (mediaItem != null && mediaItem.containsKey("thumbnail")) {
                                thumbnailLink = (String) mediaItem.get("thumbnail");
                            }
                        }
                    }
                }

                // Check cache to see if it exist
                if (mLiveMediaThumbnailUrls.containsKey(assetUid)) {
                    // A drawable entry is "DRAWABLE_ID" plus a resource id; stripping the prefix
                    // and parsing the rest gives the id, e.g. "DRAWABLE_ID123" loads resource 123.
                    if (mLiveMediaThumbnailUrls.get(assetUid).contains("DRAWABLE_ID")) {
                        String resourceIdString = mLiveMediaThumbnailUrls.get(assetUid).replace("DRAWABLE_ID", "");
                        Picasso.with(getContext()).load(Integer.parseInt(resourceIdString)).into(((ImageView) row.findViewById(R.id.media_thumbnail)));
                    } else {
                        Picasso.with(getContext())
                                .load(mLiveMediaThumbnailUrls.get(assetUid))
                                .into(((ImageView) row.findViewById(R.id.media_thumbnail)));
                    }
                } else {
                    // Render thumbnail hander; if not try the generic thumbnail
                    if (!TextUtils.isEmpty(thumbnailLink)) {
                        // On success EventThumbnailCallback caches thumbnailLink under assetUid;
                        // on error it starts the generic chain at attempt 1.
                        Picasso.with(getContext())
                                .load(thumbnailLink)
                                .into(((ImageView) row.findViewById(R.id.media_thumbnail)),
                                        new EventThumbnailCallback(this, assetUid, thumbnailLink, row));
                    } else {
                        // Used generic images
                        loadGenericThumbnail(row, getContext(), 1, assetUid);
                    }
                }

                // Set date for Event
                row.findViewById(R.id.scheduled_event_label).setVisibility(View.GONE);
                // While anything is broadcasting, the date layout is shown and the scheduled
                // label, hidden just above, stays hidden.
                if (videoPlaying || audioPlaying) {
                    row.findViewById(R.id.event_date_layout).setVisibility(View.VISIBLE);
                } else {
                    // Set date; if all day; or use date timestamp
                    if ("ALL_DAY".equalsIgnoreCase(event.getDateTimeType())) {
                        row.findViewById(R.id.scheduled_event_label).setVisibility(View.VISIBLE);
                        String dateText = setDisplayDateText(event.getEventDate(), true);
                        // set display title
                        ((TextView) row.findViewById(R.id.scheduled_event_date)).setText(dateText);
                        ((TextView) row.findViewById(R.id.scheduled_event_time)).setText("All Day");
                    } else if ("TBA".equalsIgnoreCase(event.getDateTimeType())) {
                        row.findViewById(R.id.scheduled_event_label).setVisibility(View.VISIBLE);
                        String dateText = setDisplayDateText(event.getEventDate(), true);
                        // set display title
                        ((TextView) row.findViewById(R.id.scheduled_event_date)).setText(dateText);
                        ((TextView) row.findViewById(R.id.scheduled_event_time)).setText("TBA");
                    } else if (eventDateAsset != null && playingAsset != null) {
                        row.findViewById(R.id.scheduled_event_label).setVisibility(View.VISIBLE);
                        // playingAsset was taken from the first entry with a non-null date, so
                        // this timestamp is that same date.
                        String timeStamp = (String) playingAsset.get("date");

                        String dateText = setDisplayDateText(timeStamp, true);
                        // The pattern gives hour without leading zero, minutes and an AM or PM
                        // marker, in local time.
                        String timeText = SLUIDateUtil.formatDateTimeToLocal(timeStamp, "h:mm a");
                        // set display title
                        ((TextView) row.findViewById(R.id.scheduled_event_date)).setText(dateText);
                        ((TextView) row.findViewById(R.id.scheduled_event_time)).setText(timeText);
                    } else if ("DATE_TIME".equalsIgnoreCase(event.getDateTimeType())) {
                        row.findViewById(R.id.scheduled_event_label).setVisibility(View.VISIBLE);

                        // set display date in Today or Tomorrow string
                        String dateText = setDisplayDateText(event.getEventDate(), true);
                        String timeText = SLUIDateUtil.formatDateTimeToLocal(event.getEventDate(), "h:mm a");
                        // set display title
                        ((TextView) row.findViewById(R.id.scheduled_event_date)).setText(dateText);
                        ((TextView) row.findViewById(R.id.scheduled_event_time)).setText(timeText);
                    }
                }

                // Show the event date only when nothing is playing
                if ((!videoPlaying && !audioPlaying) || row.findViewById(R.id.event_date) == null) {
                    // When event_date is missing, this check stops the null view from being used;
                    // when it exists and something is broadcasting, the else branch hides it.
                    if (row.findViewById(R.id.event_date) != null) {
                        row.findViewById(R.id.event_date).setVisibility(View.VISIBLE);
                    }
                } else {
                    row.findViewById(R.id.event_date).setVisibility(View.GONE);
                }
            } else if (item instanceof Media) {
                /* MediaItem */
                Media media = (Media) item;

                /* Determine if we need to update our layout based on type of row layout */
                if (row == null || row.getTag() == null || !(row.getTag() instanceof GamedayMediaViewHolder)) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.layout_media_item, null);

                    GamedayMediaViewHolder viewHolder = new GamedayMediaViewHolder();
                    initBannerAdViews(row, viewHolder);
                    row.setTag(viewHolder);
                } else {
                    setHolder((GamedayMediaViewHolder) row.getTag());
                }

                // Set remaining fields
                TextView videoPlayingUid = ((TextView) row.findViewById(R.id.player_uid));
                RelativeLayout playerControlsBar = ((RelativeLayout) row.findViewById(R.id.player_controls_bar));
                OoyalaPlayerLayout ooyalaPlayerLayout = ((OoyalaPlayerLayout) row.findViewById(R.id.video_inline_player_layout));
                RelativeLayout playerThumbnail = ((RelativeLayout) row.findViewById(R.id.player_thumbnail_cover));
                Button playButton = ((Button) row.findViewById(R.id.play_video_button));
                // MediaInlinePlayClickListener calls playVideoInline with autoPlay true, so this
                // button always takes the resume path without an adset code.
                playButton.setOnClickListener(new MediaInlinePlayClickListener(this, item, row));

                // Set title; if playing; hide thumbnail
                if (media.getUid().equals(mMainActivity.mPlayingUid)) {

                    // get state and cache playingView that is attached to current playuuid
                    mMainActivity.mPlayingView = row;
                    // Controls are shown and the thumbnail hidden only while the floating player
                    // view is visible; otherwise the row keeps its current visibility.
                    if (mMainActivity.mDraggableOoyalaPlayerView.getVisibility() == View.VISIBLE) {
                        playerControlsBar.setVisibility(View.VISIBLE);
                        playerThumbnail.setVisibility(View.GONE);
                    }
                    videoPlayingUid.setText(mMainActivity.mPlayingUid);
                } else {
                    // Non-playing rows get the idle look, and hiding the inline layout clears a
                    // player left visible on a recycled row.
                    playerControlsBar.setVisibility(View.GONE);
                    playerThumbnail.setVisibility(View.VISIBLE);
                    ooyalaPlayerLayout.setVisibility(View.GONE);
                }

                // Hide the banner ad
                hideBannerAd();

                // Set date and title
                String timeStamp = media.getDate();

                // Passing false selects the long format with the year for dates that are neither
                // today nor tomorrow.
                String dateText = setDisplayDateText(timeStamp, false);
                // Set display date
                ((TextView) row.findViewById(R.id.event_date)).setText(dateText);
                // Set display title
                ((TextView) row.findViewById(R.id.event_name)).setText(media.getTitle());

                // The four audio types and the four video types are disjoint, so a Media row sets
                // at most one flag, and a type in neither set sets none.
                MediaType mediaType = media.getMediaType();
                if (mediaType == MediaType.AUDIO
                        || mediaType == MediaType.LIVE_AUDIO
                        || mediaType == MediaType.OD_AUDIO
                        || mediaType == MediaType.AUDIOOBJECT) {
                    audioPlaying = true;
                }
                if (mediaType == MediaType.VIDEO
                        || mediaType == MediaType.LIVE_VIDEO
                        || mediaType == MediaType.OD_VIDEO
                        || mediaType == MediaType.VIDEOOBJECT) {
                    videoPlaying = true;
                }
                if (audioPlaying) {
                    // For Media rows the audio id is the media uid, matched against playingAudioId
                    // in the shared audio section.
                    audioEventId = media.getUid();
                    playingAudioMedia = media;
                }

                // Used for thumbnail render
                String thumbnailLink = media.getThumbnail();
                assetUid = media.getUid();
                // Same cache lookup as for events, but a fresh load uses MediaThumbnailCallback,
                // which also falls back to the generic chain at attempt 1.
                if (mLiveMediaThumbnailUrls.containsKey(assetUid)) {
                    // Handle generic thumbnail
                    if (mLiveMediaThumbnailUrls.get(assetUid).contains("DRAWABLE_ID")) {
                        String resourceIdString = mLiveMediaThumbnailUrls.get(assetUid).replace("DRAWABLE_ID", "");
                        Picasso.with(getContext()).load(Integer.parseInt(resourceIdString)).into(((ImageView) row.findViewById(R.id.media_thumbnail)));
                    } else {
                        // Render cached thumbnail url
                        Picasso.with(getContext())
                                .load(mLiveMediaThumbnailUrls.get(assetUid))
                                .into(((ImageView) row.findViewById(R.id.media_thumbnail)));
                    }
                } else {
                    // Render thumbnail hander; if not try the generic thumbnail
                    if (thumbnailLink != null && !TextUtils.isEmpty(thumbnailLink)) {
                        Picasso.with(getContext())
                                .load(thumbnailLink)
                                .into(((ImageView) row.findViewById(R.id.media_thumbnail)),
                                        new MediaThumbnailCallback(this, assetUid, thumbnailLink, row));
                    } else {
                        // Used generic images
                        loadGenericThumbnail(row, getContext(), 1, assetUid);
                    }
                }
            }

            // Set ad block
            updateLiveUpcomingAd(row);

            // Set Header
            View liveNowHeaderView = row.findViewById(R.id.default_media_header_for_live_now);
            // All three header views are used without null checks, so every row layout must
            // contain them.
            View upcomingHeaderView = row.findViewById(R.id.default_media_header_for_upcoming);
            View onDemandHeaderView = row.findViewById(R.id.default_media_header_for_on_demand);

            // Initial state
            liveNowHeaderView.setVisibility(View.GONE);
            // Everything starts hidden so a recycled row never keeps the header of its previous
            // position.
            upcomingHeaderView.setVisibility(View.GONE);
            onDemandHeaderView.setVisibility(View.GONE);

            // Based from headerType item to determine
            if (HeaderType.LIVE_NOW.equals(headerType)) {
                // In LIVE_NOW mode the row at position 0 shows both the upcoming header and the
                // live-now header; other positions show only live-now.
                if (position == 0) {
                    // first live row also shows the upcoming header
                    upcomingHeaderView.setVisibility(View.VISIBLE);
                }
                liveNowHeaderView.setVisibility(View.VISIBLE);
                // Only whether the metadata value is non-null matters; its content is not read.
                if (mMainActivity.getAppState().getAppConfig().getMetadata().get("mediaSectionLiveNowAccentAlternateColor") != null) {
                    liveNowHeaderView.setBackground(mMainActivity.getResources().getDrawable(R.drawable.default_gradient_container_alternative));
                } else {
                    liveNowHeaderView.setBackground(mMainActivity.getResources().getDrawable(R.drawable.default_gradient_container));
                }
            } else if (HeaderType.UPCOMING.equals(headerType)) {
                upcomingHeaderView.setVisibility(View.VISIBLE);
            } else if (HeaderType.ON_DEMAND.equals(headerType)) {
                // ON_DEMAND shows its header only at position 0, while UPCOMING shows it on every
                // row.
                if (position == 0) {
                    onDemandHeaderView.setVisibility(View.VISIBLE);
                }
            }

            View audioToggle = row.findViewById(R.id.media_audio_button);
            AudioStatusView audioStatusView = (AudioStatusView) row.findViewById(R.id.audio_status);
            View audioOverlayView = row.findViewById(R.id.media_audio_overlay);
            // Touch is disabled on the status view, so taps on it have no effect.
            audioStatusView.setTouchEnabled(false);
            View eventImage = row.findViewById(R.id.media_thumbnail);

            // Set Audio; override videoPlaying
            if (audioPlaying && playingAudioMedia != null) {
                // Audio-only rows hide the video cover here; when video is also playing, the video
                // section below shows it anyway.
                if (!videoPlaying) {
                    row.findViewById(R.id.player_thumbnail_cover).setVisibility(View.GONE);
                }
                audioToggle.setVisibility(View.VISIBLE);

                // Check to see if the event is already playing
                if (audioEventId.equals(playingAudioId)) {

                    // hide lets jam button
                    audioToggle.setVisibility(View.GONE);

                    audioStatusView.setIcon(Icon.None);
                    switch (mAudioState) {
                        // States -1 and 0 give the idle look; 1 through 4 all produce the same
                        // overlay look. Example: mAudioState 2 stops the status view, shows the
                        // overlay and makes the thumbnail fully transparent.
                        case -1:
                        case 0:
                            audioStatusView.stop();
                            audioStatusView.setVisibility(View.GONE);
                            audioOverlayView.setVisibility(View.GONE);
                            eventImage.setAlpha(1.0f);
                            break;
                        case 1:
                            audioStatusView.stop();
                            audioStatusView.setVisibility(View.GONE);
                            audioOverlayView.setVisibility(View.VISIBLE);
                            eventImage.setAlpha(0.0f);
                            break;
                        case 2:
                            audioStatusView.stop();
                            audioStatusView.setVisibility(View.GONE);
                            audioOverlayView.setVisibility(View.VISIBLE);
                            eventImage.setAlpha(0.0f);
                            break;
                        case 3:
                            audioStatusView.stop();
                            audioStatusView.setVisibility(View.GONE);
                            audioOverlayView.setVisibility(View.VISIBLE);
                            eventImage.setAlpha(0.0f);
                            break;
                        case 4:
                            audioStatusView.stop();
                            audioStatusView.setVisibility(View.GONE);
                            audioOverlayView.setVisibility(View.VISIBLE);
                            eventImage.setAlpha(0.0f);
                            break;
                        // For any other state only the toggle and icon changes above apply; the
                        // status view, overlay and thumbnail alpha keep their previous values.
                        default:
                            break;
                    }
                } else {
                    // play lets jam button
                    audioToggle.setVisibility(View.VISIBLE);

                    // Stop audio
                    audioStatusView.stop();

                    // A row that is not the playing one gets the idle look plus the visible
                    // toggle.
                    audioStatusView.setVisibility(View.GONE);
                    audioOverlayView.setVisibility(View.GONE);
                    eventImage.setAlpha(1.0f);

                    // Play Audio handler
                    audioToggle.setOnClickListener(new PlayAudioClickListener(this, playingAudioMedia, audioEventId, audioEventWrapper));
                }
            } else {
                // With no playable audio the toggle is hidden and the row gets the idle audio
                // look.
                audioToggle.setVisibility(View.GONE);

                audioStatusView.stop();
                audioStatusView.setVisibility(View.GONE);
                audioOverlayView.setVisibility(View.GONE);
                eventImage.setAlpha(1.0f);
            }

            // set thumbnail listener for passing default URL or source/url of the video object
            if (videoPlaying) {

                // The cover's click goes to ItemClickListener: Media items open playOoyalaVideo,
                // Event items open the livestream or Ooyala player by playingSource with
                // playingUrl, and any other source does nothing.
                RelativeLayout videoThumbnailCover = (RelativeLayout) row.findViewById(R.id.player_thumbnail_cover);
                videoThumbnailCover.setVisibility(View.VISIBLE);
                videoThumbnailCover.setOnClickListener(new ItemClickListener(this, item, playingSource, playingUrl));
            } else {
                // Without video the cover is hidden, including on rows where the Media branch
                // showed it for a non-playing item.
                row.findViewById(R.id.player_thumbnail_cover).setVisibility(View.GONE);
            }
        }

        // Null when both item and convertView are null.
        return row;
    }

    /**
     * Only stores the value; rows change on the next getView, so the caller must trigger a redraw.
     */
    public void setAudioState(int state) {
        mAudioState = state;
    }

    /**
     * Read by every later bind; positions already on screen keep their headers until they are
     * rebound.
     */
    public void setHeaderType(HeaderType type) {
        headerType = type;
    }

    /**
     * Only stores the id; the matching row changes its audio look on the next redraw.
     */
    public void setPlayingAudioId(String playingAudioId) {
        this.playingAudioId = playingAudioId;
    }

    /**
     * The Class GamedayMediaViewHolder.
     */
    static class GamedayMediaViewHolder extends BannerAdAdapter.ViewHolder {

    }

}
