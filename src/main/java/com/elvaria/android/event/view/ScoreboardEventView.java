/*
 * Shows one team's score for an event, tags the view with a custom drawable state (pregame, in
 * progress, final winner, final loser or plain final), and can draw a filled triangle at the left
 * or right edge to mark possession. The constructor reads the arrow's look, the starting state,
 * dash hiding and the team designator from styled attributes, with resource defaults. A call to
 * update sets the score text, then the drawable state, then whether the arrow is on, and finally
 * makes the view visible. A null wrapper, or a designator other than Home or Away, hides the view
 * instead. State changes go through refreshDrawableState, which re-runs onCreateDrawableState, and
 * arrow changes go through invalidate, which re-runs onDraw.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.view.state.EventState;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

/**
 * A TextView used to display a team's current score in an event scoreboard.  Applies the
 * appropriate style based on the event's state.  If the event uses posession, updates its UI
 * to display the possession indicator.
 *
 * If this view is has an event team designator of EventTeamDesignator.Home or
 * EventTeamDesignator.Away, its update method will set the view's text with the
 * corresponding score from the event.
 *
 * If this view has the hideDashScores attribute set and the home team or away team scores are
 * "--", an empty string is set instead.
 */
public class ScoreboardEventView extends TextView implements EventView {

    /**
     * Where the possession arrow is drawn inside the view.
     */
    public enum PossessionArrowPosition {

        /**
         * The int values are what the possessionArrowPosition attribute and its resource default
         * are read as, and fromValue maps them back to a constant.
         */
        Hidden(0),
        Left(1),
        Right(2);

        public int value;
        private PossessionArrowPosition(final int value) {
            this.value = value;
        }

        /**
         * Searches the three constants in turn. A value that matches none of them, such as 3 or
         * -1, yields Hidden, so a bad attribute turns the arrow off instead of failing.
         */
        public static PossessionArrowPosition fromValue(final int value) {
            for (final PossessionArrowPosition item : PossessionArrowPosition.values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Hidden;
        }
    }

    /**
     * Each array holds one custom state attribute. onCreateDrawableState merges at most one of
     * them, so that state-list resources in the view's style can change the look for each event
     * state.
     */
    private static final int[] STATE_PREGAME = new int[] { R.attr.state_pregame };
    private static final int[] STATE_INPROGRESS = new int[] { R.attr.state_inprogress };
    private static final int[] STATE_FINAL_WINNER = new int[] { R.attr.state_final_winner };
    private static final int[] STATE_FINAL_LOSER = new int[] { R.attr.state_final_loser };
    private static final int[] STATE_FINAL = new int[] { R.attr.state_final };

    /**
     * Reused for every draw: createPossessionArrowPath resets it and rebuilds it from the current
     * bounds.
     */
    private Path mPossessionArrowPath = new Path();
    private Paint mPossessionArrowPaint = new Paint();

    /**
     * Decides whether onDraw paints the arrow. Each update recomputes it from the event, so an
     * attribute value only lasts until the first update.
     */
    private boolean mPossessionArrowEnabled = false;

    /**
     * Drives the merged drawable state. It stays null in edit mode, where no custom state is
     * merged.
     */
    private EventState mEventState;

    private float mPossessionArrowWidth;
    private float mPossessionArrowHeight;
    /**
     * Null in edit mode, where the constructor skips reading attributes; onDraw returns before
     * reading it there.
     */
    private PossessionArrowPosition mPossessionArrowPosition;
    private boolean mHideDashScores = false;

    /**
     * Selects which team's score update shows, and which team the possession and winner checks
     * compare against. Any value other than Home or Away makes update hide the view.
     */
    private EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;

    public ScoreboardEventView(final Context context) {
        this(context, null /* attrs */);
    }

