/*
 * Draws an animated dot-matrix level meter, either as a full-width strip (Icon.None) or inside a
 * round button with a play or pause icon. The close override sends a stop intent to the audio
 * service. start launches a background thread that calls refresh about every 150 ms and then posts
 * an invalidate. refresh advances the column heights in columnData and renders a complete frame
 * into a new bitmap, and onDraw only copies the latest bitmap to the screen. refresh and stop both
 * lock on the view, so clearing the columns cannot overlap a frame in progress.
 */
package com.elvaria.android.gameday.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.elvaria.android.gameday.services.GameDayAudioService;

import java.util.ArrayList;
import java.util.List;

public class AudioStatusView extends DragAndCornerSnapView {

    public static enum Icon {None, Play, Pause}

    private LinearGradient backgroundGradient;
    private Bitmap bitmap;
    /**
     * One entry per horizontal grid position, each a list of three values: target height, current
     * height, and direction (1.0 rising, 0.0 falling). Entries are appended while the grid is
     * drawn, and stop empties the list.
     */
    private List<List<Double>> columnData;
    private LinearGradient foregroundGradient;
    private Icon icon;
    private Path iconCircleClipPath;
    /**
     * Volatile because the running thread reads it to tell whether it is still the current
     * invalidator after stop or a new start replaces it.
     */
    private volatile Thread invalidator;
    boolean isRunning;
    private DisplayMetrics metrics;
    private Path playIconPath;
    private Path dotPath;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int backgroundGradientStartColor = Color.parseColor("#80b3e6");
    private int backgroundGradientEndColor = Color.parseColor("#808080");
    private int circleBorderColor = Color.parseColor("#88aaaaaa");
    private int circleFillColor = Color.parseColor("#0066cc");
    private int foregroundGradientStartColor = Color.parseColor("#0066cc");
    private int iconColor = Color.parseColor("#FFFFFF");

    public AudioStatusView(Context context) {
        super(context);
        columnData = new ArrayList<List<Double>>();
        initialize();
    }

