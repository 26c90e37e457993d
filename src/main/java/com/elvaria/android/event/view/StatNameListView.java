/*
 * Draws a vertical list of names as a striped table, with an optional uppercase label row on top,
 * a vertical divider strip at the right edge and a coloured strip along the bottom. Callers
 * configure it through setters, each of which stores a value and then calls invalidate, adding
 * requestLayout when the value changes row height or label text. onMeasure and onDraw both get row
 * heights from the text paints' ascent and descent plus the configured padding, so the measured
 * height and the drawn rows come from one set of inputs.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatNameListView extends View {

    private static final String TAG = StatNameListView.class.getSimpleName();

    /**
     * Vertical padding in pixels added above and below each name line; both values feed
     * calculateRowHeight and so the measured height.
     */
    private float mRowPaddingTop;
    private float mRowPaddingBottom;

    private float mLabelRowPaddingTop;
    private float mLabelRowPaddingBottom;

    private float mVerticalDividerWidth;
    private float mBottomMargin;
    private float mPaddingSide;

    private boolean mIsLabelAllCaps;

    /**
     * Optional row backgrounds; a null drawable leaves that row unpainted.
     */
    private Drawable mLabelBackground;
    private Drawable mOddRowBackground;
    private Drawable mEvenRowBackground;
    private Drawable mVerticalDividerBackground;

    private Paint mBottomMarginPaint;
    private TextPaint mLabelPaint;
    private TextPaint mNamePaint;

    private String mLabel;
    private List<String> mNameList;

    public StatNameListView(final Context context) {
        this(context, null);
    }

    public StatNameListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatNameListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mRowPaddingTop = 0.0f;
        mRowPaddingBottom = 0.0f;

        mLabelRowPaddingTop = 0.0f;
        mLabelRowPaddingBottom = 0.0f;

        mVerticalDividerWidth = 0.0f;
        // The default bottom strip is 14dp converted to pixels, for example 28px at a display
        // density of 2.
        mBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mPaddingSide = 0.0f;

        mIsLabelAllCaps = true;

        // The layout editor skips paint creation, so the paints exist only at runtime, and the
        // measuring code and paint setters use them.
        if (!isInEditMode()) {
            initPaint();
        }
    }

    /**
     * Returns 0 when no label is set. Otherwise it returns the label font's line height (descent
     * minus ascent) plus the label row's top and bottom padding, truncated to int. For example, a
     * 24px line with 4px padding on each side gives 32.
     */
    private int calculateLabelRowHeight() {
        int labelRowHeight = 0;
        if (mLabel != null) {
            final Rect viewBounds = new Rect();
            viewBounds.bottom = (int) (mLabelPaint.descent() - mLabelPaint.ascent());
            labelRowHeight = (int) (viewBounds.bottom - viewBounds.top + mLabelRowPaddingTop + mLabelRowPaddingBottom);
        }
        return labelRowHeight;
    }

    /**
     * Line height of the name font plus the row padding, truncated to int; every name row has this
     * same height.
     */
    private int calculateRowHeight() {
        final Rect viewBounds = new Rect();
        viewBounds.setEmpty();
        viewBounds.bottom = (int) (mNamePaint.descent() - mNamePaint.ascent());
        return (int) (viewBounds.bottom - viewBounds.top + mRowPaddingTop + mRowPaddingBottom);
    }

    private void initPaint() {
        mLabelPaint = new TextPaint();
        mLabelPaint.setAntiAlias(true);

        mNamePaint = new TextPaint();
        mNamePaint.setAntiAlias(true);

        mBottomMarginPaint = new Paint();
    }

    /**
     * Empty label and empty list: onMeasure then gives a height of just the label row plus the
     * bottom margin, and onDraw returns before drawing anything.
     */
    public void clear() {
        mLabel = "";
        mNameList = new ArrayList<>();

        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (mNameList == null || mNameList.size() <= 0) {
            return;
        }

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        final int rowHeight = calculateRowHeight();
        final int labelRowHeight = calculateLabelRowHeight();

        int padding = (int)mPaddingSide;

        // The label takes row 0 when it is non-empty, so the names shift down by one row.
        int rowCount = mNameList.size() + (TextUtils.isEmpty(mLabel) ? 0 : 1);
        int yOffset = 0;
        for (int i = 0; i < rowCount; i++) {
            int currentRowHeight = rowHeight;
            // Row 0 uses the label height only when a label is shown; all other rows use the name
            // row height.
            if (i == 0 && !TextUtils.isEmpty(mLabel)) {
                currentRowHeight = labelRowHeight;
            }

            Rect viewBounds = new Rect();
            viewBounds.top = yOffset;
            viewBounds.bottom = yOffset + currentRowHeight + 6;
            viewBounds.left = 0;
            viewBounds.right = viewWidth;

            Drawable drawable = null;
            // Stripes alternate by row index and count the label row. With a label, the first name
            // is row 1 and gets the odd background; without a label, it is row 0 and gets the even
            // one.
            if (i == 0 && !TextUtils.isEmpty(mLabel)) {
                drawable = mLabelBackground;
            } else if (i % 2 == 0) {
                drawable = mEvenRowBackground;
            } else {
                drawable = mOddRowBackground;
            }
            if (drawable != null) {
                drawable.setBounds(viewBounds);
                drawable.draw(canvas);
            }
            // Rows advance by their true height, so the 6 extra pixels on each background overlap
            // the next row, which is drawn on top of them.
            yOffset += currentRowHeight;
        }

        int baseline = 0;
        if (!TextUtils.isEmpty(mLabel)) {
            // The label baseline sits the label's bottom padding plus its font descent above the
            // end of the label row. For example, with a 32px row, 4px padding and 5px descent, the
            // baseline is at 23.
            baseline = labelRowHeight - (int)mLabelRowPaddingBottom - (int)mLabelPaint.descent();
            canvas.drawText(mLabel, padding, baseline, mLabelPaint);
            // The first name baseline is computed the same way, but at the bottom of the first
            // name row, which starts after the label row.
            baseline = labelRowHeight + rowHeight - (int)mRowPaddingBottom - (int)mNamePaint.descent();
        } else {
            baseline = rowHeight - (int)mRowPaddingBottom - (int)mNamePaint.descent();
        }

        for (int i = 0; i < mNameList.size(); i++) {
            String name = mNameList.get(i);

            // Each name is cut with an ellipsis to fit the width less the side padding on both
            // edges.
            name = TextUtils.ellipsize(name, mNamePaint, viewWidth - padding * 2, TextUtils.TruncateAt.END).toString();

            // The typeface is set for each name before it is drawn, so the bold face used for a
            // "team" entry (matched ignoring case) does not carry over to the next name.
            if(name.equalsIgnoreCase("team")) {
                mNamePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            } else {
                mNamePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
            canvas.drawText(name, padding, baseline, mNamePaint);
            baseline += rowHeight;
        }

        if (mVerticalDividerBackground != null) {
            // The divider fills the rightmost mVerticalDividerWidth pixels over the whole view
            // height, drawn above the row backgrounds.
            Rect dividerViewBounds = new Rect((int) (viewWidth - mVerticalDividerWidth), 0, viewWidth, viewHeight);
            mVerticalDividerBackground.setBounds(dividerViewBounds);
            mVerticalDividerBackground.draw(canvas);
        }

        // The bottom strip is mBottomMargin pixels tall and is painted in mBottomMarginPaint's
        // colour.
        canvas.drawRect(0, getHeight()-mBottomMargin, getWidth(), getHeight(), mBottomMarginPaint);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With no list set, the view takes up no space. Otherwise the parent's width is kept, and
        // the height is the rows, the label row and the rounded bottom margin. For example, 3 rows
        // of 40 plus a 30 label plus a 28 margin gives 178.
        if (mNameList == null) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), (calculateRowHeight() * mNameList.size()) + calculateLabelRowHeight() + Math.round(mBottomMargin));
        }
    }

    public void setBottomMarginColor(int color) {
        mBottomMarginPaint.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setEvenRowBackground(Drawable evenRowBackground) {
        mEvenRowBackground = evenRowBackground;
        invalidate();
    }

    public void setLabel(String label) {
        // Uppercasing happens once, when the label is stored, using the default locale; null stays
        // null.
        mLabel = (mIsLabelAllCaps && (label != null))? label.toUpperCase(Locale.getDefault()) : label;
        requestLayout();
        invalidate();
    }

    public void setLabelBackground(Drawable labelBackground) {
        mLabelBackground = labelBackground;
        invalidate();
    }

    public void setLabelRowPaddingBottom(float labelRowPaddingBottom) {
        mLabelRowPaddingBottom = labelRowPaddingBottom;
        requestLayout();
        invalidate();
    }

    public void setLabelRowPaddingTop(float labelRowPaddingTop) {
        mLabelRowPaddingTop = labelRowPaddingTop;
        requestLayout();
        invalidate();
    }

    /**
     * Turning caps on uppercases the stored label at once. Turning it off leaves an already
     * uppercased label as it is; only labels set later keep their own case.
     */
    public void setLabelTextAllCaps(boolean isAllCaps) {
        mIsLabelAllCaps = isAllCaps;
        mLabel = (mIsLabelAllCaps && (mLabel != null))? mLabel.toUpperCase(Locale.getDefault()) : mLabel;
        requestLayout();
        invalidate();
    }

    public void setLabelTextBold(boolean isBold) {
        mLabelPaint.setFakeBoldText(isBold);
        requestLayout();
        invalidate();
    }

    public void setLabelTextColor(int labelTextColor) {
        mLabelPaint.setColor(labelTextColor);
        invalidate();
    }

    public void setLabelTextSize(float labelTextSize) {
        mLabelPaint.setTextSize(labelTextSize);
        requestLayout();
        invalidate();
    }

    public void setNameTextColor(int nameTextColor) {
        mNamePaint.setColor(nameTextColor);
        invalidate();
    }

    public void setNameTextSize(float nameTextSize) {
        mNamePaint.setTextSize(nameTextSize);
        requestLayout();
        invalidate();
    }

    /**
     * The given list is stored as is, so changes made to it later show up at the next measure or
     * draw.
     */
    public void setNames(List<String> nameList) {
        mNameList = nameList;
        requestLayout();
        invalidate();
    }

    public void setOddRowBackground(Drawable oddRowBackground) {
        mOddRowBackground = oddRowBackground;
        invalidate();
    }

    public void setRowPaddingBottom(float rowPaddingBottom) {
        mRowPaddingBottom = rowPaddingBottom;
        requestLayout();
        invalidate();
    }

    public void setRowPaddingTop(float rowPaddingTop) {
        mRowPaddingTop = rowPaddingTop;
        requestLayout();
        invalidate();
    }

    public void setSidePadding(float paddingSide){
        mPaddingSide = paddingSide;
        requestLayout();
        invalidate();
    }

    public void setVerticalDividerBackground(Drawable verticalDividerBackground) {
        mVerticalDividerBackground = verticalDividerBackground;
        invalidate();
    }

    public void setVerticalDividerWidth(float verticalDividerWidth) {
        mVerticalDividerWidth = verticalDividerWidth;
        requestLayout();
        invalidate();
    }
}
