package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports to its observer how far its content moved on each scroll. It follows one
 * row (the middle one) and reports the change of that row's top; negative while the content moves
 * up (scrolling down the list).
 */
public class ObservableListView extends ListView {
    private ListViewObserver mObserver;

    /** The row being followed, its adapter position and its last top. */
    private View mTrackedChild;
    private int mTrackedChildPrevPosition;
    private int mTrackedChildPrevTop;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // A recycled row, or one that now shows another position, can't be followed: pick a new one.
        if ((mTrackedChild == null) || (mTrackedChild.getParent() != this) || (getPositionForView(mTrackedChild) != mTrackedChildPrevPosition)) {
            mTrackedChild = null;
            if (getChildCount() > 0) {
                mTrackedChild = getChildAt(getChildCount() / 2);
                mTrackedChildPrevTop = mTrackedChild.getTop();
                mTrackedChildPrevPosition = getPositionForView(mTrackedChild);
            }
            return;
        }

        int top = mTrackedChild.getTop();
        if (mObserver != null) {
            mObserver.onScroll(top - mTrackedChildPrevTop);
        }
        mTrackedChildPrevTop = top;
    }

    public void setObserver(ListViewObserver observer) {
        mObserver = observer;
    }

    public interface ListViewObserver {
        public void onScroll(float delta);
    }
}
