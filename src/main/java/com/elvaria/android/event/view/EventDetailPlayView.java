/*
 * Shows one play of a game: a team logo, a summary line, the play text and, for scoring plays with
 * valid scores, a score. The constructor inflates a child layout and hides its parts. setPlay then
 * clears and hides everything before filling each part from the Play, so a reused view keeps
 * nothing from the previous play. The summary holds either the play time or a down-and-distance
 * line from buildPlaySummary, and the scoring flag is passed to the info and score views.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvaria.android.model.schedule.Play;
import com.elvaria.android.utils.StringFormat;
import com.elvaria.core.R;

import com.squareup.picasso.Picasso;

public class EventDetailPlayView extends RelativeLayout
{
    private ImageView teamLogo;
    private ScoringTextView playInfo;
    private ScoringTextView playSummary;
    private ScoringTextView playScore;

    public EventDetailPlayView(Context context)
    {
        this(context, null);
    }

    public EventDetailPlayView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.slEventDetailPlayStyle);
    }

    public EventDetailPlayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // don't do anything in edit mode
        if (isInEditMode()) return;

        // initialize the UI
        initViews();
    }

    /**
     * Returns an empty string unless down and distance are both non-empty and parse to a non-zero
     * integer. The yardline part is added only when the yardline is non-empty. Example: down "3",
     * distance "7", abbreviation "xy" and yardline "XY25" give the ordinal of 3 from StringFormat,
     * then " and 7", then " at XY 25", since letters are stripped from the yardline.
     */
    public static String buildPlaySummary(Play mPlay)
    {
        StringBuilder detailText = new StringBuilder();

        if (TextUtils.isEmpty(mPlay.getFootballDown())
            || Integer.valueOf(mPlay.getFootballDown()) == 0
            || TextUtils.isEmpty(mPlay.getFootballDistance())
            || Integer.valueOf(mPlay.getFootballDistance()) == 0)
        {
            // only show a summary when both a non-zero down and distance are available
            return "";
        }

        // down
        detailText.append(StringFormat.ordinalAbbreviation(mPlay.getFootballDown(),
                                false));

        // distance
        if (mPlay != null && mPlay.getFootballDistance().length() > 0)
        {
            detailText.append(" and " + mPlay.getFootballDistance());
        }

        // yardline
        String yardLine = mPlay.getFootballYardline();
        if (yardLine != null && yardLine.length() > 0)
        {
            detailText.append(" at " + mPlay.getTeamNameAbbreviation()
                    .toUpperCase() + " " + yardLine.replaceAll("[a-zA-Z]+", ""));
        }

        return detailText.toString();
    }

    private String createScoreText(Play play)
    {
        // Yields away-home, for example "14-7", only for scoring plays whose two scores are
        // non-empty and all digits. Otherwise it returns null and no score is shown.
        return play.getIsScoringPlay() && !TextUtils.isEmpty(play.getScoreAway())
                && TextUtils.isDigitsOnly(play.getScoreAway())
                && !TextUtils.isEmpty(play.getScoreHome())
                && TextUtils.isDigitsOnly(play.getScoreHome()) ?
                play.getScoreAway() + "-" + play.getScoreHome() : null;
    }

    /**
     * The logo and summary collapse with GONE, while the info and score use INVISIBLE and keep
     * their layout space.
     */
    private void hideViews()
    {
        if (teamLogo != null)
        {
            teamLogo.setVisibility(View.GONE);
        }

        if (playSummary != null)
        {
            playSummary.setVisibility(View.GONE);
        }

        if (playInfo != null)
        {
            playInfo.setVisibility(View.INVISIBLE);
        }

        if (playScore != null)
        {
            playScore.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews()
    {
        final Context context = getContext();
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This inflates into this layout. The lookups below assume the layout holds an ImageView
        // and three ScoringTextViews with these ids.
        layoutInflater.inflate(R.layout.event_detail_play_view, this, true);
        teamLogo = (ImageView) findViewById(R.id.event_detail_play_teamlogo);
        playSummary = (ScoringTextView) findViewById(R.id.event_detail_play_summary);
        playInfo = (ScoringTextView) findViewById(R.id.event_detail_play_info);
        playScore = (ScoringTextView) findViewById(R.id.event_detail_play_score);

        hideViews();
    }

    private void resetViews()
    {
        if (teamLogo != null)
        {
            teamLogo.setImageDrawable(null);
        }

        if (playSummary != null)
        {
            playSummary.setText("");
        }

        if (playInfo != null)
        {
            playInfo.setText("");
        }

        if (playScore != null)
        {
            playScore.setText("");
        }
        // The scoring style is also cleared, so a scoring play's look does not carry over to the
        // next play.
        setScoringPlay(false);
    }

    private void setPlaySummary(Play play, boolean timeOnly)
    {
        // Always set time if we're a scoring play
        if (timeOnly || play.getIsScoringPlay())
        {
            // timely summary
            setTime(play.getTime());
        }
        else
        {
            // down and distance summary
            String summary = buildPlaySummary(play);
            // An empty summary collapses the view rather than showing a blank line.
            boolean hasSummary = !TextUtils.isEmpty(summary);

            if (hasSummary)
            {
                playSummary.setVisibility(View.VISIBLE);
                playSummary.setText(summary);
            }
            else
            {
                playSummary.setVisibility(View.GONE);
            }
        }
    }

    private void setTeamLogo(Play play)
    {
        if (teamLogo != null)
        {
            // The logo is made visible before the image loads. Picasso resizes it to 90 by 90
            // pixels and fills the ImageView asynchronously.
            teamLogo.setVisibility(View.VISIBLE);

            // load the logo image, resized to 90x90
            Picasso.with(getContext()).load(play.getImageUrl())
                    .resize(90, 90).into(teamLogo);
        }
    }

    public CharSequence getInfoText()
    {
        // Returns null when the child view was never found, as in edit mode where initViews is
        // skipped.
        return playInfo == null ? null : playInfo.getText();
    }

    public CharSequence getScoreText()
    {
        return playScore == null ? null : playScore.getText();
    }

    public void setInfo(String info)
    {
        if (playInfo != null && !TextUtils.isEmpty(info))
        {
            // The play text is parsed as HTML. An empty or null info leaves the view unchanged.
            playInfo.setText(Html.fromHtml(info));
            playInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setPlay(Play play, boolean timeOnly)
    {
        // Reset then hide, so every call starts from blank, hidden children before the parts are
        // shown again.
        resetViews();
        hideViews();

        if (play != null)
        {
            // team logo
            setTeamLogo(play);

            // play summary
            setPlaySummary(play,
                    timeOnly);

            // play description info
            setInfo(play.getText());

            // play score
            String playScore = createScoreText(play);
            // The scoring style is applied only together with a score; otherwise it stays false
            // from resetViews.
            if (playScore != null)
            {
                setScore(playScore,
                        play.getIsScoringPlay());
            }
        }
    }

    protected void setScore(String score)
    {
        if (playScore != null && !TextUtils.isEmpty(score))
        {
            playScore.setText(score);
            playScore.setVisibility(View.VISIBLE);
        }
    }

    public void setScore(String score, boolean isScoring)
    {
        setScore(score);
        // The scoring flag is applied even when the score text is empty and not shown.
        setScoringPlay(isScoring);
    }

    protected void setScoringPlay(boolean isScoringPlay)
    {
        playInfo.setScoring(isScoringPlay);
        playScore.setScoring(isScoringPlay);
    }

    public void setTime(String localTime)
    {
        // An empty time leaves the summary as it was, which after setPlay means hidden.
        if (playSummary != null && !TextUtils.isEmpty(localTime))
        {
            playSummary.setText(localTime);
            playSummary.setVisibility(View.VISIBLE);
        }
    }
}
