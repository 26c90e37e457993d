package com.elvaria.android.gameday.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.ObservableListView;

/**
 * Google Now like fragment that allows for a list and a view that enables
 * quick return scrolling.
 */
public class QuickReturnListFragment extends ListFragment implements ObservableListView.ListViewObserver {
    /** List of directions for scrolling. */
    protected static final int DIRECTION_NO_SCROLL = 0;
    protected static final int DIRECTION_SCROLLING_DOWN = 1;
    protected static final int DIRECTION_SCROLLING_UP = 2;

    /** List of states for quick return visibility. */
    private static final int STATE_OFF_SCREEN = 0;
    private static final int STATE_ON_SCREEN = 1;
    private static final int STATE_RETURNING = 2;

    /** List of readable animation constants. */
    private static final long ANIM_LENGTH_MILLI = 200;
    private static final long ANIM_LENGTH_DANG_LONG = 700;

    /** View that is contained inside the main content of the fragment. */
    View mQuickReturnView;

    /** Scoreboard view that is contained inside the main content of the fragment. */
    BugScoreboardView mBugScoreboardView;

    /** Whether or not the scoreboard should animate offscreen. */
    private boolean mAnimateScoreboard = false;

    /** Fields for managing the offscreen states of quick return views. */
    private int mState = STATE_ON_SCREEN;
    private int mStateScoreboard = STATE_ON_SCREEN;
    private float mPreviousDelta = 0;
    private int mTranslate = 0;
    private int mTranslateScoreboard = 0;

    /** Scrolling direction of the listview. */
    protected int mScrollingDirection = DIRECTION_NO_SCROLL;

    /** The view that contains the quick return view. */
    FrameLayout mQuickReturnViewContainer;

    /** The view that contains the quick return scoreboard view. */
    FrameLayout mQuickReturnScoreboardViewContainer;

    /** Dimension of the quick return view. */
    int mQuickReturnHeight = 0;
    int mQuickReturnScoreboardHeight = 0;

    /** Offsets the amount we should offset the scoreboard when scrolling up/down. */
    private float mQuickReturnScoreboardUpOffset = 0.0f;
    private float mQuickReturnScoreboardDownOffset = 0.0f;

    /** The listview that will be attached to the content view. */
    ObservableListView mListView;

    /** The place holder view where we can embed the listview. */
    View mPlaceHolder;

    /** Headers and footers to be used for the listview. */
    private View mHeader;
    private View mFooter;

    Handler mListSelectionHandler;
    Runnable mListSelectionRunnable;

    /** Translates the position of the quick return view. */
    @SuppressLint("NewApi")
    private void translateQuickReturn(int quickReturnTranslate, int scoreboardTranslate) {
        mQuickReturnViewContainer.setTranslationY(quickReturnTranslate);

        // The scoreboard only moves when animation is enabled, but its state is tracked either
        // way.
        if (mAnimateScoreboard) {
            mQuickReturnScoreboardViewContainer.setTranslationY(scoreboardTranslate);
        }
    }

    public BugScoreboardView getBugScoreboardView() {
        return mBugScoreboardView;
    }

    /** The layout file to be used for the listview. Can be overriden without changing functionality. */
    protected int getListViewLayout() {
        return R.layout.quick_return_list_view;
    }

