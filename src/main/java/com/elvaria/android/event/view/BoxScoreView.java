/*
 * Builds a scrollable box score for an event: one column per period label, followed by bold totals
 * columns, each stacking a label, the first participant's value, a divider and the second
 * participant's value. update hides the view, gathers labels and per-participant values from the
 * EventWrapper, pads missing periods while the game is still in progress, rebuilds the table from
 * scratch, loads both team logos with Picasso and scrolls to the right end before showing the
 * view. The table container, icons and scroller are looked up in the layout inflated by the
 * constructor, so a layout returned by an overriding getLayoutResourceId needs those same ids.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.view.state.IconType;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.utils.SizeUtils;
import com.elvaria.android.utils.StringFormat;
import com.elvaria.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.squareup.picasso.Picasso;

public class BoxScoreView extends LinearLayoutEventViewGroup {

    private ImageView teamIconAway;
    private ImageView teamIconHome;

    /**
     * Scrolled to its right end after each update so the latest periods and the totals are in
     * view.
     */
    protected HorizontalScrollView mHorizontalScrollView;

    public BoxScoreView(Context context) {
        this(context, null);
    }

    public BoxScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view; the id lookups below and in update depend on
        // it.
        layoutInflater.inflate(this.getLayoutResourceId(), this, true);

        teamIconAway = (ImageView)this.findViewById(R.id.event_view_box_score_away_icon);
        teamIconHome = (ImageView)this.findViewById(R.id.event_view_box_score_home_icon);
        mHorizontalScrollView = (HorizontalScrollView)this.findViewById(R.id.scroller);
    }

    /**
     * Appends one vertical column per label to the container. Labels and both score rows are read
     * by the same index, so scores.get(0) and scores.get(1) must each hold at least labels.size()
     * entries or get throws; any third participant's row is ignored. A value that is empty once
     * trimmed is shown as "--".
     */
    private void createScoresTable(LinearLayout scoresTableContainerView, ArrayList<String> labels, ArrayList<ArrayList<String>> scores, boolean isTotalScores)
    {
        // This one LayoutParams instance is shared by every TextView in every column.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        int scorConstTextPadding = SizeUtils.dpSize(this.getContext(), 4);
        int scoreConstTextMinWidth = SizeUtils.dpSize(this.getContext(), 20);
        for (int i = 0; i < labels.size(); i++) {
            LinearLayout oneLinescoreLayoutView = new LinearLayout(this.getContext());
            // Weight 1 gives each column an equal share of any spare width when the container lays
            // them out horizontally.
            LinearLayout.LayoutParams oneLinescoreLayoutLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            oneLinescoreLayoutView.setLayoutParams(oneLinescoreLayoutLayoutParams);
            oneLinescoreLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);
            oneLinescoreLayoutView.setOrientation(LinearLayout.VERTICAL);

            TextView oneLinescoreLabelView = new TextView(this.getContext());
            oneLinescoreLabelView.setLayoutParams(textParams);
            oneLinescoreLabelView.setGravity(Gravity.CENTER_HORIZONTAL);
            oneLinescoreLabelView.setMinWidth(scoreConstTextMinWidth);
            if (isTotalScores) {
                oneLinescoreLabelView.setTypeface(null, Typeface.BOLD);
            }
            oneLinescoreLabelView.setPadding(scorConstTextPadding, scorConstTextPadding, scorConstTextPadding,
                    SizeUtils.dpSize(this.getContext(), 3));
            oneLinescoreLabelView.setTextColor(Color.parseColor("#858585"));
            oneLinescoreLabelView.setAllCaps(true);
            oneLinescoreLabelView.setText(labels.get(i).trim());
            oneLinescoreLayoutView.addView(oneLinescoreLabelView);

            TextView oneLinescoreHomeScoreView = new TextView(this.getContext());
            oneLinescoreHomeScoreView.setLayoutParams(textParams);
            oneLinescoreHomeScoreView.setGravity(Gravity.CENTER_HORIZONTAL);
            oneLinescoreHomeScoreView.setMinWidth(scoreConstTextMinWidth);
            if (isTotalScores) {
                oneLinescoreHomeScoreView.setTypeface(null, Typeface.BOLD);
            }
            oneLinescoreHomeScoreView.setPadding(scorConstTextPadding, scorConstTextPadding, scorConstTextPadding, scorConstTextPadding);
            oneLinescoreHomeScoreView.setText(scores.get(0).get(i).trim());
            if (oneLinescoreHomeScoreView.getText().equals("")) {
                oneLinescoreHomeScoreView.setText("--");
            }

            // Spans the column's width and separates the two participants' values.
            View divider = new View(this.getContext());
            divider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dpSize(this.getContext(), 1)));
            divider.setBackgroundColor(Color.parseColor("#333333"));

            TextView oneLinescoreAwayScoreView = new TextView(this.getContext());
            oneLinescoreAwayScoreView.setLayoutParams(textParams);
            oneLinescoreAwayScoreView.setGravity(Gravity.CENTER_HORIZONTAL);
            oneLinescoreAwayScoreView.setMinWidth(scoreConstTextMinWidth);
            if (isTotalScores) {
                oneLinescoreAwayScoreView.setTypeface(null, Typeface.BOLD);
            }
            oneLinescoreAwayScoreView.setPadding(scorConstTextPadding, scorConstTextPadding, scorConstTextPadding, scorConstTextPadding);
            oneLinescoreAwayScoreView.setText(scores.get(1).get(i).trim());
            if (oneLinescoreAwayScoreView.getText().equals("")) {
                oneLinescoreAwayScoreView.setText("--");
            }

            oneLinescoreLayoutView.addView(oneLinescoreHomeScoreView);
            oneLinescoreLayoutView.addView(divider);
            oneLinescoreLayoutView.addView(oneLinescoreAwayScoreView);

            scoresTableContainerView.addView(oneLinescoreLayoutView);
        }
    }

    protected int getLayoutResourceId() {
        return R.layout.event_view_box_score;
    }


    /**
     * The view stays GONE when the wrapper is null, its line scores are not valid, or it yields no
     * participants.
     */
    public void update(final EventWrapper wrapper, SLAppState appState) {
        super.update(wrapper);

        this.setVisibility(View.GONE);

        if (wrapper != null && wrapper.getIsValidLineScores(this.getContext())) {
            List<Participant> participants = wrapper.getOrderedParticipantsForLinescore(this.getContext());
            // Returning here leaves the view GONE and the previously built table in place.
            if(participants==null||participants.size()==0)
                return;

            // First create linescore label
            ArrayList<String> linescoreLabels =
                    new ArrayList<String>(Arrays.asList(wrapper.getLineScoreLabels()));
            // Totals labels come from a separate wrapper call and are never padded below.
            ArrayList<String> boxscoreTotalsLabels =
                    new ArrayList<String>(Arrays.asList(wrapper.getBoxscoreTotalsLabels(this.getContext())));
            ArrayList<ArrayList<String>> linescoreScores = new ArrayList<ArrayList<String>>(
                    participants.size());
            ArrayList<ArrayList<String>> boxscoreTotalsScores =
                    new ArrayList<ArrayList<String>>(participants.size());

            int lineScoresVaidNumber=0;

            for (Participant p: participants) {
                final String[] singlelinescoreArray = wrapper.getLinescoreForParticipant(this.getContext(),p);
                final String[] boxscoreTotalsScoreArray = wrapper.getBoxscoreTotalsForParticipant(this.getContext(),p);

                // A null array becomes an empty row, so each participant keeps the same index in
                // both score lists.
                linescoreScores.add(singlelinescoreArray == null ? new ArrayList<String>() :new ArrayList<String>(
                        Arrays.asList(singlelinescoreArray)));
                boxscoreTotalsScores.add(
                        boxscoreTotalsScoreArray == null ? new ArrayList<String>() :new ArrayList<String>(
                                Arrays.asList(boxscoreTotalsScoreArray)));

                lineScoresVaidNumber= boxscoreTotalsScoreArray!=null&&boxscoreTotalsScoreArray.length>0
                        ? lineScoresVaidNumber+1
                        :lineScoresVaidNumber;
            }

            //Check to see if linescore labels match up with expected. If not try to correct by filling in empty fields
            if (wrapper.getEventStatus(this.getContext())!=null &&!wrapper.getEventStatus(this.getContext()).isEmpty()&&
                    !wrapper.getEventStatus(this.getContext()).equalsIgnoreCase("FINAL")&&
                    !wrapper.getEventStatus(this.getContext()).equalsIgnoreCase("CANCELLED")) {

                // Letter form is chosen when the first label contains any ASCII letter; added
                // labels then come from StringFormat.ordinalAbbreviation, otherwise from plain
                // numbers such as "4".
                Boolean isInLetterForm = false;
                if (!linescoreLabels.isEmpty() &&
                        linescoreLabels.get(0).matches(".*[a-zA-Z]+.*"))
                    isInLetterForm = true;
                        // Padding happens only for a status other than empty, FINAL or CANCELLED
                        // (ignoring case), and only up to the current sport's expected periods.
                        // For example, three labels and four expected periods add one label for
                        // period 4 and one empty score to every participant row, which
                        // createScoresTable shows as "--".
                        if (appState.getCurrentSport() != null &&
                                linescoreLabels.size() < appState.getCurrentSport().getExpectedPeriods()) {
                            for (int i = linescoreLabels.size(); i<
                                    appState.getCurrentSport().getExpectedPeriods(); i++) {
                                if (isInLetterForm)
                                    linescoreLabels.add(StringFormat.ordinalAbbreviation(i + 1, true));
                                else
                                    linescoreLabels.add(Integer.toString(i + 1));
                                // Each added label gets a blank in every row, so rows stay as long
                                // as createScoresTable's indexing needs.
                                for (ArrayList<String> s : linescoreScores) {
                                    s.add("");
                                }
                            }
                        }
            }

            LinearLayout scoresTableContainerView=(LinearLayout)this.findViewById(R.id.scores_table_container);
            // Clearing old columns first keeps repeated updates from stacking a second table
            // beside the first.
            scoresTableContainerView.removeAllViews();

            this.createScoresTable(scoresTableContainerView,linescoreLabels,linescoreScores,false);
            // Totals columns follow the period columns in the same container and are drawn in
            // bold.
            this.createScoresTable(scoresTableContainerView,boxscoreTotalsLabels,boxscoreTotalsScores,true);


            //Start setting icons here
            Picasso.with( this.getContext()).load(wrapper.getAwayTeamLogoUrl(this.getContext(), IconType.LIGHT)).into(teamIconAway);
            Picasso.with( this.getContext()).load(wrapper.getHomeTeamLogoUrl(this.getContext(), IconType.LIGHT)).into(teamIconHome);
            // The 100 ms delay gives the new columns time to be laid out before fullScroll
            // measures the content width.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100L);
            this.setVisibility(View.VISIBLE);
        }
    }
}
