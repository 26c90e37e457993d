package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size until the text fits on one line of the available width. The
 * size given by the layout or style is the largest it uses; it never shrinks below MIN_TEXT_SIZE.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 8f; // sp

    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
    }

    /**
     * Starts from the largest size and steps down one pixel at a time while the text is wider than
     * the view's content width.
     */
    private void resizeText(int width) {
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0 || getText() == null || getText().length() == 0) {
            return;
        }

        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float textSize = mMaxTextSize;
        paint.setTextSize(textSize);
        while (textSize > minTextSize && paint.measureText(getText().toString()) > availableWidth) {
            textSize -= 1;
            paint.setTextSize(textSize);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resizeText(w);
        }
    }
}
