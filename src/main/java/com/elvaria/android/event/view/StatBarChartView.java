/*
 * Draws a horizontal split bar that compares an away value with a home value for one stat.
 * setStats stores both values as strings. onDraw parses them, splits the bar at the away share of
 * the total, and writes each raw value beside the split. All sizes come from the measured height,
 * so the chart scales with the view. If either value is missing when the view draws, it hides
 * itself.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elvaria.android.model.stats.TeamStat;

public class StatBarChartView extends View
{
    Paint mBackgroundBarPaint = new Paint();

    Paint mAwayBarPaint = new Paint();
    Paint mHomeBarPaint = new Paint();
    Paint mScoreTextPaint = new Paint();
    String mTitle;
    String mAwayTeamStat;
    String mHomeTeamStat;
    String mAwaySchoolCode;
    String mHomeSchoolCode;
    String mAppSchoolCode;
    int mTextColor;
    int mHomeColor;
    int mAwayColor;
    Context mContext;


    public StatBarChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
        // These defaults apply until setColors is called: white text and the same grey for both
        // bars.
        mTextColor = Color.parseColor("#FFFFFF");
        mHomeColor = Color.parseColor("#858585");
        mAwayColor = Color.parseColor("#858585");
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        mAwayBarPaint.setStyle(Style.FILL);
        mAwayBarPaint.setAntiAlias(true);
        mHomeBarPaint.setStyle(Style.FILL);
        mHomeBarPaint.setAntiAlias(true);

        mAwayBarPaint.setColor(mAwayColor);
        mHomeBarPaint.setColor(mHomeColor);

        mScoreTextPaint.setStyle(Style.FILL);
        mScoreTextPaint.setAntiAlias(true);
        mScoreTextPaint.setColor(mTextColor);
        mScoreTextPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        mScoreTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // segmentLength is the layout unit: the bar is two units tall and sixteen units wide,
        // centred in the view. For example, a height of 140 gives a unit of 50, an 800 by 100 bar
        // around the centre, and an innerPadding of about 2.8.
        float segmentLength = getMeasuredHeight() / 2.8f;
        float left = getMeasuredWidth() / 2;
        float top = getMeasuredHeight() / 2;


        float innerPadding = segmentLength / 18;
        float barWidth8 = segmentLength * 8;
        float barWidth1 = segmentLength;


        float startX = left - barWidth8;
        float startY = top - barWidth1;
        float endX = left + barWidth8;
        float endY = top + barWidth1;
        float barWidth = endX - startX;


        if (mAwayTeamStat != null && mHomeTeamStat != null)
        {
            // A non-numeric stat string makes parseFloat throw NumberFormatException out of
            // onDraw.
            float awayTeamStat = Float.parseFloat(mAwayTeamStat);
            float homeTeamStat = Float.parseFloat(mHomeTeamStat);

            // percent is the away share of the sum, clamped to 0.12..0.88 so both segments stay
            // visible. For example, 3 against 47 gives 0.06, which is raised to 0.12. When both
            // values are 0 the division gives NaN, and the bar splits evenly at 0.5.
            float percent = awayTeamStat / (awayTeamStat + homeTeamStat);
            if (percent < 0.12 || Float.isNaN(percent))
            {
                if (awayTeamStat == 0 && homeTeamStat == 0)
                {
                    percent = 0.5f;
                }
                else
                {
                    percent = .12f;
                }
            }
            else if (percent > 0.88)
            {
                percent = 0.88f;
            }

            // gapStart is the x of the split point; each bar stops innerPadding short of it,
            // leaving a thin gap between the two colours.
            float gapStart = barWidth * percent + startX;


            canvas.drawRect(startX, startY, gapStart - innerPadding, endY, mAwayBarPaint);
            canvas.drawRect(gapStart + innerPadding, startY, endX, endY, mHomeBarPaint);

            // Text offsets are multiples of innerPadding: each label sits 12 paddings from the
            // gap, with its baseline 6 paddings below the vertical centre. The away label is
            // right-aligned on the left and the home label left-aligned on the right.
            int scoreTextHorizontalGap = 12;
            int scoreTextVerticalGap = 6;
            mScoreTextPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(mAwayTeamStat, gapStart - (scoreTextHorizontalGap * innerPadding), top
                    + (scoreTextVerticalGap * innerPadding), mScoreTextPaint);
            mScoreTextPaint.setTextAlign(Align.LEFT);
            canvas.drawText(mHomeTeamStat, gapStart + (scoreTextHorizontalGap * innerPadding), top
                    + (scoreTextVerticalGap * innerPadding), mScoreTextPaint);
        }
        else
        {
            // Nothing in this class makes the view visible again, so a caller that sets stats
            // later must restore visibility itself.
            setVisibility(GONE);
        }
    }

    /**
     * The colours are read at the next onDraw; this method does not request a redraw.
     */
    public void setColors(int textColor, int homeColor, int awayColor)
    {
        mTextColor = textColor;
        mHomeColor = homeColor;
        mAwayColor = awayColor;
    }

    public void setSchoolCodes(String awaySchoolCode, String homeSchoolCode, String appSchoolCode)
    {
        mAwaySchoolCode = awaySchoolCode;
        mHomeSchoolCode = homeSchoolCode;
        mAppSchoolCode = appSchoolCode;
    }

    /**
     * The values are stored exactly as given; they are parsed only at draw time and drawn verbatim
     * as the labels.
     */
    public void setStats(TeamStat teamStat)
    {
        mTitle = teamStat.title;
        mAwayTeamStat = teamStat.awayTeamStat;
        mHomeTeamStat = teamStat.homeTeamStat;
    }
}
