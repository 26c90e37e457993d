/*
 * Builds a tappable navigation item from an inflated layout holding a background image and an icon
 * image, and tints them to show pressed and selected states. The constructor stores the selected
 * flag and tint, inflates the layout, then calls resetState to apply the first colors. Touches and
 * click listeners both go to the background image, not to the container itself. While the item is
 * unselected, a touch down fills the background with the tint and clears the icon filter, and up,
 * outside, cancel or hover exit put back the unselected colors.
 */
package com.elvaria.android.navigation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvaria.core.R;

public class SportView extends RelativeLayout implements View.OnTouchListener {

    private ImageView mBackground;
    private ImageView mIcon;
    private boolean mSelected;
    private int mTint;
    private int mTransparent;

    public SportView(Context context, boolean selected, int tint) {
        super(context);
        mSelected = selected;
        mTint = tint;
        // Read once here; resetState and clearTouchEvent use it as the unselected background
        // color.
        mTransparent = context.getResources().getColor(R.color.nav_gray);

        inflate(context, R.layout.view_sport, this);
        mBackground = (ImageView)findViewById(R.id.sport_background);
        mBackground.setColorFilter(mTint);
        mBackground.setOnTouchListener(this);
        mIcon = (ImageView)findViewById(R.id.sport_icon);

        resetState();
    }

    private boolean clearTouchEvent() {
        if(!mSelected) {
            mBackground.setColorFilter(mTransparent);
            mIcon.setColorFilter(mTint);
        }
        // Returning false leaves the event unhandled, so the background's own touch handling still
        // runs and can deliver its click on ACTION_UP.
        return false;
    }

    private void resetState() {
        if(mSelected) {
            mBackground.setColorFilter(mTint);
        } else {
            mBackground.setColorFilter(mTransparent);
            mIcon.setColorFilter(mTint);
        }
    }

    public ImageView getIcon() {
        return mIcon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!mSelected) {
                    mBackground.setColorFilter(mTint);
                    mIcon.setColorFilter(null);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                handled = clearTouchEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                handled = clearTouchEvent();
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = clearTouchEvent();
        }
        return handled;
    }

    public void setIconImageDrawable(Drawable drawable) {
        if(drawable != null) {
            mIcon.setImageDrawable(drawable);
            resetState();
            requestLayout();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Clicks attach to the background image, the same view that receives the touch listener.
        mBackground.setOnClickListener(onClickListener);
    }
}