    public ScoreboardEventView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.evScoreboardEventViewStyle);
    }

    public ScoreboardEventView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor, resource and attribute reading is skipped, so the fields keep
        // their declared defaults and nulls.
        if (!isInEditMode()) {
            final Resources r = getResources();
            final int defaultPossessionArrowColor = r.getColor(R.color.scoreboard_text_view_default_possession_arrow_color);
            final float defaultPossessionArrowWidth = r.getDimension(R.dimen.scoreboard_text_view_default_possession_arrow_width);
            final float defaultPossessionArrowHeight = r.getDimension(R.dimen.scoreboard_text_view_default_possession_arrow_height);
            final int defaultPossessionArrowPosition = r.getInteger(R.integer.scoreboard_text_view_default_possession_arrow_position);
            final int defaultScoreboardState = r.getInteger(R.integer.scoreboard_text_view_default_scoreboard_state);

            // Values come first from the XML attrs, then from the style that the theme names
            // through defStyle. Each getter's default below applies only when neither of these
            // sets the attribute.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreboardEventViewStyle, defStyle, 0);

            mPossessionArrowPaint.setColor(a.getColor(R.styleable.ScoreboardEventViewStyle_possessionArrowColor, defaultPossessionArrowColor));
            mPossessionArrowPaint.setStyle(Style.FILL);

            mPossessionArrowWidth = a.getDimension(R.styleable.ScoreboardEventViewStyle_possessionArrowWidth, defaultPossessionArrowWidth);
            mPossessionArrowHeight = a.getDimension(R.styleable.ScoreboardEventViewStyle_possessionArrowHeight, defaultPossessionArrowHeight);
            mPossessionArrowPosition = PossessionArrowPosition.fromValue(a.getInt(R.styleable.ScoreboardEventViewStyle_possessionArrowPosition, defaultPossessionArrowPosition));
            // This fallback and the hideDashScores one are the fields' declared false values, not
            // resources.
            mPossessionArrowEnabled = a.getBoolean(R.styleable.ScoreboardEventViewStyle_possessionArrowEnabled, mPossessionArrowEnabled);
            mEventState = EventState.fromValue(a.getInt(R.styleable.ScoreboardEventViewStyle_scoreboardState, defaultScoreboardState));
            mHideDashScores = a.getBoolean(R.styleable.ScoreboardEventViewStyle_hideDashScores, mHideDashScores);

            // The attribute stores the designator as an ordinal. An index outside values() throws
            // ArrayIndexOutOfBoundsException, which the empty catch swallows, leaving Unknown;
            // Unknown then makes update hide the view.
            final int attrDesignatorIndex = a.getInt(R.styleable.ScoreboardEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
            try {
                mTeamDesignator = EventTeamDesignator.values()[attrDesignatorIndex];
            } catch (final Exception ex) { }

            // Returns the TypedArray to the framework pool; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * Builds the arrow's box, centered vertically and flush with the left or right edge. The int
     * casts bind before the division. With height 40 and arrow height 11.5, top = 20 - 11/2 = 15
     * and bottom = 15 + 11 = 26. With width 100, arrow width 8.7 and Right, left = 100 - 8 = 92
     * and right = 100. For Hidden, left stays 0.
     */
    private Rect calculatePossessionArrowBounds(final int width, final int height) {
        final Rect rect = new Rect();
        rect.top = (height / 2) - (int) mPossessionArrowHeight / 2;
        rect.bottom = rect.top + (int) mPossessionArrowHeight;
        if (PossessionArrowPosition.Left.equals(mPossessionArrowPosition)) {
            rect.left = 0;
        } else if (PossessionArrowPosition.Right.equals(mPossessionArrowPosition)) {
            rect.left = width - (int) mPossessionArrowWidth;
        }
        rect.right = rect.left + (int) mPossessionArrowWidth;

        return rect;
    }

    /**
     * Turns the box into a closed triangle whose tip sits at mid-height on the inner side. For
     * bounds with top 15 and bottom 26, halfHeight is 11/2 = 5, so the tip y is 21. Left gives
     * (0,15), (right,21), (0,26), pointing right; Right gives (right,15), (left,21), (right,26),
     * pointing left. Hidden leaves every x at 0, a zero-width path.
     */
    private void createPossessionArrowPath(final Rect bounds) {
        mPossessionArrowPath.reset();
        final int y1 = bounds.top;
        final int halfHeight = (bounds.bottom - bounds.top) / 2;
        final int y2 = bounds.bottom - halfHeight;
        final int y3 = bounds.bottom;
        int x1 = 0;
        int x2 = 0;
        int x3 = 0;
        if (PossessionArrowPosition.Left.equals(mPossessionArrowPosition)) {
            x1 = 0;
            x2 = bounds.right;
            x3 = 0;
        } else if (PossessionArrowPosition.Right.equals(mPossessionArrowPosition)) {
            x1 = bounds.right;
            x2 = bounds.left;
            x3 = bounds.right;
        }

        mPossessionArrowPath.moveTo(x1, y1);
        mPossessionArrowPath.lineTo(x2, y2);
        mPossessionArrowPath.lineTo(x3, y3);
        mPossessionArrowPath.lineTo(x1, y1);
        mPossessionArrowPath.close();
    }

    /**
     * The checks run in order. A null or empty score is passed straight through. "--" is blanked
     * only when hideDashScores is set, and "0" only while gameScheduled is true; anything else is
     * shown. So "--" is shown, even before the game, when the flag is off, and "0" is shown once
     * gameScheduled is false.
     */
    private void setScoreText(final String score, final boolean gameScheduled) {
        if (TextUtils.isEmpty(score)) {
            setText(score);
        } else if (mHideDashScores && score.equals("--")) {
            setText("");
        } else if (gameScheduled && score.equals("0")) {
            setText("");
        } else {
            setText(score);
        }
    }

    public boolean getPossessionArrowEnabled() {
        return mPossessionArrowEnabled;
    }

    public PossessionArrowPosition getPossessionArrowPosition() {
        return mPossessionArrowPosition;
    }

    public EventState getScoreboardState() {
        return mEventState;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Asks the parent for one extra slot, which mergeDrawableStates fills with the single
        // state matching mEventState. A null or unlisted state leaves the slot unused.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (EventState.Pregame.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_PREGAME);
        } else if (EventState.InProgress.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_INPROGRESS);
        } else if (EventState.FinalWinner.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_FINAL_WINNER);
        } else if (EventState.FinalLoser.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_FINAL_LOSER);
        } else if (EventState.Final.equals(mEventState)) {
            mergeDrawableStates(drawableState, STATE_FINAL);
        }

        return drawableState;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Don't draw the possession arrow in edit mode
        if (isInEditMode()) {
            return;
        }

        // If the position of the possession arrow is Hidden, don't draw anything
        if (PossessionArrowPosition.Hidden.equals(mPossessionArrowPosition)) {
            return;
        }

        // If the possession arrow isn't enabled, don't draw anything
        if (!mPossessionArrowEnabled) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();

        // Create and draw the possession arrow
        final Rect possessionArrowBounds = calculatePossessionArrowBounds(width, height);
        createPossessionArrowPath(possessionArrowBounds);
        canvas.drawPath(mPossessionArrowPath, mPossessionArrowPaint);
    }

    /**
     * Each of these setters calls invalidate, so the next onDraw uses the new value.
     */
    public void setPossessionArrowColor(final int color) {
        mPossessionArrowPaint.setColor(color);
        invalidate();
    }

    public void setPossessionArrowEnabled(final boolean enabled) {
        mPossessionArrowEnabled = enabled;
        invalidate();
    }

    public void setPossessionArrowPosition(final PossessionArrowPosition position) {
        mPossessionArrowPosition = position;
        invalidate();
    }

    /**
     * refreshDrawableState re-runs onCreateDrawableState, so the style's state lists pick up the
     * new state at once.
     */
    public void setScoreboardState(final EventState state) {
        mEventState = state;
        refreshDrawableState();
    }

    @Override
    public void update(final EventWrapper eventWrapper) {
        // Only Home and Away views have a score to show. The others, and a null wrapper, collapse
        // with GONE so they take no layout space.
        if (eventWrapper == null || !(EventTeamDesignator.Home.equals(mTeamDesignator) || EventTeamDesignator.Away.equals(mTeamDesignator))) {
            setVisibility(View.GONE);
        } else {
            updateScore(eventWrapper);
            updateScoreDisplay(eventWrapper);
            updatePossessionArrow(eventWrapper);
            // Visibility is set last, once the text, state and arrow are all current.
            setVisibility(View.VISIBLE);
        }
    }

    protected void updatePossessionArrow(final EventWrapper eventWrapper) {
        // Cleared first, so an arrow from an earlier update does not linger after the event stops
        // using possession or possession changes sides.
        mPossessionArrowEnabled = false;

        if (!eventWrapper.getUsesPossessionArrow(getContext()))  {
            invalidate();
            return;
        }

        // The arrow shows only while the event is in progress and the team in possession is this
        // view's team. Enum constants are singletons, so == matches equals here.
        if (eventWrapper.getEvent().getEventStatus().equals(EventStatus.IN_PROGRESS) && eventWrapper.getTeamInPossession(getContext()) == mTeamDesignator) {
            mPossessionArrowEnabled = true;
        }

        // invalidate runs on both paths, so onDraw always sees the new flag.
        invalidate();
    }

    protected void updateScore(final EventWrapper eventWrapper) {
        if (EventTeamDesignator.Home.equals(mTeamDesignator)) {
            setScoreText(eventWrapper.getHomeTeamScore(getContext()), eventWrapper.getIsPregameState());
        } else if (EventTeamDesignator.Away.equals(mTeamDesignator)) {
            setScoreText(eventWrapper.getAwayTeamScore(getContext()), eventWrapper.getIsPregameState());
        }
    }

    protected void updateScoreDisplay(final EventWrapper eventWrapper) {
        // Reset to Pregame first. It stays Pregame when the event or its status is null, or when
        // the status is neither IN_PROGRESS nor FINAL.
        setScoreboardState(EventState.Pregame);

        // Set drawable state based on 1) which team wins and 2) the status of the game
        if (eventWrapper.getEvent() == null || eventWrapper.getEvent().getEventStatus() == null) {
            return;
        }

        final EventStatus status = eventWrapper.getEvent().getEventStatus();
        if (EventStatus.IN_PROGRESS.equals(status)) {
            setScoreboardState(EventState.InProgress);
        } else if (status.equals(EventStatus.FINAL)) {
            // Set label for winner based on team
            final EventTeamDesignator winner = eventWrapper.getWinner(getContext());
            // A final game with a null or Unknown winner gets the plain Final state.
            if (mTeamDesignator.equals(winner)) {
                // Reached when this view's designator equals the winner reported by the wrapper;
                // any other known winner means this team lost.
                setScoreboardState(EventState.FinalWinner);
            } else if (winner != null && !winner.equals(EventTeamDesignator.Unknown)) {
                setScoreboardState(EventState.FinalLoser);
            } else {
                setScoreboardState(EventState.Final);
            }
        }
    }

}