    public AudioStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnData = new ArrayList<List<Double>>();
        initialize();
    }

    public AudioStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        columnData = new ArrayList<List<Double>>();
        initialize();
    }

    private void initialize() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Runs off the UI thread. A width or height of zero or less skips the frame. The shown bitmap
     * is swapped only after the new one is fully drawn.
     */
    final synchronized void refresh() {
        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        Canvas canvas = new Canvas();
        Bitmap pendingBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(pendingBitmap);

        // Read once from the display. The cast requires the view's context to be an Activity.
        if (metrics == null) {
            metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        float scaledDensity = metrics.scaledDensity;

        // Traced for scaledDensity 2 in a 100 by 100 view whose icon is not None: dot radius 2,
        // spacing 4, half step 2, padding 6, inner radius 44, ballDimen 88. Dots span x from 6 to
        // 94 and rows climb from y 90 toward 6. With Icon.None the dots have radius 4, span the
        // full width and rise toward the top edge.
        float circleRadius = Icon.None == icon ? 2 * scaledDensity : 1 * scaledDensity;
        float spaceDimen = circleRadius * 2;
        float verticalStep = spaceDimen / 2.f;
        float width2 = getWidth();
        float height2 = getHeight();
        float size = Math.min(width2, height2);
        float paddingDimen = Icon.None == icon ? 0 : 3 * scaledDensity;
        float circleRadius2 = (size / 2) - paddingDimen;
        float ballDimen = 2 * circleRadius2;
        float x0 = Icon.None == icon ? width2 : width2 / 2 + circleRadius2;
        float y0 = Icon.None == icon ? 0 : height2 / 2 - ballDimen / 2;
        float xMin = Icon.None == icon ? 0 : width2 / 2 - ballDimen / 2;
        float y = height2 / 2 + circleRadius2 - spaceDimen;
        boolean keepDrawing = true;
        boolean canSkip;

        paint.reset();
        paint.setStyle(Paint.Style.FILL);

        int currentIndex = 0;
        // Only even-indexed columns move. A column below a quarter of ballDimen gets a new random
        // target, clamped to 25% to 65% of ballDimen, and starts rising. Once it passes its target
        // it starts falling.
        for (List<Double> column : columnData) {
            if (currentIndex % 2 == 0) {
                Double targetHeight = column.get(0);
                Double currentHeight = column.get(1);
                Double upOrDown = column.get(2);
                if (currentHeight / ballDimen < .25) {
                    double newTargetRatio = Math.random();
                    newTargetRatio = newTargetRatio > .65 ? .65 : newTargetRatio;
                    newTargetRatio = newTargetRatio < .25 ? .25 : newTargetRatio;
                    // A zero target marks a column that has never moved. Its working height is
                    // snapped down to a whole number of spacings below the new target: a target of
                    // 42 with spacing 4 gives 40.
                    boolean firstRun = targetHeight == 0;
                    column.set(0, newTargetRatio * ballDimen);
                    if (firstRun) {
                        int roundedNumberZero = (int) (column.get(0) / spaceDimen);
                        currentHeight = (double) (roundedNumberZero * spaceDimen);
                    }
                    column.set(2, 1.0);
                    upOrDown = 1.0;
                } else if (currentHeight > targetHeight) {
                    column.set(2, 0.0);
                    upOrDown = 0.0;
                }

                // Columns 2, 6, 10 and so on are not stepped. Each takes the mean of the current
                // heights two places to its left and right, with a missing neighbour counting as
                // 0, which smooths the profile between the stepped columns 0, 4, 8.
                if ((currentIndex % 4) != 0) {
                    List<Double> left = null;
                    List<Double> right = null;
                    if (currentIndex >= 2) {
                        left = columnData.get(currentIndex - 2);
                    }
                    if (columnData.size() >= (currentIndex + 3)) {
                        right = columnData.get(currentIndex + 2);
                    }
                    double leftHeight = left != null ? left.get(1) : 0.f;
                    double rightHeight = right != null ? right.get(1) : 0.f;
                    double newHeight = (leftHeight + rightHeight) / 2.f;
                    column.set(1, newHeight);
                } else {
                    // Stepped columns move one spacing per frame in their current direction.
                    if (upOrDown == 1.0) {
                        currentHeight += spaceDimen;
                        column.set(1, currentHeight);
                    } else if (upOrDown == 0.0) {
                        currentHeight -= spaceDimen;
                        column.set(1, currentHeight);
                    }
                }

            }

            currentIndex++;
        }

        // Unless the icon is None, everything drawn later on this canvas is clipped to the outer
        // circle. That circle is built once from the size at first use.
        if (Icon.None != icon) {
            if (iconCircleClipPath == null) {
                iconCircleClipPath = new Path();
                iconCircleClipPath.addCircle(width2 / 2, height2 / 2, circleRadius2 + paddingDimen, Path.Direction.CCW);
            }
            canvas.clipPath(iconCircleClipPath);
        }

        // The background gradient is built once. It ends in its own start colour when the icon at
        // that time is not None, and in the grey end colour with Icon.None.
        int endColor = backgroundGradientStartColor;
        if (Icon.None == icon) {
            endColor = backgroundGradientEndColor;
        }

        //Just default to a horizontal gradient
        if (backgroundGradient == null) {
            backgroundGradient = new LinearGradient(0, 0, (float) (width2 * .5), 0, backgroundGradientStartColor, endColor, Shader.TileMode.CLAMP);
        }
        paint.setShader(backgroundGradient);
        canvas.drawRect(0, 0, width2, height2, paint); // draw background
        paint.setShader(null);
        // Rows are walked upward: even rows advance a full spacing and odd rows half. Dot
        // positions are the even columns of even rows. A dot is placed where the row lies within
        // the column's current height above the bottom of the ball area. Each dot is cut out of
        // the clip, so the layers drawn afterwards leave it showing the background. The walk stops
        // after an even row with no dot, and does not run at all when not running.
        keepDrawing = true;
        int currentRow = 0;
        while (y > y0 && keepDrawing && isRunning) {
            if (currentRow % 2 == 0) {
                keepDrawing = false;
            }
            float x = xMin;
            int currentColumn = 0;
            while (x < x0) {
                List<Double> currentColumnData;
                if (columnData.size() <= currentColumn) {
                    // Columns are created as zeros the first time the grid reaches them, so their
                    // first height update takes the random-target branch.
                    currentColumnData = new ArrayList<Double>(3);
                    currentColumnData.add(0.0);
                    currentColumnData.add(0.0);
                    currentColumnData.add(0.0);
                    columnData.add(currentColumnData);
                } else {
                    currentColumnData = columnData.get(currentColumn);
                }
                canSkip = !(currentColumn % 2 == 0 && currentRow % 2 == 0);
                if (!canSkip) {
                    if (y > y0 + ballDimen - currentColumnData.get(1)) {
                        if (dotPath == null) {
                            dotPath = new Path();
                        }

                        dotPath.reset();
                        dotPath.addCircle(x, y, circleRadius, Path.Direction.CCW);
                        canvas.clipPath(dotPath, Region.Op.DIFFERENCE);
                        keepDrawing = true;
                    }

                    x += spaceDimen;
                } else {
                    x += verticalStep;
                }
                currentColumn++;
            }
            y = currentRow % 2 == 0 ? (y - spaceDimen) : (y - verticalStep);
            currentRow++;
        }

        // These layers are clipped around the dots, so the dots appear as holes through the circle
        // fill or the dark foreground gradient.
        if (Icon.None != icon) {
            paint.setColor(circleBorderColor);
            canvas.drawCircle(width2 / 2, height2 / 2, circleRadius2 + paddingDimen, paint);  // draw circle border
            paint.setColor(circleFillColor);
            canvas.drawCircle(width2 / 2, height2 / 2, circleRadius2, paint);  // draw circle
        } else {
            if (foregroundGradient == null) {
                foregroundGradient = new LinearGradient(0, 0, (float) (width2 * .5), 0, foregroundGradientStartColor, Color.BLACK, Shader.TileMode.CLAMP);
            }
            paint.setShader(foregroundGradient);
            canvas.drawRect(0, 0, width2, height2, paint);  // draw foreground gradient
        }
        paint.setShader(null);

        // A fresh canvas on the same bitmap carries none of the clips above, so the icon is drawn
        // whole over the dots.
        Canvas iconCanvas = new Canvas();
        iconCanvas.setBitmap(pendingBitmap);

        paint.setColor(iconColor);
        if (Icon.Pause.equals(getIcon())) {
            // The pause bars are centred: with scaledDensity 2 each bar is 10 wide, the left one
            // from centre -15 to -5 and the right one from +5 to +15.
            float pauseWidth = 5 * scaledDensity;
            float pauseHeight = 22 * scaledDensity;
            float rectLeft = (float) (width2 / 2 - pauseWidth * 1.5);
            float rectTop = height2 / 2 - pauseHeight / 2;
            float rectBottom = rectTop + pauseHeight;
            iconCanvas.drawRect(rectLeft, rectTop, rectLeft + pauseWidth, rectBottom, paint);
            rectLeft += pauseWidth * 2;
            iconCanvas.drawRect(rectLeft, rectTop, rectLeft + pauseWidth, rectBottom, paint);
        } else if (Icon.Play.equals(getIcon())) {
            float playWidth = 22 * scaledDensity;
            float playHeight = 22 * scaledDensity;

            // Built once from the size at first use: a triangle pointing right, with its tip on
            // the horizontal centre line.
            if (playIconPath == null) {
                playIconPath = new Path();
                playIconPath.moveTo(width2 / 2 - playWidth / 2, height2 / 2 - playHeight / 2);
                playIconPath.lineTo(width2 / 2 + playWidth / 2, height2 / 2);
                playIconPath.lineTo(width2 / 2 - playWidth / 2, height2 / 2 + playHeight / 2);
            }

            iconCanvas.drawPath(playIconPath, paint);
        }

        bitmap = pendingBitmap;
    }

    /**
     * Renders one frame on a new thread, then requests a redraw. Used when onDraw finds no bitmap
     * and after stop.
     */
    private synchronized void refreshOnce() {
        new Thread() {
            @Override
            public void run() {
                refresh();
                postInvalidate();
            }
        }.start();
    }

    @Override
    protected void close() {
        Intent stopIntent = new Intent("com.elvaria.android.media.service.AudioService.STOP");
        stopIntent.setClass(getContext(), GameDayAudioService.class);
        getContext().startService(stopIntent);
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) {
            refreshOnce();
        } else {
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, rect, rect, null);
        }
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void start() {
        if (!isRunning) {
            isRunning = true;
            // A thread is created only when none exists. stop() drops the reference, so the next
            // start() makes a new one, and the old thread exits once it sees isRunning false or
            // finds another thread in its place.
            if (invalidator == null) {
                invalidator = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The loop ends once stop clears the flag or the field no longer points at
                        // this thread. An interrupt only logs, and the loop goes on.
                        while (isRunning && invalidator == this) {
                            refresh();
                            postInvalidate();
                            try {
                                Thread.sleep(150); // 6.67 fps
                            } catch (InterruptedException e) {
                                Log.v("ExampleApp", "AudioStatusView Invalidation Thread interrupted.");
                            }
                        }
                    }
                };
                invalidator.start();
            }
        }
    }

    /**
     * Clearing the flag and the reference first lets the drawing thread exit after its current
     * frame. The columns are then emptied under the view's lock, and one final frame is rendered
     * with no dots.
     */
    public void stop() {
        isRunning = false;
        invalidator = null;
        synchronized (this) {
            columnData.clear();
        }
        refreshOnce();
    }

}
