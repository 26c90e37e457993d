/*
 * Draws a two-sided horizontal bar comparing an away and a home percentage around the view's
 * centre, with each side's value text and percentage next to the bars. setColors and setStats only
 * store fields and do not redraw, so they take effect at the next onDraw, which rebuilds every
 * paint from those fields each time. Stat strings are expected as two space-separated parts, the
 * second holding the percentage, possibly inside parentheses and with a percent sign.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elvaria.android.model.stats.TeamStat;

import unnamed.ColorUtils2;

public class StatPercentageChartView extends View {
    Paint mBackgroundBarPaint = new Paint();
    Paint mAwayBarPaint = new Paint();
    Paint mAwayLightPaint = new Paint();
    Paint mHomeBarPaint = new Paint();
    Paint mHomeLightPaint = new Paint();
    Paint mScoreTextPaint = new Paint();

    /**
     * These colours start as 0 (fully transparent) until setColors is called.
     */
    int mTextColor;
    int mHomeColor;
    int mAwayColor;

    String mTitle;
    String mHomeTeamStat;
    String mAwayTeamStat;

    Context mContext;

    String mAwaySchoolCode;
    String mHomeSchoolCode;
    String mAppSchoolCode;


    public StatPercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        mBackgroundBarPaint.setStyle(Paint.Style.FILL);
        mBackgroundBarPaint.setAntiAlias(true);
        mBackgroundBarPaint.setColor(Color.parseColor("#FF00FF"));

        // away bar paint
        mAwayBarPaint.setStyle(Paint.Style.FILL);
        mAwayBarPaint.setAntiAlias(true);

        // away lighten
        mAwayLightPaint.setStyle(Paint.Style.FILL);
        mAwayLightPaint.setAntiAlias(true);

        // home bar paint
        mHomeBarPaint.setStyle(Paint.Style.FILL);
        mHomeBarPaint.setAntiAlias(true);

        // home lighten
        mHomeLightPaint.setStyle(Paint.Style.FILL);
        mHomeLightPaint.setAntiAlias(true);

        mAwayBarPaint.setColor(mAwayColor);
        // The lighter fill for the unfilled part of each side comes from ColorUtils2.lighten
        // applied to that side's colour.
        mAwayLightPaint.setColor(ColorUtils2.lighten(mAwayColor, 100));

        mHomeBarPaint.setColor(mHomeColor);
        mHomeLightPaint.setColor(ColorUtils2.lighten(mHomeColor, 100));

        mScoreTextPaint.setStyle(Paint.Style.FILL);
        mScoreTextPaint.setAntiAlias(true);
        mScoreTextPaint.setColor(mTextColor);

        final int scoreTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mScoreTextPaint.setTextSize(scoreTextSize);
        mScoreTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // barWidth is half the bar's thickness and also the scale for its length. For example, a
        // 56px tall view gives barWidth 20, a bar 40px thick, and a length of 136px on each side
        // of centre.
        float barWidth = (float) getMeasuredHeight() / 2.8f;

        // left,top,right and bottom are X,Y positions for Bar Chart
        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;
        float left = centerX - barWidth * 6.8f;
        float top = centerY - barWidth;
        float right = centerX + barWidth * 6.8f;
        float bottom = centerY + barWidth;

        float barWholeWidth = right - left;

        // The gap between the two halves and the text offsets all scale with the bar; with
        // barWidth 20, barMargin is about 1.1px.
        float barMargin = barWidth / 18;

        // When either stat is missing, the view hides itself, and it stays hidden until someone
        // sets it visible again.
        if(mAwayTeamStat != null && mHomeTeamStat != null) {
            String[] parts1 = mAwayTeamStat.split(" ");
            String[] parts2 = mHomeTeamStat.split(" ");

            if (parts1.length == 2 && parts2.length == 2) {

                // Parentheses and percent signs are removed so that, for example, "(45.5%)" parses
                // as 45.5.
                parts1[1] = parts1[1].replaceAll("[()%]", "");
                parts2[1] = parts2[1].replaceAll("[()%]", "");

                float val1;
                float val2;
                try {
                    val1 = Float.parseFloat(parts1[1]);
                    val2 = Float.parseFloat(parts2[1]);
                } catch (NumberFormatException e) {
                    // An unparseable percentage draws no bars or text, but the view stays visible.
                    return;
                }

                // The fractions scale half the bar length. For example, 0.5 on the away side fills
                // from 68px left of centre inward, and the lighter paint covers the rest out to
                // the bar's left end.
                val1 /= 100;
                val2 /= 100;

                canvas.drawRect(centerX - barWholeWidth / 2.0f * val1, top, centerX - barMargin, bottom, mAwayBarPaint);
                canvas.drawRect(left, top, centerX - barWholeWidth / 2.0f * val1, bottom, mAwayLightPaint);
                canvas.drawRect(centerX + barMargin, top, centerX + barWholeWidth / 2.0f * val2, bottom, mHomeBarPaint);
                canvas.drawRect(centerX + barWholeWidth / 2.0f * val2, top, right, bottom, mHomeLightPaint);

                mScoreTextPaint.setTextAlign(Paint.Align.RIGHT);
                // Text is placed 12 barMargins from the anchor and 6 barMargins below centre. Away
                // text is right-aligned so it extends leftward; home text is left-aligned and
                // extends rightward.
                canvas.drawText(parts1[0], centerX - 12 * barMargin, centerY + barMargin * 6, mScoreTextPaint);
                canvas.drawText(parts1[1] + "%", left - 12 * barMargin, centerY + barMargin * 6, mScoreTextPaint);

                mScoreTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(parts2[0], centerX + 12 * barMargin, centerY + barMargin * 6, mScoreTextPaint);
                canvas.drawText(parts2[1] + "%", right + 12 * barMargin, centerY + barMargin * 6, mScoreTextPaint);
            }
        } else {
            setVisibility(GONE);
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
