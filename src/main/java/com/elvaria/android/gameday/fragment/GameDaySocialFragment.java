/*
 * Shows a scrolling social stream of Twitter, Instagram and Facebook posts for the selected sport
 * or event, under a scoreboard header and a utility bar of share and filter buttons. A section
 * feed is fetched through SLFeedLoader, and onFeedResponse keeps that page in mStream. loadSocial
 * then turns its entries into tweets loaded by id, Instagram posts used as they are, and Facebook
 * posts fetched in a Graph batch, all merged and sorted in one adapter. Scrolling near the end
 * asks for older posts ending just before the oldest stamp of the last page. A separate handler
 * repeatedly polls for posts newer than the static newestDate and, when any arrive, lights a
 * new-posts icon on MainActivity; refresh and sport-change events rebuild the adapters and start
 * over.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.adapter.GamedaySocialAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.events.TwitterAuthenticatedEvent;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.HeaderEventScoreboardView;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.model.social.BaseSocialPost;
import com.elvaria.android.model.social.Facebook;
import com.elvaria.android.model.social.FacebookSocialPost;
import com.elvaria.android.model.social.InstagramSocialPost;
import com.elvaria.android.model.social.Stream;
import com.elvaria.android.model.social.TwitterSocialPost;
import com.elvaria.android.model.utils.SocialPostDeserializer;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.TweetUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;

import com.squareup.otto.Subscribe;
import com.commonsware.cwac.merge.MergeAdapter;

/**
 * The fragment is itself the feed handler for the first-page and older-page loads, so those
 * responses and errors come back to onFeedResponse and onFeedError here. It is also the list's
 * scroll listener, which drives paging.
 */
public class GameDaySocialFragment extends QuickReturnListFragment implements AbsListView.OnScrollListener, SLFeedLoaderHandler<Stream> {
    /**
     * Bundle keys used both for the newInstance arguments and for saved instance state; the three
     * flag keys keep the filter choices across recreation.
     */
    private static final String EXTRA_SECTION = "extra_section";
    private static final String EXTRA_SHOULD_SHOW_INSTAGRAM = "extra_should_show_instagram";
    private static final String EXTRA_SHOULD_SHOW_TWEETS = "extra_should_show_tweets";
    private static final String EXTRA_SHOULD_SHOW_FACEBOOK = "extra_should_show_facebook";
    private TextView mEmptyTextView;
    /**
     * Holds the sorted posts of all three networks and is one section of mMergeAdapter.
     */
    GamedaySocialAdapter mAdapter;
    private ProgressBar mLoadingProgressBar;
    private Section mSection;
    String mHashTag;
    private BugScoreboardView mBugScoreboardView;
    private HeaderEventScoreboardView mScoreboardView;
    private LinearLayout mEmptySocialStreamBannerView;
    /**
     * Stacks the utility bar, the posts, the banner, the empty text and the progress bar as list
     * rows in that order, and is the adapter the list actually shows.
     */
    private MergeAdapter mMergeAdapter;
    private Event mEvent;
    private FrameLayout mQuickReturnViewContainer;
    private Stream mStream;
    /**
     * Futures for the scheduled section reload after an error and for the next newer-posts poll.
     * cancelPendingLoads cancels both and nulls them, and onResume relies on a null
     * pendingNewerPosts to start polling again.
     */
    private ScheduledFuture<?> pendingReload, pendingNewerPosts;
    /**
     * Paging state for onScroll: an older page is asked for when the last row is within
     * visibleThreshold rows of the bottom. previousTotal is the item count recorded when the list
     * last grew, and isLoading stays true from a request until the count grows past it.
     */
    private int visibleThreshold = 1;
    private int previousTotal = 0;
    private boolean isLoading = true;
    /**
     * Set by onRefreshRequest so that the first near-end trigger after a refresh is swallowed
     * instead of loading an older page.
     */
    private boolean refreshing = false;
    /**
     * The value SLFeedLoader returned for the current request; it serves as the tag passed to
     * Volley cancelAll and as the key removed from the Volley cache.
     */
    private String mUrlBeingRequested;
    /**
     * isLoadingTweets is true while TweetUtils is fetching, which holds back the filter message in
     * handleEmptySocialText. disableFacebook comes from the app config metadata, and sendAnalytics
     * caches the resource flag read in onCreateView.
     */
    boolean isLoadingTweets = false, disableFacebook = false, sendAnalytics;
    /**
     * The endDate sent with the last older-posts request, meaning the oldest stamp of the page
     * held at that moment minus one second. onScroll compares it with the current page's value to
     * stop when a page has not moved further back.
     */
    private String curEndTime = "";
    /**
     * Per-network filter flags toggled by the utility bar buttons. A network whose flag is false
     * is kept out of the adapter, but its posts stay in the lists below.
     */
    boolean shouldShowTweets = true, shouldShowInstagram = true, shouldShowFacebook = true;
    /**
     * Every tweet, Facebook post and Instagram post loaded since the last reset, kept apart from
     * the adapter so that a filter switched back on can re-add them; resetList clears them.
     */
    List<Tweet> mTweets;
    List<Facebook> mFacebookPosts;
    List<InstagramSocialPost> mInstagramPosts;
    ImageView mTwitterFilterButton, mInstagramFilterButton, mFacebookFilterButton;
    /**
     * Set when a response has no content or ends in a null entry. onScroll then stops asking for
     * older pages until a refresh or sport change resets it.
     */
    private boolean endOfPosts = false;
    private NewerSocialPostsFeedLoadHandler mNewerSocialPostsFeedLoadHandler;
    private ViewGroup mSocialUtilityBar;

    /**
     * Receives the results of the newer-posts poll. It holds the application and fragment only
     * through weak references, so a pending poll does not keep a gone fragment alive, and it
     * forwards results only while the fragment is added.
     */
    public static class NewerSocialPostsFeedLoadHandler implements SLFeedLoaderHandler<Stream> {
        WeakReference<GamedayApplication> application;
        WeakReference<GameDaySocialFragment> fragment;

