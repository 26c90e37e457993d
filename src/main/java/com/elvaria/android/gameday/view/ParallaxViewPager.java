package com.elvaria.android.gameday.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Debug;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * ViewPager that draws one scaled background bitmap behind all pages and shifts it a fraction of a
 * page per swipe. The bitmap is reloaded only when the size, page count or resource changes.
 */
public class ParallaxViewPager extends ViewPager {

    /**
     * -1 in backgroundId means no background. setNewBackground returns early on it, and onDraw
     * draws nothing while savedBitmap is null.
     */
    private int backgroundId = -1, savedBackgroundId = 1,    // default value = whatever backgroundId isn't
                savedWidth = -1, savedHeight = -1, savedMaxNumPages = -1,
                maxNumPages = 0,
                currentPosition = -1,
                imageHeight, imageWidth;
    private float overlapLevel, zoomLevel;
    private float currentOffset = 0;
    private Rect src, dst;
    private Bitmap savedBitmap;
    private boolean insufficientMemory = false;
    private float startDragX;

    private boolean isPagingEnabled = true;
    private boolean isParallaxEnabled = true;

    private OnSwipeOutListener mListener;



    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        src = new Rect();
        dst = new Rect();

    }

    /**
     * Determines whether an image of the given size (in KB) would take more than a fifth
     * of the memory estimated to be remaining.
     *
     * @param costPerIteration
     * @return
     */
    private boolean doesImageConsumeTooMuchRemainingMemory(int costPerIteration) {
        // All values are in bytes until /1024 turns the headroom into KB. For example, 50 MB of
        // headroom is 51200 KB, so any image over 10240 KB is rejected. If the estimate is
        // negative, every positive cost counts as too much.
        return ((costPerIteration >  ((int) ((double) Runtime.getRuntime().maxMemory()
                                                - Runtime.getRuntime().totalMemory()
                                                + Runtime.getRuntime().freeMemory()
                                                - Debug.getNativeHeapAllocatedSize()
                                                )) / 1024 /5));
    }

    /**
     * Sets the new background for this ViewPager.
     * Checks that the current layout settings are different from when the background was last set
     * (i.e. number of pages, width, height, desired background image)
     */
    private void setNewBackground() {
        // Width and height are zero before the first layout, so nothing loads then. onLayout calls
        // this again once sizes exist.
        if ((backgroundId == -1) || (maxNumPages == 0)) {
            return;
        } else if ((getWidth() != 0) && (getHeight() != 0)
                && (  (savedHeight != getHeight())
                    || (savedWidth != getWidth())
                    || (savedBackgroundId != backgroundId)
                    || (savedMaxNumPages != maxNumPages)
               )) {

            BitmapFactory.Options options;
            InputStream is = null;
            try {
                is = getContext().getResources().openRawResource(backgroundId);

                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;      // get size without loading
                BitmapFactory.decodeStream(is, null, options);
                imageHeight = options.outHeight;
                imageWidth = options.outWidth;
                // A sample size of 2 halves each dimension, so the bitmap holds a quarter of the
                // source pixels.
                options.inSampleSize = 2 * 1;
                options.inJustDecodeBounds = false;
                if (options.inSampleSize > 1) {         // update height and width after down-sample
                    imageHeight /= options.inSampleSize;
                    imageWidth /= options.inSampleSize;
                }
                // This assumes 4 bytes per pixel and passes the cost in KB to match the helper. A
                // 2000x1200 source samples to 1000x600, which is 2,400,000 bytes or 2343 KB. Once
                // insufficientMemory is set, this class never clears it, so parallax stays off for
                // this view.
                if (doesImageConsumeTooMuchRemainingMemory(imageHeight * imageWidth * 4 / 1024)) {
                    insufficientMemory = true;
                    return;
                }
                // given the dimensions of the image, how much bigger do we have to make it to fill the screen?
                zoomLevel = (float) imageHeight / (float) getHeight();

                // the amount of extra space left for overlap is (image width) - (screen width after zooming to fit height),
                // never less than 0.
                float totalOverlap = Math.max(imageWidth/zoomLevel - (float) getWidth(), 0.0F);

                // overlap each neighbor's image by the remaining overlap divided by number of panes - 1,
                // but by no more than half the width.
                overlapLevel = zoomLevel * Math.min(totalOverlap / (float) (maxNumPages - 1),
                                                    getWidth()/2);

                // Rewinds the stream that the bounds-only decode has already read, so the full
                // decode starts from the beginning.
                is.reset();
                savedBitmap = BitmapFactory.decodeStream(is, null, options);
                options.inBitmap = savedBitmap;
                is.close();

            } catch (IOException e) {
                // After a read failure, later calls return early until a new asset is set. The
                // saved settings are left as they were.
                backgroundId = -1;
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // save current settings to save work later
            savedHeight = getHeight();
            savedWidth  = getWidth();
            savedBackgroundId = backgroundId;
            savedMaxNumPages = maxNumPages;
        }
    }

    /**
     * tells you how many bytes a Bitmap consumes in memory
     *
     * @param b
     * @return
     */
    private int sizeOf (Bitmap b) {
        return b.getByteCount();
    }

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    public boolean isParallaxEnabled() {
        return isParallaxEnabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling frees the pixel memory. Nulling the field makes onDraw skip the background
        // afterwards.
        if (savedBitmap!=null) {
            savedBitmap.recycle(); savedBitmap=null;
            savedWidth = -1;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The code to achieve the effect of moving the background happens in the onDraw method.
     * The visible part of the bitmap is chosen from the current page position and offset,
     * and drawn at the current scroll position of the ViewPager.
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (savedBitmap == null || insufficientMemory || ! isParallaxEnabled) return;

        // Before the first onPageScrolled callback, the current item is the only position known.
        if (currentPosition == -1) currentPosition = getCurrentItem();

        // Worked example: a 1000x600 bitmap on a 540x1200 view with 4 pages gives zoomLevel 0.5.
        // totalOverlap is 1460, and min(486.67, 270) * 0.5 gives overlapLevel 135. On page 1 at
        // offset 0.5 the source spans x 202 to 472, a window 270 bitmap pixels wide.
        src.set((int) (overlapLevel * (currentPosition + currentOffset)),
                0,
                (int) (overlapLevel * (currentPosition + currentOffset) + zoomLevel * getWidth()),
                imageHeight);
        // The destination follows getScrollX because ViewPager scrolls its canvas. Without this,
        // the background would slide off with the first page.
        dst.set(getScrollX(),
                0,
                getScrollX() + canvas.getWidth(),
                canvas.getHeight());

        canvas.drawBitmap(
                savedBitmap,
                src,
                dst, null);
    }

    /**
     * stops touch events from being intercepted while fake dragging or when paging is disabled
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (!isFakeDragging()) && isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets up the background for the current dimensions once the view pager has been laid out.
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (insufficientMemory || !isParallaxEnabled) return;

        setNewBackground();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // position is the leftmost visible page and offset is the 0..1 fraction toward the next
        // page. onDraw uses their sum.
        currentPosition = position;
        currentOffset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (! isPagingEnabled) return false;

        // Swipe-out is only tracked on the last page. This needs an adapter to be set.
        if (getCurrentItem() == getAdapter().getCount() - 1) {
            final float x = ev.getX();
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    startDragX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release left of the press point on the last page counts as swiping past
                    // the end.
                    if (x < startDragX) {
                        if (mListener != null) {
                            mListener.onSwipeOutAtEnd();
                        }
                    } else {
                        startDragX = 0.0f;
                    }
                    break;
            }
        }else {
            startDragX = 0.0f;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * The asset only loads now if the view is already laid out. Otherwise onLayout loads it.
     */
    public void setBackgroundAsset(int backgroundId) {
        this.backgroundId = backgroundId;
        setNewBackground();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Keeps onDraw on the new page before any onPageScrolled callback arrives.
        currentPosition = item;
    }


    public void setMaxPages(int maxPages) {
        maxNumPages = maxPages;
        setNewBackground();
    }

    public void setOnSwipeOutListener (OnSwipeOutListener mListener) {
        this.mListener = mListener;
    }

    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }

    public void setParallaxEnabled(boolean isParallaxEnabled) {
        this.isParallaxEnabled = isParallaxEnabled;
    }

    public interface OnSwipeOutListener {
        public void onSwipeOutAtEnd();
    }
}
