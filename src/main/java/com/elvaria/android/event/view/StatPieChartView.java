/*
 * Draws a pie of the home share against the away share of a stat, inside a square centred in the
 * view, with each team's raw stat text on either side. onSizeChanged sizes the square, setStats
 * and setColors store the inputs, and onDraw turns both stat strings into numbers and paints the
 * slices. The setters do not trigger a redraw themselves.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elvaria.android.model.stats.TeamStat;

public class StatPieChartView extends View {
    Paint mCirclePaint = new Paint();
    Paint mStatTextPaint = new Paint();
    RectF mRectangle = new RectF();

    int mTextColor = Color.parseColor("#FFFFFF");
    int mHomeColor = Color.parseColor("#858585");
    int mAwayColor = Color.parseColor("#858585");

    String mTitle;
    String mHomeTeamStat;
    String mAwayTeamStat;

    String mAwaySchoolCode;
    String mHomeSchoolCode;
    String mAppSchoolCode;


    public StatPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 for null, empty or unparseable text. A colon is read as a decimal point, so
     * "12:30" becomes 12.3.
     */
    private float convertStat(String stat) {
        float ret = 0.0f;
        if (!TextUtils.isEmpty(stat)) {
            try {
                ret = Float.parseFloat(stat.replaceAll(":", "."));
            } catch (NumberFormatException e) {

            }
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setTextSize(32.0f);

        mStatTextPaint.setStyle(Paint.Style.FILL);
        mStatTextPaint.setAntiAlias(true);
        mStatTextPaint.setColor(mTextColor);

        final int scoreTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mStatTextPaint.setTextSize(scoreTextSize);
        mStatTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // This is integer division of the measured size; for example, a 90px height gives margin
        // 3, putting the text 69px either side of centre.
        final float margin = getMeasuredHeight() / 30;

        final float centerX = getMeasuredWidth() / 2;
        final float centerY = getMeasuredHeight() / 2;

        float x = convertStat(mHomeTeamStat);
        float y = convertStat(mAwayTeamStat);

        // The proportional split needs both values to be positive.
        if(x > 0 && y > 0) {
            Paint lPaint = new Paint();
            lPaint.setAntiAlias(true);
            lPaint.setStyle(Paint.Style.STROKE);
            lPaint.setStrokeWidth(3.0f);
            lPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round
            lPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
            lPaint.setColor(Color.WHITE);

            float totalSum = x + y;
            // xPer is the home share in percent. For example, home 30 and away 10 give 75, so the
            // home slice sweeps 270 degrees clockwise from 12 o'clock and the away slice covers
            // the remaining 90.
            float xPer = (x / totalSum) * 100.0f;

            mCirclePaint.setColor(mHomeColor);
            canvas.drawArc(mRectangle, -90, 360 * (xPer / 100), true, mCirclePaint);
            // A zero-sweep wedge in the white stroke paint outlines the slice boundary from the
            // centre, once at each slice's start angle.
            canvas.drawArc(mRectangle, -90, 0, true, lPaint);

            mCirclePaint.setColor(mAwayColor);
            canvas.drawArc(mRectangle, -90 + (360 * (xPer / 100)), 360 - (360 * (xPer / 100)), true, mCirclePaint);
            canvas.drawArc(mRectangle, -90 + (360 * (xPer / 100)), 0, true, lPaint);
        } else {
            // With one side zero or unparseable, the whole disc goes to the away colour if the
            // away value is positive, and to the home colour otherwise, including when both are
            // zero.
            if (y > 0.0f) {
                mCirclePaint.setColor(mAwayColor);
            } else {
                mCirclePaint.setColor(mHomeColor);
            }
            canvas.drawArc(mRectangle, 0, 360, true, mCirclePaint);
        }

        // The disc is drawn before this check, so a missing stat still paints once and then hides
        // the view.
        if(mAwayTeamStat != null && mHomeTeamStat != null) {
            mStatTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mAwayTeamStat, centerX - margin * 23, centerY + margin * 3, mStatTextPaint);

            mStatTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mHomeTeamStat, centerX + margin * 23, centerY + margin * 3, mStatTextPaint);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // The pie's bounds are the largest centred square. For example, 300x100 gives (100, 0,
        // 200, 100); until the first size change, the rectangle is empty.
        if(w > h) {
            mRectangle.set(w / 2 - h / 2, 0, w / 2 + h / 2, h);
        } else {
            mRectangle.set(0, h / 2 - w / 2, w, h / 2 + w / 2);
        }
    }

    public void setColors(int textColor, int homeColor, int awayColor) {
        mTextColor = textColor;
        mHomeColor = homeColor;
        mAwayColor = awayColor;
    }

    public void setSchoolCodes(String awayCode, String homeCode, String appschool) {
        mAwaySchoolCode = awayCode;
        mHomeSchoolCode = homeCode;
        mAppSchoolCode = appschool;
    }

    public void setStats(TeamStat statValue) {
        mTitle = statValue.title;
        mAwayTeamStat = statValue.awayTeamStat;
        mHomeTeamStat  = statValue.homeTeamStat;
    }
}
