/*
 * Draws three squares rotated 45 degrees into a diamond of bases, filling a square when its base
 * is occupied and outlining it otherwise. update only acts for the sport codes "m-basebl" and
 * "w-softbl": it reads the base-runner string from the event details and passes which of the
 * digits 3, 2 and 1 it contains to setBases, which stores the flags and redraws. Fill and stroke
 * colours are read once from styled attributes in the constructor, and onDraw derives every size
 * from the measured width and height.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

public class OnBaseEventView extends View implements EventView {

    /**
     * Occupancy flags set only through setBases; true draws the base filled, false outlined.
     */
    boolean mThird  = false;
    boolean mSecond = false;
    boolean mFirst  = false;

    private Paint mFillPaint = new Paint();
    private Paint mStrokePaint = new Paint();
    /**
     * Read as raw integers with default 0, which as an ARGB colour is fully transparent.
     */
    private int mRectStrokeCol ;
    private int mRectFillCol ;

    /**
     * Only this two-argument constructor exists, so the view is meant for XML inflation rather
     * than creation from a Context alone.
     */
    public OnBaseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.OnBaseEventView,0, 0);

        try {
            mRectStrokeCol = a.getInteger(R.styleable.OnBaseEventView_BaseStrokeColor, 0);
            mRectFillCol = a.getInteger(R.styleable.OnBaseEventView_BaseFillColor, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Style, anti-aliasing and colour are set on every call because the shared Paint objects keep
     * earlier settings; any DrawStyle other than "fill" or "stroke" draws nothing.
     */
    public void drawRect(String DrawStyle,float cLeft, float cTop, float cRight, float cBottom, Paint paint, Canvas canvas)
    {
        //this drawRect function renders 1 square b/c the rotation and translating has already been taken care of
        if (DrawStyle.equals("fill")) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(mRectFillCol);
            canvas.drawRect(cLeft,cTop,cRight, cBottom,paint);
        }

        if (DrawStyle.equals("stroke")) {
            paint.setStyle(Paint.Style.STROKE);
            // Integer division: a height of 250 gives a stroke width of 2, and heights under 100
            // give 0, which Android draws as a one-pixel hairline.
            paint.setStrokeWidth(getMeasuredHeight()/100);
            paint.setAntiAlias(true);
            paint.setColor(mRectStrokeCol);
            canvas.drawRect(cLeft,cTop,cRight, cBottom,paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        // Each square has side displaceY, while squareHeight only sets the gap between squares
        // around the centre; a height of 360 gives a side of about 102.9 and a gap of 20. The
        // centre values use integer division before conversion, so a width of 201 gives 100.
        float displaceY = getMeasuredHeight()/3.5f;
        float squareHeight = getMeasuredHeight()/18.0f;
        float canvasCenterX = getMeasuredWidth()/2;
        float canvasCenterY = getMeasuredHeight()/2;

        //3rd base
        float cLeftThird = canvasCenterX - squareHeight/2 - displaceY;
        // Third base starts up and to the left of the centre.
        float cTopThird = canvasCenterY - squareHeight/2 - displaceY;
        float cRightThird = canvasCenterX - squareHeight/2;
        float cBottomThird = canvasCenterY - squareHeight/2;

        //2nd base
        float cLeftSecond =  canvasCenterX +  squareHeight/2;
        // Second base starts up and to the right; after the -45 degree rotation the up-left square
        // sits at the left, this one at the top, and the down-right square at the right.
        float cTopSecond =  canvasCenterY -  squareHeight/2 - displaceY;
        float cRightSecond =  canvasCenterX +  squareHeight/2+ displaceY;
        float cBottomSecond =  canvasCenterY -  squareHeight/2;

        //1st base
        float cLeftHome = canvasCenterX +  squareHeight/2;
        float cTopHome = canvasCenterY +   squareHeight/2;
        float cRightHome = canvasCenterX + squareHeight/2 + displaceY;
        float cBottomHome = canvasCenterY + squareHeight/2 + displaceY;

        // Shifts the whole diamond down by height/7.8 before rotating, about 46.2 for a height of
        // 360; the rotation pivots on the centre in the shifted coordinates.
        float translateHeight = getMeasuredHeight()/7.8f;
        float translateWidth = 0;

        canvas.translate(translateWidth,translateHeight);
        canvas.rotate(-45f,canvasCenterX,canvasCenterY);

        if (!mThird)
        {
            drawRect("stroke",cLeftThird, cTopThird, cRightThird, cBottomThird,mStrokePaint,canvas);
        }
        else
        {
            drawRect("fill",cLeftThird, cTopThird, cRightThird, cBottomThird,mFillPaint,canvas);
        }

        if (!mSecond)
        {
            drawRect("stroke",cLeftSecond, cTopSecond, cRightSecond, cBottomSecond,mStrokePaint,canvas);
        }
        else
        {
            drawRect("fill",cLeftSecond, cTopSecond, cRightSecond, cBottomSecond,mFillPaint,canvas);
        }

        if (!mFirst)
        {
            drawRect("stroke",cLeftHome, cTopHome, cRightHome, cBottomHome,mStrokePaint,canvas);
        }
        else
        {
            drawRect("fill",cLeftHome, cTopHome, cRightHome, cBottomHome,mFillPaint,canvas);
        }
    }

    /**
     * invalidate redraws with the new fills; requestLayout also asks for a new layout pass even
     * though the sizes do not depend on the flags.
     */
    public void setBases(boolean third, boolean second, boolean first)
    {
        mThird = third;
        mSecond = second;
        mFirst = first;
        invalidate();
        requestLayout();
    }

    @Override
    public void update(EventWrapper wrapper)
    {
        // A null wrapper, a null event or any other sport code hides the view.
        if (wrapper != null && wrapper.getEvent() != null && ("m-basebl".equalsIgnoreCase(wrapper.getEvent().getSportCode()) || "w-softbl".equalsIgnoreCase(wrapper.getEvent().getSportCode()) ))
        {
            // When in progress but details or base runners are null, neither visibility nor flags
            // change, so the previous event's display remains.
            if (!wrapper.getIsInProgressState() )
            {
                setVisibility(GONE);
            }
            else if (wrapper.getEvent() != null
                    && wrapper.getEvent().getDetails() != null
                    && wrapper.getEvent().getDetails().getBaseRunners() != null
                    )
            {
                String baseRunner = wrapper.getEvent().getDetails().getBaseRunners();
                // Digits are matched anywhere in the string: "13" marks third and first, and a
                // string with none of them leaves all three outlined.
                setBases(baseRunner.contains("3"), baseRunner.contains("2"), baseRunner.contains("1"));
                setVisibility(VISIBLE);
            }
        }
        else
        {
            setVisibility(GONE);
        }
    }
}
