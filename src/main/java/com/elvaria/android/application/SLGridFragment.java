package com.elvaria.android.application;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * GridView counterpart of a ListFragment. The subclass inflates the views and assigns the fields;
 * this class switches between the progress spinner and the grid (or its empty text).
 */
public class SLGridFragment extends Fragment {

    protected GridView mGrid;
    protected ListAdapter mAdapter;
    protected TextView mStandardEmptyView;
    protected View mProgressContainer;
    protected View mGridContainer;
    private boolean mGridShown = true;

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        if (mGrid != null) {
            mGrid.setAdapter(adapter);
        }
    }

    /**
     * The text is shown in place of the grid while the adapter is empty.
     */
    public void setEmptyText(CharSequence text) {
        if (mStandardEmptyView != null) {
            mStandardEmptyView.setText(text);
            if (mGrid != null) {
                mGrid.setEmptyView(mStandardEmptyView);
            }
        }
    }

    /**
     * Shows the grid (true) or the progress spinner (false), fading between them.
     */
    public void setGridShown(boolean shown) {
        setGridShown(shown, true);
    }

    public void setGridShownNoAnimation(boolean shown) {
        setGridShown(shown, false);
    }

    private void setGridShown(boolean shown, boolean animate) {
        if (mProgressContainer == null || mGridContainer == null || mGridShown == shown) {
            return;
        }
        mGridShown = shown;
        View in = shown ? mGridContainer : mProgressContainer;
        View out = shown ? mProgressContainer : mGridContainer;
        if (animate) {
            out.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            in.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else {
            out.clearAnimation();
            in.clearAnimation();
        }
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
    }
}
