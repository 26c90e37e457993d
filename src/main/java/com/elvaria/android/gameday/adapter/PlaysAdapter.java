package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaria.android.event.adapter.EventDetailPlayAdapter;
import com.elvaria.android.event.view.EventDetailPlayView;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.schedule.Play;

/**
 * The plays tab: one row per play, or a single loading or error row while those flags are set.
 * Plays without their own logo or abbreviation get the home or away team's, by participant code.
 */
public class PlaysAdapter extends EventDetailPlayAdapter {
    private static final int VIEW_TYPE_PLAY = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_ERROR = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    private boolean mIsLoading = false;
    private boolean mIsError = false;
    private boolean mIsPregame = false;
    private boolean mAlwaysShowTime = false;

    private String mHomeTeam;
    private String mHomeTeamImageUrl;
    private String mAwayTeamImageUrl;
    private String mHomeTeamAbbreviation;
    private String mAwayTeamAbbreviation;

    public PlaysAdapter(Context context) {
        super(context);
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mIsLoading) {
            mIsError = false;
        }
        notifyDataSetChanged();
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
        if (mIsError) {
            mIsLoading = false;
        }
        notifyDataSetChanged();
    }

    public void setIsPregame(boolean isPregame) {
        mIsPregame = isPregame;
        notifyDataSetChanged();
    }

    public void setAlwaysShowTime(boolean alwaysShowTime) {
        mAlwaysShowTime = alwaysShowTime;
    }

    public void setHomeTeam(String homeTeamSchoolCode) {
        mHomeTeam = homeTeamSchoolCode;
    }

    public void setHomeTeamImageUrl(String homeTeamImageUrl) {
        mHomeTeamImageUrl = homeTeamImageUrl;
    }

    public void setAwayTeamImageUrl(String awayTeamImageUrl) {
        mAwayTeamImageUrl = awayTeamImageUrl;
    }

    public void setTeamNameAbreviations(String homeTeamAbbreviation, String awayTeamAbbreviation) {
        mHomeTeamAbbreviation = homeTeamAbbreviation;
        mAwayTeamAbbreviation = awayTeamAbbreviation;
    }

    @Override
    public int getCount() {
        return mIsLoading || mIsError ? 1 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsLoading) {
            return VIEW_TYPE_LOADING;
        } else if (mIsError) {
            return VIEW_TYPE_ERROR;
        }
        return VIEW_TYPE_PLAY;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == VIEW_TYPE_LOADING) {
            return convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_team_stat_loading, parent, false);
        } else if (type == VIEW_TYPE_ERROR) {
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_team_stat_error, parent, false);
            ((TextView) view.findViewById(R.id.message)).setText(mIsPregame
                    ? R.string.team_stats_tab_pregame_status : R.string.generic_error_message);
            return view;
        }

        EventDetailPlayView playView = convertView instanceof EventDetailPlayView ? (EventDetailPlayView) convertView
                : new EventDetailPlayView(getContext());
        Play play = getItem(position);
        boolean isHome = mHomeTeam != null && mHomeTeam.equalsIgnoreCase(play.getParticipantCode());
        if (TextUtils.isEmpty(play.getImageUrl()) && !TextUtils.isEmpty(play.getParticipantCode())) {
            play.setImageUrl(isHome ? mHomeTeamImageUrl : mAwayTeamImageUrl);
        }
        if (TextUtils.isEmpty(play.getTeamNameAbbreviation()) && !TextUtils.isEmpty(play.getParticipantCode())) {
            play.setTeamNameAbbreviation(isHome ? mHomeTeamAbbreviation : mAwayTeamAbbreviation);
        }
        playView.setPlay(play, mAlwaysShowTime);
        return playView;
    }
}
