package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaria.android.gameday.R;

/**
 * The player stats tab: one stat group per team grouping, or a single loading or error row while
 * those flags are set.
 */
public class PlayerStatsAdapter extends com.elvaria.android.event.adapter.PlayerStatsAdapter {
    private static final int VIEW_TYPE_GROUPING = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_ERROR = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    private boolean mIsLoading = false;
    private boolean mIsError = false;
    private boolean mIsPregame = false;

    public PlayerStatsAdapter(Context context) {
        super(context, 0);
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
        return VIEW_TYPE_GROUPING;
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
        return super.getView(position, convertView, parent);
    }
}