        public NewerSocialPostsFeedLoadHandler(GamedayApplication application, GameDaySocialFragment fragment) {
            this.application = new WeakReference<GamedayApplication>(application);
            this.fragment = new WeakReference<GameDaySocialFragment>(fragment);
        }

        @Override
        public String[] getAdditionalTemplateKeyValues() {
            // Returns alternating key and value strings for the feed template: the selected event
            // id when there is one, and a startDate of newestDate when that is set, in either
            // combination. It sends none without a live application.
            if (application == null || application.get() == null) {
                return new String[0];
            } else {
                String selectedEventId = application.get().getSelectedEventId();
                // newestDate is the outer class's static field, already one second past the newest
                // stamp seen, so each poll asks only for posts later than those.
                if (!TextUtils.isEmpty(selectedEventId) && !TextUtils.isEmpty(newestDate)) {
                    return new String[]{"eventUid", selectedEventId, "startDate", newestDate};
                } else if (!TextUtils.isEmpty(selectedEventId)) {
                    return new String[]{"eventUid", selectedEventId};
                } else if (!TextUtils.isEmpty(newestDate)) {
                    return new String[]{"startDate", newestDate};
                } else {
                    return new String[0];
                }
            }
        }

        /**
         * Registers SocialPostDeserializer for BaseSocialPost so the mixed entries of a Stream can
         * be built; the outer class builds the same setup for its own loads.
         */
        @Override
        public GsonBuilder getGsonBuilder() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(BaseSocialPost.class, new SocialPostDeserializer());
            return gsonBuilder;
        }

        @Override
        public Class<Stream> getResponseType() {
            return Stream.class;
        }

        @Override
        public void onFeedError(SLFeedLoaderError error) {
            // Without a feed for the poll's section the load fails at once, so no next poll is
            // scheduled: it would fail again without end.
            if (fragment != null && fragment.get() != null && fragment.get().isAdded() && error.feed != null) {
                fragment.get().onNewSocialPostsResponse(null);
            }
        }

        @Override
        public void onFeedResponse(Stream response) {
            if (fragment != null && fragment.get() != null && fragment.get().isAdded()) {
                fragment.get().onNewSocialPostsResponse(response);
            }
        }
    }

    /**
     * Cancels the scheduled reload and the scheduled poll, allowing interruption, and clears both
     * fields, so later scheduling starts from nothing pending.
     */
    private void cancelPendingLoads() {
        if (pendingReload != null) {
            pendingReload.cancel(true);
            pendingReload = null;
        }

        if (pendingNewerPosts != null) {
            pendingNewerPosts.cancel(true);
            pendingNewerPosts = null;
        }
    }

    /**
     * Besides the futures, drops the in-flight Volley request: cancelAll with an object cancels
     * the queued requests whose tag equals it, here the loader's returned value.
     */
    private void cancelRequests() {
        cancelPendingLoads();
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().cancelAll(mUrlBeingRequested);
        }
    }

    /**
     * Opens the Twitter composer from the activity, prefilled with the hashtag and a trailing
     * space when a hashtag is known.
     */
    final void composeTwitter() {
        TweetComposer.Builder builder = new TweetComposer.Builder(getActivity());
        if (!TextUtils.isEmpty(mHashTag))
            builder.text(mHashTag + " ");
        builder.show();
    }



/**
 * Parses a stamp in the strict UTC pattern yyyy-MM-dd'T'HH:mm:ss and returns its epoch
 * milliseconds; an empty or unparseable stamp gives 0. Text after the seconds, such as a trailing
 * Z, is ignored, because DateFormat.parse(String) only needs a match from the start.
 */
