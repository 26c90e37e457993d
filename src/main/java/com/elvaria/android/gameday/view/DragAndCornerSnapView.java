/*
 * Lets the user drag a frame by its raw touch position and snap it to a corner on release. The
 * corners sit inside the parent, offset by the four margins. A release with no drag past 10 pixels
 * fires the click listener. Releasing at the exact press point calls the fullScreen hook.
 * Releasing after it was more than half off either side calls the close hook. Both hooks do
 * nothing here, so subclasses supply them. Touch handling casts the context to MainActivity, so
 * this view only works hosted there.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvaria.android.gameday.activity.MainActivity;

public class DragAndCornerSnapView extends FrameLayout {

    /**
     * Snap margins, as offsets from the parent's top, bottom, left and right edges.
     */
    private float topMargin;
    private float bottomMargin;
    private float leftMargin;
    private float rightMargin;
    /**
     * Offset from the finger's raw position to the view's position, set on press so the view keeps
     * the same grip point while dragging.
     */
    private float dX;
    private float dY;
    /**
     * Raw press coordinates, kept only while no drag has happened, and compared with the release
     * point to detect a tap for fullScreen.
     */
    private float x;
    private float y;
    private boolean allowFullScreen = true;
    private boolean touchEnabled = true;
    /**
     * Set once a move passes the 10 pixel threshold. It stops the click from firing and is cleared
     * on release or cancel.
     */
    private boolean hasMoved = false;
    private View.OnClickListener actionListener;

    private static final int BACKGROUND_COLOR = Color.parseColor("#01000000");


    public DragAndCornerSnapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    public DragAndCornerSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    public DragAndCornerSnapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    private float getTopY() {
        return topMargin;
    }

    /**
     * Example: parent height 1000, view height 200, bottom margin 20 gives 780. This needs the
     * parent to be a ViewGroup and already laid out.
     */
    private float getBottomY() {
        int viewHeight = this.getHeight();

        return ((ViewGroup) getParent()).getHeight() - viewHeight - bottomMargin;
    }

    private float getLeftX() {
        return leftMargin;
    }

    /**
     * Mirrors getBottomY on the horizontal axis: parent width minus view width minus right margin.
     */
    private float getRightX() {
        int viewWidth = getWidth();

        return ((ViewGroup) getParent()).getWidth() - viewWidth - rightMargin;
    }

    protected void fullScreen() { }

    protected void close() { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //make sure we are only checking if this will move, or handling the move when touch is enabled
        if (!touchEnabled)
            return false;

        // Screen size from the display, not the parent, decides the left/right and top/bottom
        // halves and the close bounds below.
        MainActivity activity = (MainActivity) getContext();
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);

        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;

        float X = this.getX();
        float Y = this.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasMoved) {
                    this.x = event.getRawX();
                    this.y = event.getRawY();
                }

                // Example: view X 100, raw touch X 150 gives dX -50. A later raw X of 300 moves
                // the view to 250.
                dX = X - event.getRawX();
                dY = Y - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getRawX() + dX;
                float newY = event.getRawY() + dY;

                // Only moves larger than 10 pixels on either axis count, so small jitter during a
                // tap neither moves the view nor cancels the click.
                if (Math.max(newX, X)-Math.min(newX, X) > 10 || Math.max(newY, Y)-Math.min(newY, Y) > 10) {
                    hasMoved = true;

                    this.animate()
                            .x(newX)
                            .y(newY)
                            .setDuration(0)
                            .start();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!hasMoved) {
                    if (actionListener != null) {
                        actionListener.onClick(this);
                    }
                }

                hasMoved = false;

                int viewWidth = this.getWidth();
                int viewHeight = this.getHeight();

                // Exact float equality of raw press and release points. Any pixel of drift skips
                // fullScreen.
                if(this.x == event.getRawX() && this.y == event.getRawY() && allowFullScreen){
                    fullScreen();
                }

                // X is the position at the start of this call. Example: screen width 1080, view
                // width 400 closes when X > 880 or X < -200. Halves use integer division.
                if (X > screenWidth - viewWidth / 2 || X < -(viewWidth / 2) ) {
                    close();
                } else {
                    // Compares the view's centre with the screen's centre. Example: X 500, width
                    // 400 gives centre 700 > 540, so it snaps right.
                    if (X + viewWidth / 2 > screenWidth / 2) {// right side
                        this.animate()
                                .x(getRightX())
                                .setDuration(0)
                                .start();
                    } else { // left side
                        this.animate()
                                .x(getLeftX())
                                .setDuration(0)
                                .start();
                    }

                    if (Y + viewHeight / 2 > screenHeight / 2) {// bottom
                        this.animate()
                                .y(getBottomY())
                                .setDuration(0)
                                .start();
                    } else { //top
                        this.animate()
                                .y(getTopY())
                                .setDuration(0)
                                .start();
                    }
                }
                break;
            // A cancelled gesture resets hasMoved. Other actions are not handled.
            case MotionEvent.ACTION_CANCEL:
                hasMoved = false;
                return false;
            default:
                return false;
        }
        // Down, move and up are consumed so the following events of the gesture keep arriving.
        return true;
    }

    /**
     * @param touchEnabled - whether or not to handle this view's touch events
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * Places the view at the bottom-right corner. Width, height and parent must already be
     * measured.
     */
    public void reset() {
        this.setX(getRightX());
        this.setY(getBottomY());
    }

    /**
     * Allow an action listener for standard on click
     *
     * @param listener click listener
     */
    public void setActionListener(OnClickListener listener) {
        actionListener = listener;
    }
}
