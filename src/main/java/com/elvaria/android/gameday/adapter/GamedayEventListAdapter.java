/*
 * Backs the schedule list with events, splitting them into past, today's and upcoming sections and
 * adding banner ads through BannerAdAdapter. As events arrive, add compares each event's date with
 * today's bounds and records where each section begins; getView later uses those markers to put
 * section labels on rows. The loading and error flags replace the whole list with one placeholder
 * row, and each setter calls notifyDataSetChanged so the list redraws. getScrollToSelection
 * derives the banner anchor from the selected card or the section markers, so banner placement
 * follows the same markers.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.utils.EventUtils;
import com.elvaria.android.gameday.view.GamedayScoresEventView;
import com.elvaria.android.model.schedule.EmptyEvent;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.utils.ImageUtil;

public class GamedayEventListAdapter extends BannerAdAdapter<Event> {

    private static final String TAG = GamedayEventListAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_ERROR = 1;
    private static final int VIEW_TYPE_EVENT = 2;
    /**
     * Must exceed the largest type value, since the list sizes its view recycling from
     * getViewTypeCount.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private boolean mIsActive;
    private boolean mIsLoading;
    private boolean mIsError;
    private boolean mIsSchoolSchedule;

    /**
     * Index of the latest added event dated before today, rewritten on each such add; -1 when
     * none.
     */
    private int mLastGamePosition;
    /**
     * Index of the first event dated today, and below of the first dated after today; -1 until one
     * is added.
     */
    private int mTodaysGamesStartPosition;
    private int mUpcomingGamesStartPosition;

    /**
     * Today's bounds in epoch millis, computed on the first dated add after construction or clear;
     * -1 means not yet known.
     */
    private long mTodayStart;
    private long mTodayEnd;

    private Context mContext;

    public GamedayEventListAdapter(Context context, boolean isSchoolSchedule) {
        super(context, 0);

        mIsActive = true;
        mIsLoading = false;
        mIsError = false;
        mIsSchoolSchedule = isSchoolSchedule;
        mLastGamePosition = -1;
        mTodaysGamesStartPosition = -1;
        mUpcomingGamesStartPosition = -1;
        mTodayStart = -1;
        mTodayEnd = -1;
        mContext = context;
    }

    private void determineToday() {
        mTodayStart = EventUtils.determineOffsetTodayStart();
        // The end is one millisecond short of start plus DAYS_IN_MILLIS, so the inclusive checks
        // in add never count an event at that next start as today.
        mTodayEnd = mTodayStart + EventUtils.DAYS_IN_MILLIS - 1;
    }

    @Override
    public void add(Event event) {
        // Null events are dropped; EmptyEvents are added but set no markers.
        if (event != null) {
            if (!(event instanceof EmptyEvent)) {
                if (mTodayStart < 0 || mTodayEnd < 0) {
                    determineToday();
                }

                // Markers take super.getCount(), which bypasses this class's placeholder count and
                // equals the index the event is about to get; e.g. with three events held, a past
                // event added now sets mLastGamePosition to 3.
                long epochMillis = SLUIDateUtil.parseUTC(event.getEventDate()).getTime();
                if (epochMillis < mTodayStart) {
                    mLastGamePosition = super.getCount();
                }
                if (mTodaysGamesStartPosition == -1 && mTodayStart <= epochMillis && epochMillis <= mTodayEnd) {
                    mTodaysGamesStartPosition = super.getCount();
                }
                if (mUpcomingGamesStartPosition == -1 && mTodayEnd < epochMillis) {
                    mUpcomingGamesStartPosition = super.getCount();
                }

            }
            // empty events should act just like normal events
            super.add(event);
        }
    }

    @Override
    public void clear() {
        super.clear();

        mLastGamePosition = -1;
        mTodaysGamesStartPosition = -1;
        mUpcomingGamesStartPosition = -1;

        // Resetting the bounds makes the next add recompute today, so a list refilled on a later
        // day uses that day.
        mTodayStart = -1;
        mTodayEnd = -1;
    }

    @Override
    public int getCount() {
        // Inactive shows nothing; loading or error shows a single placeholder row, so getView then
        // only receives position 0.
        if (!mIsActive) {
            return 0;
        }

        if (mIsError || mIsLoading) {
            return 1;
        }

        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Loading is checked first, though the setters never leave both flags set.
        if (mIsLoading) {
            return VIEW_TYPE_LOADING;
        } else if (mIsError) {
            return VIEW_TYPE_ERROR;
        }
        return VIEW_TYPE_EVENT;
    }

    @Override
    public int getScrollToSelection() {
        // Example: with no selected card and today's games starting at row 4 this returns 5; with
        // no games today and the last past game at row 2 it returns 3; with neither it returns 1.
        // The result is the anchor shouldShowBanner measures from.
        return (mContext != null && ((MainActivity) mContext).getSelectedScheduleCardPosition() >= 0) ? ((MainActivity) mContext).getSelectedScheduleCardPosition() : mTodaysGamesStartPosition >= 0 ? mTodaysGamesStartPosition + 1 : mLastGamePosition >= 0 ? mLastGamePosition + 1 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        boolean newView = false;

        // Every row is built fresh, so each call makes a new holder and registers it with the base
        // adapter before displayBannerAd runs for this position.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_LOADING) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_list_loading_item, parent, false);
            newView = true;
        } else if (viewType == VIEW_TYPE_ERROR) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_list_error_item, parent, false);
            newView = true;
        } else if (viewType == VIEW_TYPE_EVENT) {
            convertView = new GamedayScoresEventView(getContext(), getItem(position), position);
            newView = true;
        }

        if (convertView != null) {
            if (newView) {
                holder = new ViewHolder();
                holder.mEventDate = (TextView) convertView.findViewById(R.id.event_item_date);
                holder.mEventStatus = (TextView) convertView.findViewById(R.id.event_item_status);
                super.initBannerAdViews(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                super.setHolder(holder);
            }
        }

        super.displayBannerAd(position);

        if (viewType == VIEW_TYPE_EVENT) {
            // The outer banner_container follows the same shouldShowBanner rule that
            // displayBannerAd applied to banner_ad_container, so rows without a banner take no
            // space.
            convertView.findViewById(R.id.banner_container).setVisibility(shouldShowBanner(position) ? View.VISIBLE : View.GONE);
            if (getItem(position) instanceof EmptyEvent) {
                ((GamedayScoresEventView) convertView).showEmptyView();
            } else {
                EventWrapper wrapper = EventWrapperFactory.getEventWrapper(getItem(position));
                GamedayScoresEventView eventView = (GamedayScoresEventView) convertView;
                eventView.update(wrapper);

                // Each row gets at most one label, in this order. The first row is titled past
                // games only when the past marker is beyond row 0; a lone past game at row 0 with
                // no games today is labeled last game played by the third branch instead.
                if (position == 0 && mLastGamePosition > 0) {
                    eventView.showSectionLabel(R.string.past_games);
                } else if (position == mTodaysGamesStartPosition) {
                    eventView.showSectionLabel(R.string.todays_games);
                    // The past-games link appears only when rows lie above the section, that is
                    // when its start index is above 0.
                    if (mTodaysGamesStartPosition > 0) {
                        eventView.showPastGamesLabel();
                    }
                } else if (position == mLastGamePosition && mTodaysGamesStartPosition < 0) {
                    eventView.showSectionLabel(R.string.last_game_played);
                    if (mLastGamePosition > 0) {
                        eventView.showPastGamesLabel();
                    }
                } else if (position == mUpcomingGamesStartPosition) {
                    eventView.showSectionLabel(R.string.upcoming_games);
                    // The notification prompt goes on the first upcoming game for school
                    // schedules, or for every schedule when the resource flag is set.
                    if (mIsSchoolSchedule || getContext().getResources().getBoolean(R.bool.show_notifications_only_on_upcoming_game_schedule)) {
                        eventView.showLaunchNotifications();
                    }
                }
            }
        } else if (viewType == VIEW_TYPE_ERROR) {
            TextView errorText = (TextView) convertView.findViewById(R.id.event_list_no_event_text);
            // The error row shows this message and the school logo from the feed named
            // schoolLogoLight.
            errorText.setText(getContext().getString(R.string.error_no_upcoming_games));

            ImageUtil.loadFeedImage((GamedayApplication) parent.getContext().getApplicationContext(), parent.getContext(), parent.getResources(), (ImageView) convertView.findViewById(R.id.event_list_no_event_image), "schoolLogoLight");
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is clickable or selectable.
        return false;
    }

    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
        notifyDataSetChanged();
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
        // Error and loading exclude each other: setting one true clears the other, while setting
        // one false leaves the other as it is.
        if (mIsError) mIsLoading = false;
        notifyDataSetChanged();
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mIsLoading) mIsError = false;
        notifyDataSetChanged();
    }

    /**
     * Adds the event date and status text views to the banner holder, looked up once per built
     * row.
     */
    static class ViewHolder extends BannerAdAdapter.ViewHolder {

        protected TextView mEventDate;
        protected TextView mEventStatus;
    }
}
