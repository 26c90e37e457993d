/*
 * Hosts a video player layout inside the drag-and-snap frame. Touches on the player go straight to
 * the frame's drag handling. close parks the view near the bottom-right of the screen and tells
 * MainActivity to stop the video. fullScreen asks the activity's player to switch to full screen.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ooyala.android.OoyalaPlayerLayout;
import com.elvaria.android.gameday.activity.MainActivity;

public class DraggableOoyalaPlayerView extends DragAndCornerSnapView {

    OoyalaPlayerLayout player;

    public DraggableOoyalaPlayerView(Context context) {
        super(context);
        addPlayer(context);
    }

    public DraggableOoyalaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPlayer(context);
    }

    public DraggableOoyalaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addPlayer(context);
    }

    private void addPlayer(Context c) {
        player = new OoyalaPlayerLayout(c);
        player.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The player would otherwise take the touches. Calling the parent class's handler
                // lets dragging, tapping and snapping work over the video surface.
                return DraggableOoyalaPlayerView.super.onTouchEvent(event);
            }
        });

        // A view can have only one parent, so any existing parent is detached before addView.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }

        addView(player);
    }
    
    @Override
    protected void close() {
        super.close();
        MainActivity activity = (MainActivity) getContext();
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);

        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Example: screen 1080x1920, view 400x225 gives x = 1080 - (400 + 13) = 667 and y = 1920 -
        // (450 + 80) = 1390. The y offset uses the view width too.
        this.animate()
                .x(screenWidth - (viewWidth + viewWidth / 30))
                .y(screenHeight - (viewHeight * 2  + viewWidth / 5))
                .setDuration(0)
                .start();

        activity.stopVideo();
    }

    @Override
    protected void fullScreen(){
        super.fullScreen();
        MainActivity activity = (MainActivity) getContext();
        // Both the activity and its player are checked for null before asking for full screen, and
        // any exception from the switch is caught and ignored.
        if(activity != null) {
            if(activity.mPlayer != null) {
                try {
                    activity.mPlayer.setFullscreen(true);
                } catch (Exception e) {}
            }
        }
    }

    public OoyalaPlayerLayout getPlayer() {
        return player;
    }
}
