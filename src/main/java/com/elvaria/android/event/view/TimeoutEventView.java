/*
 * Draws one team's timeouts for an in-progress event as a row of circles, filled for those
 * remaining and outlined for those used. update() reads the total and the remaining count from the
 * wrapper. It passes them through setTimeoutsTotal and then setTimeoutsRemaining, and each setter
 * invalidates so onDraw repaints. onMeasure takes the full offered width and a height of the
 * square size plus vertical padding. Home circles are laid out from the right edge, other teams'
 * from the left.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class TimeoutEventView extends View implements EventView {

    /**
     * Margin and size in pixels, from the timeoutMargin and timeoutSize attributes or the
     * dimension resources read in the constructor.
     */
    private float mTimeoutSquareMargin = 0;
    private float mTimeoutSquareSize = 0;

    private Drawable mTimeoutRemainingBackground = null;
    private Drawable mTimeoutUsedBackground = null;

    /**
     * onDraw fills the first mTimeoutsRemaining circles out of mTimeoutsTotal.
     */
    private int mTimeoutsRemaining = 0;
    private int mTimeoutsTotal = 0;


    private EventTeamDesignator mTeamDesignator = null;

    /**
     * One Paint is reused by every onDraw call; its colour, stroke and style are reset for each
     * circle.
     */
    Paint paint = new Paint();

    public TimeoutEventView(Context context) {
        this(context, null);
    }

    public TimeoutEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evTimeoutEventViewStyle);
    }

    public TimeoutEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();
        float defaultTimeoutSquareSize = resources.getDimension(R.dimen.timeout_view_default_square_size);
        float defaultTimeoutSquareMargin = resources.getDimension(R.dimen.timeout_view_default_square_margin);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeoutEventViewStyle, defStyleAttr, 0);

        mTimeoutSquareMargin = a.getDimension(R.styleable.TimeoutEventViewStyle_timeoutMargin, defaultTimeoutSquareMargin);
        mTimeoutSquareSize = a.getDimension(R.styleable.TimeoutEventViewStyle_timeoutSize, defaultTimeoutSquareSize);

        mTimeoutUsedBackground = a.getDrawable(R.styleable.TimeoutEventViewStyle_timeoutUsedBackground);
        mTimeoutRemainingBackground = a.getDrawable(R.styleable.TimeoutEventViewStyle_timeoutRemainingBackground);

        int designator = a.getInt(R.styleable.TimeoutEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        mTeamDesignator = EventTeamDesignator.values()[designator];
        a.recycle();
    }

    /**
     * Square i starts at left + i*size + i*margin, with size and margin each truncated to int
     * first. Example: size 20.7, margin 4.5, i = 2 gives left + 40 + 8.
     */
    private RectF calculateTimeoutBounds(int timeoutIndex, Rect totalBounds) {
        RectF timeoutBounds = new RectF();
        timeoutBounds.left = totalBounds.left + (int) mTimeoutSquareSize * timeoutIndex + (int) mTimeoutSquareMargin * timeoutIndex;
        timeoutBounds.right = timeoutBounds.left + (int) mTimeoutSquareSize;
        timeoutBounds.top = totalBounds.top;
        timeoutBounds.bottom = totalBounds.bottom;
        return timeoutBounds;
    }

    private Rect calculateTotalBounds(int parentWidth, int parentHeight) {
        Rect totalBounds = new Rect();

        // Width is n squares plus n-1 gaps. Example: n = 3, size 20, margin 4 gives 68, so in a
        // 200 px parent the row spans 66 to 134.
        int totalTimeoutsWidth = (int) mTimeoutSquareSize * mTimeoutsTotal + (int) mTimeoutSquareMargin * (mTimeoutsTotal - 1);
        totalBounds.left = (parentWidth - totalTimeoutsWidth) / 2;
        totalBounds.right = totalBounds.left + totalTimeoutsWidth;
        totalBounds.top = (parentHeight - (int) mTimeoutSquareSize) / 2;
        totalBounds.bottom = totalBounds.top + (int) mTimeoutSquareSize;

        return totalBounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();


        for (int timeoutIndex = 0; timeoutIndex < mTimeoutsTotal; timeoutIndex++) {
            boolean timeoutRemaining = false;
            // Example: total 3, remaining 1 gives index 0 filled and indexes 1 and 2 outlined.
            if (timeoutIndex + 1 <= mTimeoutsRemaining) {
                timeoutRemaining = true;
            }

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            paint.setAntiAlias(true);

            if (timeoutRemaining) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            // Home timeouts are drawn from the right edge leftwards, others from the left edge rightwards.
            if (EventTeamDesignator.Home.equals(mTeamDesignator)) {
                // Centres are 30 px apart, the first 33.5 px in from the edge, radius 9, in raw
                // pixels. Example: width 300, index 1, Home gives x = 236.5.
                canvas.drawCircle(width - 33.5f - (30 * timeoutIndex), height / 2, 9, paint);
            } else {
                canvas.drawCircle(33.5f + (30 * timeoutIndex), height / 2, 9, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height ignores heightMeasureSpec, and width takes the spec's size whatever its mode.
        int height = (int) mTimeoutSquareSize + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public void setTimeoutsRemaining(int timeoutsRemaining) {
        mTimeoutsRemaining = timeoutsRemaining;
        // With no positive total set yet, the remaining count becomes the total, so every circle
        // is drawn filled.
        if (mTimeoutsTotal <= 0) {
            mTimeoutsTotal = mTimeoutsRemaining;
        }
        invalidate();
    }

    public void setTimeoutsTotal(int timeoutsTotal) {
        mTimeoutsTotal = timeoutsTotal;
        invalidate();
    }

    @Override
    public void update(EventWrapper eventWrapper) {

        // Only Home and Away have timeouts; Unknown or any other designator hides the view.
        if (eventWrapper == null || !(EventTeamDesignator.Home.equals(mTeamDesignator) || EventTeamDesignator.Away.equals(mTeamDesignator))) {
            setVisibility(View.GONE);
        } else {
            if (!eventWrapper.getIsInProgressState()) {
                setVisibility(View.GONE);
            } else {
                int timeoutsTotal = eventWrapper.getTimeoutsTotal(getContext());

                int timeoutsRemaining = 0;
                if (EventTeamDesignator.Home.equals(mTeamDesignator)) {
                    timeoutsRemaining = eventWrapper.getTimeoutsHome(getContext());
                } else {
                    timeoutsRemaining = eventWrapper.getTimeoutsAway(getContext());
                }
                // Raising the total to at least the remaining count keeps every remaining timeout
                // drawn. Example: total 2 and remaining 3 give three filled circles.
                int total = Math.max(timeoutsRemaining, timeoutsTotal);

                if (total <= 0) {
                    setVisibility(View.GONE);
                } else {
                    // The total is set before the remaining count, so the fallback inside
                    // setTimeoutsRemaining does not replace it.
                    setTimeoutsTotal(total);
                    setTimeoutsRemaining(timeoutsRemaining);

                    setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
