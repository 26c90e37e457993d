/*
 * Team name view that narrows its measured width to the widest laid-out line plus horizontal
 * padding, so wrapped text takes no more room than its longest line; all data binding comes from
 * TeamNameEventView.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

public class TeamNameMultiLineEventView extends TeamNameEventView implements EventView {
    public TeamNameMultiLineEventView(Context context) {
        super(context);
    }

    public TeamNameMultiLineEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamNameMultiLineEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returns the largest line width in pixels across the layout, or 0 when the layout has no
     * lines.
     */
    private float getMaxLineWidth(Layout layout) {
        float max_width = 0.0f;
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; ++i)
            if (layout.getLineWidth(i) > max_width)
                max_width = layout.getLineWidth(i);
        return max_width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getLayout() can be null before text is laid out; then the superclass measurement is
        // kept. Height is always left as the superclass measured it.
        Layout l = getLayout();
        if (l != null) {
            int width = (int) Math.ceil(getMaxLineWidth(l)) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            int height = getMeasuredHeight();
            setMeasuredDimension(width, height);
        }
    }
}