private long getLastModMilliseconds(String date) {
        long dateInMilliseconds = 0;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1;
            try {
                date1 = format.parse(date);

            } catch (ParseException e) {

                return dateInMilliseconds;
            }

            dateInMilliseconds = date1.getTime();
        }
        return dateInMilliseconds;
    }

    /**
     * Same parsing as getLastModMilliseconds, except that an empty stamp gives 0 and an
     * unparseable one gives Long.MAX_VALUE. Its callers reach it only after the same string has
     * already parsed, so there it returns that string's milliseconds.
     */
    private long getSLDateInMilliseconds(String date) {
        long dateInMilliseconds = Long.MAX_VALUE;
        if (TextUtils.isEmpty(date)) {
            dateInMilliseconds = 0;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1;
            try {
                date1 = format.parse(date);

            } catch (ParseException e) {

                return dateInMilliseconds;
            }

            dateInMilliseconds = date1.getTime();
        }
        return dateInMilliseconds;
    }

    /**
     * Finds the post with the latest last-mod stamp and returns that stamp one second later, in
     * the same pattern with Z appended. For example, a newest stamp ending T12:00:00 yields one
     * ending T12:00:01Z. The first post with a non-empty stamp seeds the running choice, and
     * because the comparison is strict, ties keep the earlier post.
     */
    public String getNewestModifiedDate(Stream mStream) {
        String newestModDate = "";
        long dateInMilliseconds = 0;
        for (BaseSocialPost post: mStream.getContent()) {
            long currentDate = getLastModMilliseconds(post.getLastModDate());
            if (TextUtils.isEmpty(newestModDate)) {
                newestModDate = post.getLastModDate();

                dateInMilliseconds = currentDate;
                continue;
            }
            if (currentDate > dateInMilliseconds) {
                newestModDate = post.getLastModDate();
                dateInMilliseconds = currentDate;
            }

        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(newestModDate);
            // The extra second puts a startDate built from this value just past the newest post
            // already loaded.
            date.setTime(getSLDateInMilliseconds(newestModDate) + 1000L) ;
            newestModDate = format.format(date);

        } catch (ParseException e) {

        }
        // The Z suffix marks the text as UTC, the zone the formatter used.
        newestModDate = newestModDate + "Z";

        return newestModDate;
    }
    /**
     * Mirror of getNewestModifiedDate: it picks the earliest stamp, moves it one second back and
     * appends Z, so an endDate built from it lies before every post of the page. A null stream
     * gives an empty string, which getAdditionalTemplateKeyValues treats as no end date.
     */
    public String getOldestModifiedDate(Stream mStream) {
        if (mStream == null) {
            return "";
        }
        String oldestModDate = "";
        long dateInMilliseconds = 0;
        for (BaseSocialPost post: mStream.getContent()) {
            long currentDate = getLastModMilliseconds(post.getLastModDate());
            if (TextUtils.isEmpty(oldestModDate)) {
                oldestModDate = post.getLastModDate();

                dateInMilliseconds = currentDate;
                continue;
            }
            if (currentDate < dateInMilliseconds) {
                oldestModDate = post.getLastModDate();

                dateInMilliseconds = currentDate;
            }

        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(oldestModDate);
            date.setTime(getSLDateInMilliseconds(oldestModDate) - 1000L);
            oldestModDate = format.format(date);

        } catch (ParseException e) {

        }
        oldestModDate = oldestModDate + "Z";

        return oldestModDate;


    }


    /**
     * Picks which empty-state message, if any, to show, and the first match wins. Nothing loaded
     * with every filter on gives the no-posts text. Otherwise, once tweets are not loading, an
     * empty adapter with some filter on and any network list missing or empty gives the filters
     * text. An empty adapter with all filters off gives the hidden text, and anything else hides
     * the message; the banner row is shown in every case.
     */
    final void handleEmptySocialText() {
        if (mAdapter.isEmpty() && (mTweets == null || mTweets.isEmpty()) && (mInstagramPosts == null || mInstagramPosts.isEmpty()) && (mFacebookPosts == null || mFacebookPosts.isEmpty()) && shouldShowTweets && shouldShowInstagram && shouldShowFacebook) {
            mEmptyTextView.setText(getString(R.string.no_social_posts_in_feed));
            mMergeAdapter.setActive(mEmptyTextView, true);
        } else if (!isLoadingTweets && mAdapter.isEmpty() && (mTweets == null || mTweets.isEmpty() || mInstagramPosts == null || mInstagramPosts.isEmpty() || mFacebookPosts == null || mFacebookPosts.isEmpty()) && (shouldShowTweets || shouldShowInstagram || shouldShowFacebook)) {
            mEmptyTextView.setText(getString(R.string.social_filters_empty_text));
            mMergeAdapter.setActive(mEmptyTextView, true);
        } else if (mAdapter.isEmpty() && !shouldShowInstagram && !shouldShowTweets && !shouldShowFacebook) {
            mEmptyTextView.setText(getString(R.string.social_content_text_hidden));
            mMergeAdapter.setActive(mEmptyTextView, true);
        } else {
            mMergeAdapter.setActive(mEmptyTextView, false);
        }
        showBannerAd();
        mMergeAdapter.setActive(mEmptySocialStreamBannerView, true);
    }

    /**
     * Switches the action bar to standard navigation and shows the section title, falling back to
     * the generic social string when the section is missing or has no title. It returns early when
     * detached or without an action bar.
     */
    private void initActionBarTitle() {
        if (!isAdded() || getActivity() == null || getActivity().getActionBar() == null)
            return;
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        String actionBarTitle = null;
        if (mSection != null) {
            actionBarTitle = mSection.getTitle();
        }
        if (TextUtils.isEmpty(actionBarTitle))
            actionBarTitle = getString(R.string.social);


        getActivity().getActionBar().setTitle(actionBarTitle);

    }

    /**
     * Removes the Volley cache entry kept under the current request's value, so the next load of
     * that section is not answered from cache; onRefreshRequest uses it before reloading.
     */
    protected void clearCache() {
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().getCache().remove(mUrlBeingRequested);
        }
    }

    /**
     * Builds a fresh post adapter and merge adapter and sets them on the list. The merge adapter
     * must exist before initSocialUtilityBar, which adds the bar as the first row. The views after
     * the posts start with only the banner active. Calling this again replaces the bar, its
     * buttons and every row view.
     */
    private void initAdapter() {
        mAdapter = new GamedaySocialAdapter(getActivity());

            mMergeAdapter = new MergeAdapter();
        initSocialUtilityBar();


        mMergeAdapter.addAdapter(mAdapter);
        mEmptySocialStreamBannerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.empty_social_stream_banner_fragment_layout, null);
        mMergeAdapter.addView(mEmptySocialStreamBannerView);
        mMergeAdapter.setActive(mEmptySocialStreamBannerView, true);


        mEmptyTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.gameday_social_empty_text, null);
        mMergeAdapter.addView(mEmptyTextView);
        mMergeAdapter.setActive(mEmptyTextView, false);


        mLoadingProgressBar = (ProgressBar) LayoutInflater.from(getActivity()).inflate(R.layout.loading_progressbar, null);
        mMergeAdapter.addView(mLoadingProgressBar);
        mMergeAdapter.setActive(mLoadingProgressBar, false);
        setListAdapter(mMergeAdapter);
    }

    /**
     * Builds the template values for the first-page and older-page loads, which both use this
     * fragment as handler. It also records the current page's oldest stamp in curEndTime, so
     * requests after the first page carry an endDate just before that page. With mStream null,
     * only the event id, if any, is sent.
     */
    @Override
    public String[] getAdditionalTemplateKeyValues() {
        String eventId = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
        curEndTime = getOldestModifiedDate(mStream);
        if (!TextUtils.isEmpty(eventId) && mStream != null && !TextUtils.isEmpty(curEndTime)) {
            return new String[]{"eventUid", eventId, "endDate", curEndTime};
        } else if (!TextUtils.isEmpty(eventId)) {
            return new String[]{"eventUid", eventId};
        } else if (mStream != null && !TextUtils.isEmpty(curEndTime)) {
            return new String[]{"endDate", curEndTime};
        } else {
            return new String[0];
        }
    }

    /**
     * Returns null when the fragment is not added; callers chain further calls on the result, so
     * they must run while attached.
     */
    public SLAppState getAppState() {
        if (!isAdded())
            return null;
        return ((GamedayApplication) getActivity().getApplication()).getAppState();
    }

    /**
     * Shared by every instance and by the poll handler, and kept across fragment instances. It
     * holds the startDate for the next newer-posts poll: it is set from the first page with dated
     * content and advanced by each poll that returns posts.
     */
    public static String newestDate;

    @Override
    public GsonBuilder getGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseSocialPost.class, new SocialPostDeserializer());
        return gsonBuilder;
    }

    @Override
    public Class<Stream> getResponseType() {
        return Stream.class;
    }

    /**
     * Resolves the hashtag once per instance. A metadata key made of the selected event tag's
     * display tag followed by twitterHashTag wins; otherwise the plain twitterHashTag key is used.
     * When neither exists, mHashTag stays null and the lookup runs again on the next call.
     */
    private void initHashTag() {
        if (mHashTag != null)
            return;
        Tag selectedEventTag = ((GamedayApplication) getActivity().getApplication()).getSelectedEventTag();
        if (selectedEventTag != null && !TextUtils.isEmpty(selectedEventTag.getDisplayTag()) && getAppState().getAppConfig().getMetadata().containsKey(selectedEventTag.getDisplayTag() + "twitterHashTag")) {
            mHashTag = getAppState().getAppConfig().getMetadata().get(selectedEventTag.getDisplayTag() + "twitterHashTag").toString();
        } else {
            if (getAppState() != null && getAppState().getAppConfig() != null && getAppState().getAppConfig().getMetadata() != null && getAppState().getAppConfig().getMetadata().containsKey("twitterHashTag"))
                mHashTag = getAppState().getAppConfig().getMetadata().get("twitterHashTag").toString();
        }
    }

    /**
     * Inflates the bar with the list as layout parent but without attaching it, wires the share,
     * hashtag and three filter buttons, and adds the bar to mMergeAdapter as a row. A button's
     * alpha shows its filter's state, 0.3 for off and 1 for on, and is set here from the current
     * flags.
     */
    private void initSocialUtilityBar( ) {
        if (mHashTag == null) {
            initHashTag();
        }
        mSocialUtilityBar = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.social_utility_bar, getListView(), false);
        ImageView twitterButtonView = (ImageView) mSocialUtilityBar.findViewById(R.id.social_twitter_button);
        twitterButtonView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With Facebook disabled, the composer opens at once. Otherwise a non-cancelable
                // dialog offers item 0 to tweet and item 1 to share the hashtag as plain text
                // through the system chooser.
                if (disableFacebook) {
                    composeTwitter();
                } else {
                            new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.social_what_would_you_like_to_do)
                            .setCancelable(false)
                            .setItems(R.array.share_actions, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        if (sendAnalytics) {
                                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Selected Post", "Twitter");
                                        }
                                        composeTwitter();
                                    } else if (which == 1) {
                                        if (sendAnalytics) {
                                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Selected Post", "Facebook");
                                        }
                                        ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setText(mHashTag).startChooser();
                                    }
                                    dialog.cancel();
                                }
                            }).create().show();

                }
            }});
        TextView mHashTagTextview = (TextView) mSocialUtilityBar.findViewById(R.id.socialHashTagText);
        mHashTagTextview.setText(mHashTag);
        mHashTagTextview.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHashTagDialog();
            }});
        mInstagramFilterButton = (ImageView) mSocialUtilityBar.findViewById(R.id.instagram_filter_button);
        if (!shouldShowInstagram)
            mInstagramFilterButton.setAlpha(.3f);
        mInstagramFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the filter off removes Instagram rows from the adapter but keeps
                // mInstagramPosts. Turning it on re-adds the kept posts only when the adapter has
                // none, so they are not added twice. The flag flips after the view work and before
                // handleEmptySocialText, which reads it.
                if (mAdapter != null) {
                    if (shouldShowInstagram) {
                        if (getResources().getBoolean(R.bool.send_analytics)) {
                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter OFF", "Instagram");
                        }
                        mAdapter.removeInstagramItems();
                        mInstagramFilterButton.setAlpha(.3f);
                    } else {
                        if (getResources().getBoolean(R.bool.send_analytics)) {
                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter ON", "Instagram");
                        }
                        if (mInstagramPosts != null && !mInstagramPosts.isEmpty() && !mAdapter.hasInstagram()) {
                            populateSocial(mInstagramPosts);
                        }
                        mInstagramFilterButton.setAlpha(1f);
                    }
                    shouldShowInstagram = !shouldShowInstagram;
                    handleEmptySocialText();
                }            }
            });
        mTwitterFilterButton = (ImageView) mSocialUtilityBar.findViewById(R.id.twitter_filter_button);
        if (!shouldShowTweets)
            mTwitterFilterButton.setAlpha(.3f);
        // Same toggle as the Instagram button, applied to the tweets kept in mTweets.
        mTwitterFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    if (shouldShowTweets) {
                        if (getResources().getBoolean(R.bool.send_analytics)) {
                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter OFF", "Twitter");
                        }
                        mAdapter.removeTwitterItems();
                        mTwitterFilterButton.setAlpha(.3f);
                    } else {
                        if (getResources().getBoolean(R.bool.send_analytics)) {
                            AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter ON", "Twitter");
                        }
                        if (mTweets != null && !mTweets.isEmpty() && !mAdapter.hasTweets()) {
                            populateSocial(mTweets);
                        }
                        mTwitterFilterButton.setAlpha(1f);
                    }
                    shouldShowTweets = !shouldShowTweets;
                    handleEmptySocialText();
                }
            }
        });
        mFacebookFilterButton = (ImageView) mSocialUtilityBar.findViewById(R.id.facebook_filter_button);
        // With Facebook disabled, the button is hidden and gets no listener, so shouldShowFacebook
        // then changes only through saved state or the resets in onRefreshRequest and
        // onSportSelectedEvent.
        if (disableFacebook) {
            mFacebookFilterButton.setVisibility(View.GONE);
        } else {
            mFacebookFilterButton.setVisibility(View.VISIBLE);
            if (!shouldShowFacebook)
                mFacebookFilterButton.setAlpha(.3f);

            mFacebookFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        if (shouldShowFacebook) {
                            if (getResources().getBoolean(R.bool.send_analytics)) {
                                AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter OFF", "Facebook");
                            }
                            mAdapter.removeFacebookItems();
                            mFacebookFilterButton.setAlpha(.3f);
                            shouldShowFacebook = false;
                        } else {
                            if (getResources().getBoolean(R.bool.send_analytics)) {
                                AnalyticsUtil.sendAnalyticsEvent("Stream", "Toggle Filter ON", "Facebook");
                            }
                            if (mFacebookPosts != null && !mFacebookPosts.isEmpty() && !mAdapter.hasFacebook()) {
                                populateSocial(mFacebookPosts);
                            }
                            mFacebookFilterButton.setAlpha(1f);
                            shouldShowFacebook = true;

                        }
                        handleEmptySocialText();                    }
                }
            });

        }





        // Added right after the merge adapter is created and before anything else, so the bar is
        // the list's first row, above the posts.
        mMergeAdapter.addView(mSocialUtilityBar);
    }

    /**
     * Reads the analytics flag once here for the share dialog; the filter buttons and the other
     * handlers read the resource again at each use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sendAnalytics = getResources().getBoolean(R.bool.send_analytics);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Restores the section and filter flags from saved state, then sets up list styling, the
     * hashtag, the adapters, the scoreboard header and the poll handler. The hashtag is read
     * before initAdapter so the utility bar can show it. A section in the arguments is read
     * afterwards and replaces a restored one. The list starts hidden until a response or an error
     * shows it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_SECTION))
                mSection = savedInstanceState.getParcelable(EXTRA_SECTION);
            if (savedInstanceState.containsKey(EXTRA_SHOULD_SHOW_INSTAGRAM)) {
                shouldShowInstagram = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_INSTAGRAM);
            }
            if (savedInstanceState.containsKey(EXTRA_SHOULD_SHOW_TWEETS)) {
                shouldShowTweets = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_TWEETS);
            }
            if (savedInstanceState.containsKey(EXTRA_SHOULD_SHOW_FACEBOOK)) {
                shouldShowFacebook = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_FACEBOOK);
            }
        }
        setEmptyText(getString(R.string.empty_stream));
        if (getAppState() != null && getAppState().getAppConfig() != null && getAppState().getAppConfig().getMetadata() != null && getAppState().getAppConfig().getMetadata().containsKey("disableFacebook")) {
            // The cast needs the metadata value stored under disableFacebook to be a Boolean.
            disableFacebook = (Boolean) getAppState().getAppConfig().getMetadata().get("disableFacebook");
        }
        getListView().setDrawSelectorOnTop(false);
        // setDividerHeight takes pixels, so the gap is 24 px on every screen density.
        getListView().setDividerHeight(24);
        initHashTag();


        initAdapter();
        mBugScoreboardView = getBugScoreboardView();
        mBugScoreboardView.setVisibility(View.VISIBLE);

        mScoreboardView = new HeaderEventScoreboardView(getActivity());
        setScoreboardViewLoading();
        setQuickReturnView(mScoreboardView);

        if (getArguments() != null && getArguments().containsKey(EXTRA_SECTION))
            mSection = getArguments().getParcelable(EXTRA_SECTION);
        setListShown(false);
        initActionBarTitle();
        getListView().setOnScrollListener(this);
        // Created once here and reused by every poll, so the handler's weak references point at
        // this instance.
        mNewerSocialPostsFeedLoadHandler = new NewerSocialPostsFeedLoadHandler((GamedayApplication) getActivity().getApplication(), this);
        mQuickReturnViewContainer = getQuickReturnViewContainer();
        mQuickReturnViewContainer.setVisibility(View.GONE);

    }

    @Override
    protected boolean showFooter() {
        return true;
    }
    /**
     * Lets the superclass install the view, then gives it a bottom margin from
     * layout_margin_normal. getDimension already returns pixels, truncated to int here, and the
     * cast needs the view's params to be MarginLayoutParams by this point. updateEvent calls this
     * again after each scoreboard update.
     */
    @Override
    public void setQuickReturnView(View view) {
        super.setQuickReturnView(view);
        float bottomMarginInDP = getResources().getDimension(R.dimen.layout_margin_normal);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) bottomMarginInDP);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Cancels any in-flight Volley request for this fragment and drops the held page after the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUrlBeingRequested != null)
            SLVolley.getRequestQueue().cancelAll(mUrlBeingRequested);
        mStream= null;
    }

    /**
     * Clears MainActivity's new-posts flag and rebuilds the menu while still attached, so the icon
     * does not outlive this stream.
     */
    @Override
    public void onDetach() {
        if (isAdded()) {
            ((MainActivity) getActivity()).showNewPostsIcon = false;
            getActivity().invalidateOptionsMenu();
        }
        super.onDetach();
    }

    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause. An
     * update carrying no event clears the scoreboards through updateEvent(null).
     */
    @Subscribe
    public void onEventUpdated(EventUpdateEvent eventUpdateEvent) {
        if (isAdded() && eventUpdateEvent != null) {
            mEvent = eventUpdateEvent.getEvent();
            if (mEvent != null)
                updateEvent(EventWrapperFactory.getEventWrapper(mEvent));
            else {
                updateEvent(null);
            }
        }
    }

    /**
     * While isLoading, an error clears it, hides the spinner, shows the list and resets
     * curEndTime so scrolling can request the page again; a reload is scheduled only when no
     * stream is loaded yet. Other errors hide the spinner, show the list and schedule a reload
     * of the section. No reload is scheduled when the section has no feed: its reload would
     * fail again at once, without end.
     */
    @Override
    public void onFeedError(SLFeedLoaderError error) {
        if (isAdded() && !isLoading) {
            mMergeAdapter.setActive(mLoadingProgressBar, false);
            setListShown(true);
            if (error.feed != null) scheduleRefresh();
        } else {
            isLoading = false;
            if (isAdded()) {
                mMergeAdapter.setActive(mLoadingProgressBar, false);
                setListShown(true);
                curEndTime = "";
                if (mStream == null && error.feed != null) scheduleRefresh();
            }
        }
    }

    /**
     * Handles both the first page and older pages. mStream is replaced, not appended, so it holds
     * the last page received, which is what getOldestModifiedDate reads for the next endDate.
     * newestDate is seeded only while empty, from a page whose first entry has a date, and an
     * empty page or one ending in a null entry ends paging.
     */
    @Override
    public void onFeedResponse(Stream response) {
        // Turn off the spinner.
        mMergeAdapter.setActive(mLoadingProgressBar, false);


        mStream = response;
        if (TextUtils.isEmpty(newestDate) && (mStream != null && mStream.getContent() != null && !mStream.getContent().isEmpty() && mStream.getContent().get(0) != null) && !TextUtils.isEmpty(mStream.getContent().get(0).getDate())) {
            newestDate = getNewestModifiedDate(mStream);
        }
        if (mStream == null || mStream.getContent() == null || mStream.getContent().isEmpty() || mStream.getContent().get(mStream.getContent().size() -1 ) == null) {
            endOfPosts = true;
            if (isAdded()) {
                setListShown(true);
                if (mAdapter.isEmpty()) {
                    mMergeAdapter.setActive(mEmptyTextView, true);
                    mMergeAdapter.setActive(mEmptySocialStreamBannerView, true);
                }
            }
        }
        // Social content is expanded only when a Twitter app session exists; otherwise
        // onTwitterAuthenticatedEvent does it later. The newer-posts poll is rescheduled in both
        // cases.
        if (isAdded()) {
            if (((GamedayApplication) getActivity().getApplication()).getTwitterAppSession() != null) {
                loadSocial();
            }
            scheduleNewerSocialPostPoll();

        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        l.getChildAt(position);
    }


    /**
     * Called by the poll handler with each result, or with null after an error that has a feed.
     * Scheduling the next poll first keeps polling going even when nothing new arrived. A result
     * with content moves newestDate past it and sets MainActivity's icon flag, and the menu is
     * rebuilt to show the icon.
     */
    public void onNewSocialPostsResponse(Stream response) {
        scheduleNewerSocialPostPoll();
        if (response != null && response.getContent() != null && !response.getContent().isEmpty()) {
            newestDate = getNewestModifiedDate(response);
            if (isAdded()) {
                ((MainActivity) getActivity()).showNewPostsIcon = true;
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    /**
     * Stops loads, scheduled reloads, polls and the Otto subscriptions while the fragment is not
     * in the foreground; onResume restarts what is needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
    }

    /**
     * Manual refresh: it rebuilds the adapters and bar, empties the kept post lists, resets the
     * paging state and the cache entry, then loads the first page again. If the new-posts icon was
     * showing, all filters are switched back on. The new bar was already built with the old flags,
     * so its alphas are reset by hand.
     */
    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        if (isAdded()) {
            if (getResources().getBoolean(R.bool.send_analytics) && getAppState().getCurrentSport() != null) {
                AnalyticsUtil.sendAnalyticsEvent("Stream", "Manual Content Refresh", getAppState().getCurrentSport().getSportName());
            }
            setListShown(false);
            resetList();
            mAdapter.clear();
            initAdapter();
            if (((MainActivity) getActivity()).showNewPostsIcon) {
                ((MainActivity) getActivity()).showNewPostsIcon = false;
                shouldShowInstagram = true;
                shouldShowTweets = true;
                shouldShowFacebook = true;
                mInstagramFilterButton.setAlpha(1f);
                mTwitterFilterButton.setAlpha(1f);
                mFacebookFilterButton.setAlpha(1f);
            }
            mStream = null;
            isLoading = false;
            curEndTime = "";
            endOfPosts = false;
            previousTotal = 0;
            refreshing = true;
            cancelRequests();
            cancelPendingLoads();
            clearCache();
            loadFeed();
        }
    }

    /**
     * Loads the first page when there is no content yet, restarts the poll that onPause cancelled,
     * and refreshes the scoreboard ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);
        if (mStream == null || mStream.getContent() == null || mStream.getContent().isEmpty()) {
            setListShown(false);
            loadFeed();
        }
        if (pendingNewerPosts == null) {
            scheduleNewerSocialPostPoll();
        }
        if (mScoreboardView != null)
            mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());

    }

    /**
     * Saves the section and the three filter flags that onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_SECTION, mSection);
        outState.putBoolean(EXTRA_SHOULD_SHOW_INSTAGRAM, shouldShowInstagram);
        outState.putBoolean(EXTRA_SHOULD_SHOW_TWEETS, shouldShowTweets);
        outState.putBoolean(EXTRA_SHOULD_SHOW_FACEBOOK, shouldShowFacebook);

    }


    /**
     * Asks for an older page when the list nears its end. For example, totalItemCount 20,
     * visibleItemCount 8 and firstVisibleItem 11 give 20 - 8 = 12 <= 11 + 1. A load then starts
     * unless one is in progress, a refresh has just happened, the adapter is empty, or the
     * inherited mScrollingDirection is 0 or 2. isLoading clears once the count grows past
     * previousTotal.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (endOfPosts)
            return;
        if (isLoading && totalItemCount > previousTotal) {
            isLoading = false;
            previousTotal = totalItemCount;
        }

        if (!isLoading && totalItemCount != 0 && (((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) && mScrollingDirection != 2) && mScrollingDirection != 0)) {
            if (refreshing) {
                refreshing = false;
            } else {
                if (mAdapter == null || mAdapter.isEmpty())
                    return;

                // Offline, only the spinner is hidden and isLoading stays false, so the next
                // scroll near the end tries again.
                if (!GamedayApplication.isNetworkAvailable(getActivity())) {
                    mMergeAdapter.setActive(mLoadingProgressBar, false);
                } else {
                    if (getResources().getBoolean(R.bool.send_analytics)) {
                        AnalyticsUtil.sendAnalyticsEvent("Stream", "Loaded More Content", AnalyticsUtil.buildLabel(getAppState().getCurrentSport().getSportName(),
                                curEndTime, null));
                    }
                    // isLoading is set before the repeat check, so after a page that reached no
                    // further back, no new request is made until the item count grows.
                    isLoading = true;
                    // curEndTime is the endDate of the previous request. If the current page's
                    // oldest stamp gives the same value, the next request would repeat that one,
                    // so none is sent.
                    if (curEndTime.equalsIgnoreCase(getOldestModifiedDate(mStream)))
                        return;
                    cancelRequests();

                    // Uses the event-specific older-posts section when an event is selected and
                    // the general one otherwise. The loader's returned value is kept for
                    // cancelling and cache removal.
                    String eventId = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
                    if (!TextUtils.isEmpty(eventId))
                    mUrlBeingRequested = SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.section_older_posts_event_section), this);

                    else
                       mUrlBeingRequested = SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.section_older_posts_section), this);

                    mMergeAdapter.setActive(mLoadingProgressBar, true);
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Resets for a new sport: the scoreboards go to loading and the sport is stored in app state.
     * When a section is set, the adapters are rebuilt and the first page is reloaded. The filters
     * are turned back on only when an adapter existed, and initAdapter then builds the bar from
     * those flags. The bug scoreboard is hidden when there is no sport or the sport hides it.
     */
    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent event) {
        if (isAdded() && event != null) {
            resetList();
            mScoreboardView.setLoading();
            mBugScoreboardView.setLoading();
            getAppState().setCurrentSport(event.sport);
            if (mSection != null) {
                if (mAdapter != null) {
                    mAdapter.clear();
                shouldShowInstagram = true;
                shouldShowTweets = true;
                shouldShowFacebook = true;
                }
                setListShown(false);
                setScoreboardViewLoading();

                setListShownNoAnimation(false);
                initAdapter();
                mStream = null;
                endOfPosts = false;
                previousTotal = 0;
                loadFeed();
            }
            mBugScoreboardView.setVisibility(getAppState().getCurrentSport() == null || getAppState().getCurrentSport().hidesScoreBoard() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Expands the current page once Twitter authentication completes, covering the case where
     * onFeedResponse skipped loadSocial for lack of a session.
     */
    @Subscribe
    public void onTwitterAuthenticatedEvent(TwitterAuthenticatedEvent twitterAuthenticatedEvent) {
        if (mStream != null) {
            loadSocial();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
    /**
     * Also empties the kept tweet, Instagram and Facebook lists, so re-enabling a filter after a
     * reset cannot bring back old posts.
     */
    @Override
    public void resetList() {
        super.resetList();
        if (mTweets != null)
            mTweets.clear();
        if (mInstagramPosts != null)
            mInstagramPosts.clear();
        if (mFacebookPosts != null)
            mFacebookPosts.clear();
    }

    /**
     * Does nothing without a section. Otherwise it cancels scheduled and in-flight work. Online,
     * it hides the list and loads the event social section or the general one; offline, it only
     * hides the spinner and leaves the list as it is.
     */
    private void loadFeed() {
        if (mSection != null) {
            cancelPendingLoads();
            cancelRequests();
            if (!GamedayApplication.isNetworkAvailable(getActivity())) {
                mMergeAdapter.setActive(mLoadingProgressBar, false);
            } else {
                setListShown(false);
                String eventId = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
                if (!TextUtils.isEmpty(eventId))
                    mUrlBeingRequested = SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.section_social_event_section), this);
                else
                mUrlBeingRequested = SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.section_social_section), this);
            }
        }
    }

    /**
     * Splits the current page by type. Twitter entries give tweet ids, Instagram entries are used
     * as they are, and Facebook entries give Graph object ids unless Facebook is disabled. A
     * network is added when the adapter has none of it yet or when an older page is loading, since
     * isLoading is true then. Tweets and Facebook posts arrive asynchronously; each result is kept
     * in its list and added to the adapter only when its filter is on.
     */
    private void loadSocial() {
        List<Long> tweetIds = new ArrayList<>();
        List<String> facebookIdList = new ArrayList<>();
        List<InstagramSocialPost> instagramItems = new ArrayList<>();

        if (mStream != null && mStream.getContent() != null && !mStream.getContent().isEmpty()) {
            for (BaseSocialPost post : mStream.getContent()) {
                if (post instanceof TwitterSocialPost)
                    tweetIds.add(Long.valueOf(((TwitterSocialPost) post).getData().getIdStr()));
                else if (post instanceof InstagramSocialPost)
                    instagramItems.add((InstagramSocialPost) post);
                else if (!disableFacebook && post instanceof FacebookSocialPost)
                    facebookIdList.add(((FacebookSocialPost) post).getData().getId());
            }
            if (mAdapter != null && (!mAdapter.hasTweets() || isLoading)) {
                if (!tweetIds.isEmpty()) {
                    // Marks tweets as loading so handleEmptySocialText holds back the filter
                    // message until success or failure clears the flag.
                    isLoadingTweets = true;
                    TweetUtils.loadTweets(tweetIds, new Callback<List<Tweet>>() {

                        @Override
                        public void failure(TwitterException exception) {
                            isLoadingTweets = false;
                            if (isAdded()) {
                                handleEmptySocialText();
                            }
                        }

                        @Override
                        public void success(Result<List<Tweet>> result) {
                            // Results that arrive after the fragment has been detached are
                            // dropped.
                            if (isAdded()) {
                                if (mTweets == null) {
                                    mTweets = new ArrayList<Tweet>();
                                }

                                mTweets.addAll(result.data);

                                if (shouldShowTweets) {
                                    populateSocial(result.data);
                                    setListShown(true);
                                }
                                isLoadingTweets = false;
                                handleEmptySocialText();
                            }
                        }
                    });
                }
            }
            // Instagram posts need no network call. They are kept in mInstagramPosts on every
            // call, and are shown under the same adapter condition as the other networks and only
            // when their filter is on.
            if (mInstagramPosts == null) {
                mInstagramPosts = new ArrayList<InstagramSocialPost>();
            }

            mInstagramPosts.addAll(instagramItems);
            if (mAdapter != null && (!mAdapter.hasInstagram() || isLoading) && !instagramItems.isEmpty()) {
                if (shouldShowInstagram)
                    populateSocial(instagramItems);
                mMergeAdapter.setActive(mEmptyTextView, false);
                setListShown(true);
            }
            // Sends one Graph GET per Facebook id, all sharing one params bundle with the
            // application's Facebook token and the field list. Each non-empty raw response is
            // parsed with Gson into a Facebook object. The batch callback runs after all requests
            // finish and checks that the view still exists before touching the list.
            if (mAdapter != null && (!mAdapter.hasFacebook() || isLoading) && !facebookIdList.isEmpty()) {
                final List<Facebook> facebookList = new ArrayList<>();
                final Gson gson = new Gson();
                final Bundle params = new Bundle();
                params.putString("access_token", ((GamedayApplication) getActivity().getApplication()).getFacebookToken());
                params.putString("fields", Facebook.queryFields());
                GraphRequestBatch requestBatch = new GraphRequestBatch();
                for (String id : facebookIdList) {
                    requestBatch.add(new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/" + id,
                            params,
                            HttpMethod.GET,
                            new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                    if (!TextUtils.isEmpty(response.getRawResponse()))
                                    facebookList.add(gson.fromJson(response.getRawResponse(), Facebook.class));
                                }
                            }
                    ));
                }
                requestBatch.addCallback(new GraphRequestBatch.Callback() {
                    @Override
                    public void onBatchCompleted(GraphRequestBatch graphRequests) {
                        if (getView() != null && getListView() != null) {

                            if (mFacebookPosts == null) {
                                mFacebookPosts = new ArrayList<Facebook>();
                            }
                            mFacebookPosts.addAll(facebookList);
                            if (shouldShowFacebook)
                                populateSocial(facebookList);
                            setListShown(true);
                            handleEmptySocialText();

                        }
                    }
                });
                requestBatch.executeAsync();

            }
            // An empty adapter at this point shows the empty state at once; the asynchronous loads
            // above update it again when they finish.
            if (mMergeAdapter != null && mAdapter != null && mAdapter.isEmpty()) {
                handleEmptySocialText();
                setListShown(true);
            }


        }

    }

    /**
     * Stores the section as a parcelable argument; onActivityCreated reads it back, and it takes
     * precedence over saved state.
     */
    public static GameDaySocialFragment newInstance(Section section) {
        GameDaySocialFragment fragment = new GameDaySocialFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds items of mixed types (tweets, Facebook objects, Instagram posts) to the adapter, then
     * re-sorts and notifies. A failure while sorting or notifying is swallowed, so the list is
     * still shown and the empty text hidden.
     */
    final void populateSocial(List<? extends Object> items) {
        for (Object item : items) {
            mAdapter.add(item);
        }
        try {
            mAdapter.sortSocial();
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
        if (isAdded() && getListView() != null)
            setListShown(true);
        mMergeAdapter.setActive(mEmptyTextView, false);
    }
    /**
     * Replaces any pending poll with a new one from the loader's reload call, using the event
     * new-posts section when an event is selected and the general one otherwise. The shared
     * handler receives the result. It does nothing when detached.
     */
    private void scheduleNewerSocialPostPoll() {
        if (isAdded() && getActivity() != null) {
            if (getActivity().getApplication() != null) {
                if (pendingNewerPosts != null) {
                    pendingNewerPosts.cancel(true);
                    pendingNewerPosts = null;
                }
                String eventId = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
                if (!TextUtils.isEmpty(eventId))
                    pendingNewerPosts = SLFeedLoader.getInstance().reloadFeedBySection(getAppState(), getString(R.string.section_new_posts_event_section), mNewerSocialPostsFeedLoadHandler);
                else
                    pendingNewerPosts = SLFeedLoader.getInstance().reloadFeedBySection(getAppState(), getString(R.string.section_new_posts_section), mNewerSocialPostsFeedLoadHandler);
            }
        }
    }
    /**
     * Schedules a reload of the fragment's own section by id, with this fragment as handler, after
     * clearing any pending reload and poll. mSection must be set when this runs.
     */
    private void scheduleRefresh() {
        cancelPendingLoads();
        if (isAdded() && getActivity() != null) {
            if (getActivity().getApplication() != null) {
                pendingReload = SLFeedLoader.getInstance().reloadFeedBySection(getAppState(), mSection.getId(), this);
            }
        }
    }


    /**
     * Both scoreboard views must already exist; onActivityCreated creates them before its first
     * call here.
     */
    private void setScoreboardViewLoading() {
        mScoreboardView.setLoading();
        mBugScoreboardView.setLoading();
    }

    /**
     * Only a MainActivity host shows the banner in the empty-stream view; other hosts skip it.
     */
    private void showBannerAd() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showNoListViewBanner(mEmptySocialStreamBannerView);
    }


    /**
     * Shows the hashtag dialog, first removing any fragment already under the dialog tag and
     * adding the transaction to the back stack, so Back dismisses it. It does nothing when
     * detached or without a hashtag.
     */
    final void showHashTagDialog() {
        if (!isAdded() || TextUtils.isEmpty(mHashTag)) {
            return;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment newFragment = GameDayStreamDialogFragment.newInstance(mHashTag);
        newFragment.show(ft, "dialog");
    }

    /**
     * Pushes the event, or null, to the header scoreboard and its ad and re-applies the
     * quick-return margin. It also updates the bug scoreboard, which is instead hidden when the
     * current sport is missing or hides the scoreboard.
     */
    private void updateEvent(EventWrapper eventWrapper) {
        if (mScoreboardView != null) {
            mScoreboardView.update(eventWrapper);
            mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());
            setQuickReturnView(mScoreboardView);
        }
        if (mBugScoreboardView != null) {
            if (getAppState().getCurrentSport() == null || getAppState().getCurrentSport().hidesScoreBoard()) {
                mBugScoreboardView.setVisibility(View.GONE);
            } else {
                mBugScoreboardView.update(eventWrapper);
            }
        }

    }
}
