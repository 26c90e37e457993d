/*
 * Draws a dark gray rounded rectangle over the whole view and, on top of it, a lighter play
 * triangle pointing right, centred and nudged 4 px to the right.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.gameday.R;

/**
 * The Media Button Icon draws a play triangle on top of a rounded rectangle background
 */
public class MediaButtonIcon extends View {

    public MediaButtonIcon(Context context) {
        super(context);
    }

    public MediaButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaButtonIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public MediaButtonIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth();
        int y = getHeight();
        // Eight values give an x and a y radius for each corner, so every corner has a 5 px
        // radius.
        float[] radii = {5,5,5,5,5,5,5,5}; // top-left, top-right, bottom-right, bottom-left

        RoundRectShape rs = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rs);

        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.button_dark_gray));
        // The background fills the view's full width and height.
        shapeDrawable.setBounds(0, 0, 0 + x, 0 + y);

        shapeDrawable.draw(canvas);

        // Add play on top
        double playSize = 28;
        // The height of an equilateral triangle with side 28 is about 24.25, and that value is
        // used as the triangle's width.
        double h = Math.sqrt(3) / 2 * playSize;
        double w = h;

        Path path = new Path();
        path.moveTo(0, 0); // Top
        // The tip falls at about (24, 14) after truncation to int, and the base runs from (0, 0)
        // to (0, 28).
        path.lineTo((int) w, (int) (playSize / 2));
        path.lineTo(0, (int) playSize);
        path.close();

        // The path is defined in a 28 by 28 space and scaled to the bounds set below.
        PathShape s = new PathShape(path, (float) playSize , (float)playSize);

        ShapeDrawable d = new ShapeDrawable(s);

        d.getPaint().setColor(getResources().getColor(R.color.button_gray));

        // With integer halving, a 100 by 60 view gives left (int)(50 − 12.12 + 4) = 41, top 16,
        // right (int)(24.25 + 41.88) = 66 and bottom 44.
        d.setBounds((int) ( (x / 2) - (w / 2) + 4), (int) ( (y / 2) - (playSize / 2)), (int) (w + ((x / 2) - (w / 2) + 4)), (int) ( (y / 2) - (playSize / 2) + playSize));

        d.draw(canvas);

    }
}