    public FrameLayout getQuickReturnViewContainer() {
        return mQuickReturnViewContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setAdapter(null);
        mListView.setObserver(this);
        mListView.addHeaderView(mHeader);

        if (showFooter()) {
            mListView.addFooterView(mFooter);
            mListView.setFooterDividersEnabled(false);
        }

        // Lets rows draw into the list's padding.
        mListView.setClipToPadding(false);

        // Runs on every layout pass, so the header spacer keeps matching the quick return height
        // and the first rows are not covered by the overlay.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                mQuickReturnHeight = mQuickReturnViewContainer.getHeight();

                // Prefer the quick return view's own height when it is laid out and visible.
                if ((mQuickReturnView != null) && (mQuickReturnView.getHeight() > 0) && (mQuickReturnView.getParent() == mQuickReturnViewContainer) && (mQuickReturnView.getHeight() != mQuickReturnHeight) && (mQuickReturnView.getVisibility() != View.GONE) && (mQuickReturnView.getVisibility() != View.INVISIBLE)) {
                    mQuickReturnHeight = mQuickReturnView.getHeight();
                }

                // Layout params are only replaced when the height changed, because setLayoutParams
                // requests a new layout, which runs this listener again.
                if (mQuickReturnHeight != mPlaceHolder.getLayoutParams().height) {
                    ViewGroup.LayoutParams params = mPlaceHolder.getLayoutParams();
                    params.height = mQuickReturnHeight;
                    mPlaceHolder.setLayoutParams(params);
                }

                mQuickReturnScoreboardHeight = mQuickReturnScoreboardViewContainer.getHeight();

                // Prefer the scoreboard view's own height when it is laid out and visible.
                if ((mBugScoreboardView != null) && (mBugScoreboardView.getHeight() > 0) && (mBugScoreboardView.getParent() == mQuickReturnScoreboardViewContainer) && (mBugScoreboardView.getHeight() != mQuickReturnScoreboardHeight) && (mBugScoreboardView.getVisibility() != View.GONE) && (mBugScoreboardView.getVisibility() != View.INVISIBLE)) {
                    mQuickReturnScoreboardHeight = mBugScoreboardView.getHeight();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        /** Get the list view the fragment created by default. */
        ListView listviewAlreadyInFragment = (ListView) rootView.findViewById(android.R.id.list);

        /** Get the layout that contains both listviewAlreadyInFragment and our Google Now like scoreboardview. */
        FrameLayout layoutContainer = (FrameLayout) listviewAlreadyInFragment.getParent();

        /** Remove the listviewAlreadyInFragment. */
        int listviewAlreadyInFragmentIndex = layoutContainer.indexOfChild(listviewAlreadyInFragment);
        layoutContainer.removeViewAt(listviewAlreadyInFragmentIndex);

        /** Inflate the new list view. */
        mListView = (ObservableListView) inflater.inflate(getListViewLayout(), layoutContainer, false);

        /** Add the listview back to the layout container... pull the index and params from the listviewAlreadyInFragment. */
        layoutContainer.addView(mListView, listviewAlreadyInFragmentIndex, listviewAlreadyInFragment.getLayoutParams());

        /** Add the quick return view container. */
        mQuickReturnViewContainer = new FrameLayout(inflater.getContext());
        mQuickReturnViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the list, so the FrameLayout draws it above the list.
        layoutContainer.addView(mQuickReturnViewContainer);

        /** Add the quick return scoreboard view container. */
        mQuickReturnScoreboardViewContainer = new FrameLayout(inflater.getContext());
        // FrameLayout.LayoutParams is needed here for the BOTTOM gravity.
        mQuickReturnScoreboardViewContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mBugScoreboardView = new BugScoreboardView(inflater.getContext());
        mBugScoreboardView.setVisibility(View.INVISIBLE);

        mQuickReturnScoreboardViewContainer.addView(mBugScoreboardView);
        layoutContainer.addView(mQuickReturnScoreboardViewContainer);

        mHeader = inflater.inflate(R.layout.list_view_footer_spacer, null);
        mPlaceHolder = mHeader.findViewById(R.id.qr_spacer);

        mFooter = inflater.inflate(R.layout.list_footer_leaderboard, null);

        return rootView;
    }

    @Override
    public void onScroll(float delta) {
        View child = mListView.getChildAt(0);
        boolean isHeaderView = (child != null) && ((child == mHeader));

        // If we begin scrolling in the listview and we're at the top, don't hide it.
        if (isHeaderView && child.getTop() == 0) {
            mTranslate = 0;
            mTranslateScoreboard = mQuickReturnScoreboardHeight;
            mPreviousDelta = 0;
            mState = STATE_ON_SCREEN;
            mStateScoreboard = STATE_OFF_SCREEN;

            translateQuickReturn(0, mQuickReturnScoreboardHeight);

            return;
        } // Bail early if the listview has nothing to scroll.
        else if (mListView.getMaxScrollAmount() <= 0) {
            mTranslate = 0;
            mTranslateScoreboard = mQuickReturnScoreboardHeight;
            mPreviousDelta = 0;
            mState = STATE_ON_SCREEN;
            mStateScoreboard = STATE_OFF_SCREEN;

            translateQuickReturn(0, mQuickReturnScoreboardHeight);

            return;
        }

        float previousDelta = mPreviousDelta;
        mPreviousDelta = delta;

        // If the previous delta was greater than zero while the current one is less than 0 or the inverse... just return.
        // This preserves us from jank or double updating the UI.
        if ((delta == 0) || (((previousDelta >= 0) && (delta <= 0)) || ((previousDelta <= 0) && (delta >= 0)))) {
            return;
        }

        mScrollingDirection = DIRECTION_NO_SCROLL;

        // A negative delta means scrolling down, which pushes the quick return view up (negative
        // translation) and pulls the scoreboard up onto the screen.
        if (delta < 0) {
            mScrollingDirection = DIRECTION_SCROLLING_DOWN;
        }
        else if (delta > 0) {
            mScrollingDirection = DIRECTION_SCROLLING_UP;
        }

        if (mScrollingDirection != DIRECTION_NO_SCROLL) {
            int newTranslate = mTranslate + (int) delta;
            int newTranslateScoreboard = mTranslateScoreboard;

            int scoreboardUpOffset = (int) (mQuickReturnScoreboardHeight * mQuickReturnScoreboardUpOffset);
            int scoreboardDownOffset = (int) (mQuickReturnScoreboardHeight * mQuickReturnScoreboardDownOffset);

            // Check if we should be animating the quickreturnscoreboard yet.
            if (((mScrollingDirection == DIRECTION_SCROLLING_DOWN) && (Math.abs(newTranslate) > scoreboardDownOffset)) || ((mScrollingDirection == DIRECTION_SCROLLING_UP) && (Math.abs(newTranslate) < scoreboardUpOffset))) {
                newTranslateScoreboard = mTranslateScoreboard + (int) delta;
            }

            // Set the new translation of the quick return view.
            if (mState == STATE_ON_SCREEN) {
                newTranslate = (mScrollingDirection == DIRECTION_SCROLLING_DOWN) ? newTranslate : 0;
            }
            else if (mState == STATE_OFF_SCREEN) {
                newTranslate = (mScrollingDirection == DIRECTION_SCROLLING_UP) ? newTranslate : -mQuickReturnHeight;
            }

            // Set the new translation of the quick return scoreboard.
            if (mStateScoreboard == STATE_ON_SCREEN) {
                newTranslateScoreboard = (mScrollingDirection == DIRECTION_SCROLLING_UP) ? newTranslateScoreboard : 0;
            }
            else if (mStateScoreboard == STATE_OFF_SCREEN) {
                newTranslateScoreboard = (mScrollingDirection == DIRECTION_SCROLLING_DOWN) ? newTranslateScoreboard : mQuickReturnScoreboardHeight;
            }

            // Keep the quick return view on screen.
            if (newTranslate >= 0) {
                newTranslate = 0;
                mState = STATE_ON_SCREEN;
            }
            else if (newTranslate <= -mQuickReturnHeight) {
                newTranslate = -mQuickReturnHeight;
                mState = STATE_OFF_SCREEN;
            }
            else {
                mState = STATE_RETURNING;
            }

            // Keep the quick return scoreboard on screen.
            if (newTranslateScoreboard <= 0) {
                newTranslateScoreboard = 0;
                mStateScoreboard = STATE_ON_SCREEN;
            }
            else if (newTranslateScoreboard >= mQuickReturnScoreboardHeight) {
                newTranslateScoreboard = mQuickReturnScoreboardHeight;
                mStateScoreboard = STATE_OFF_SCREEN;
            }
            else {
                mStateScoreboard = STATE_RETURNING;
            }

            // Translate ze views.
            translateQuickReturn(newTranslate, newTranslateScoreboard);

            // Set the translations.
            mTranslate = newTranslate;
            mTranslateScoreboard = newTranslateScoreboard;

            // getListView needs the fragment's view, so the recycler listener is only set while
            // the fragment is added. Ad views sent to the scrap heap are destroyed and hidden.
            if (isAdded()) {
                getListView().setRecyclerListener(new AbsListView.RecyclerListener() {
                    @Override
                    public void onMovedToScrapHeap(View v) {
                        if (v instanceof PublisherAdView) {
                            ((PublisherAdView) v).destroy();
                            v.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /** Resets this listview to its initial state... which is onscreen. */
    public void resetList() {
        mState = STATE_ON_SCREEN;
        mStateScoreboard = STATE_OFF_SCREEN;
        mPreviousDelta = 0;
        mTranslate = 0;
        mTranslateScoreboard = mQuickReturnScoreboardHeight;
        translateQuickReturn(0, mQuickReturnScoreboardHeight);
        // Position 0 is the header spacer added in onActivityCreated.
        mListView.setSelection(0);
    }

    public void setAnimateScoreboard(boolean animateScoreboard) {
        mAnimateScoreboard = animateScoreboard;
    }

    protected void setListSelection(final int selection, final boolean withAnimation) {
        if (mListView != null) {
            // Posted to the list's queue so it runs on the UI thread after pending layout. The
            // newer Handler therefore belongs to the main looper.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (withAnimation) {
                        mListView.smoothScrollToPosition(selection);
                    }

                    // Drops any selection still pending so only the latest request is applied.
                    if ((mListSelectionHandler != null) && (mListSelectionRunnable != null)) {
                        mListSelectionHandler.removeCallbacks(mListSelectionRunnable);
                    }

                    mListSelectionRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(selection);

                            mListSelectionRunnable = null;
                            mListSelectionHandler = null;
                        }
                    };

                    mListSelectionHandler = new Handler();
                    // With animation, the exact selection waits 700ms so the smooth scroll can
                    // finish first; otherwise 200ms.
                    mListSelectionHandler.postDelayed(mListSelectionRunnable, withAnimation ? ANIM_LENGTH_DANG_LONG : ANIM_LENGTH_MILLI);
                }
            });
        }
    }

    /** Public setter for the quick return view. */
    public void setQuickReturnView(View v) {
        mQuickReturnView = v;

        // Only takes effect once onCreateView has built the container; an earlier call only stores
        // the view. The container holds at most this one child.
        if (mQuickReturnViewContainer != null) {
            mQuickReturnViewContainer.removeAllViews();
            mQuickReturnViewContainer.addView(mQuickReturnView);
        }
    }

    /**
     * Fraction of the scoreboard height that the quick return view must move, while scrolling
     * down, before the scoreboard starts to follow.
     */
    public void setScoreboardDownOffset(float scoreboardDownOffset) {
        mQuickReturnScoreboardDownOffset = scoreboardDownOffset;
    }

    public void setScoreboardUpOffset(float scoreboardUpOffset) {
        mQuickReturnScoreboardUpOffset = scoreboardUpOffset;
    }

    /** Whether or not a footer should be added. Clients of this class should override if true. */
    protected boolean showFooter() {
        return false;
    }
}
