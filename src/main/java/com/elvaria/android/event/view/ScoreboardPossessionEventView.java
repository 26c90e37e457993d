/*
 * Shows a possession label for one team and, while the event is in progress and that team has
 * possession, a filled triangle at the left or right edge. The label, the arrow's look, the event
 * state and the team designator come from styled attributes with resource defaults; an empty label
 * attribute falls back to a default string. A call to update hides the view for a null wrapper or
 * a designator other than Home or Away. Otherwise it shows the label and recomputes the arrow. The
 * event state is never derived from the event here: it changes only through the attribute or
 * setEventState, and onCreateDrawableState merges the matching custom state.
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
 * A TextView that shows the possession text and, while the event is in progress, a possession
 * arrow for the team that has possession.
 */
public class ScoreboardPossessionEventView extends TextView implements EventView {

    /**
     * Where the possession arrow is drawn inside the view.
     */
    public enum PossessionArrowPosition {

        /**
         * Constants carry the integer form of the possessionTextArrowPosition attribute, which
         * fromValue maps back.
         */
        Hidden(0),
        Left(1),
        Right(2);

        public int value;
        private PossessionArrowPosition(final int value) {
            this.value = value;
        }

        /**
         * Values that match no constant fall back to Hidden, which turns the arrow off.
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
     * Each array holds one custom state attribute. At most one is merged into the drawable state,
     * so the style's state lists can react to it.
     */
    private static final int[] STATE_PREGAME = new int[] { R.attr.state_pregame };
    private static final int[] STATE_INPROGRESS = new int[] { R.attr.state_inprogress };
    private static final int[] STATE_FINAL_WINNER = new int[] { R.attr.state_final_winner };
    private static final int[] STATE_FINAL_LOSER = new int[] { R.attr.state_final_loser };
    private static final int[] STATE_FINAL = new int[] { R.attr.state_final };

    /**
     * Rebuilt in place on each draw by createPossessionArrowPath.
     */
    private Path mPossessionArrowPath = new Path();
    private Paint mPossessionArrowPaint = new Paint();

    /**
     * Overwritten by each update, so the attribute value only holds until the first one.
     */
    private boolean mPossessionArrowEnabled = false;

    /**
     * setPossessionText refuses null or empty values, and the constructor replaces an empty
     * attribute with the default string.
     */
    private String mPossessionText;
    private EventState mEventState;
    private float mPossessionArrowWidth;
    private float mPossessionArrowHeight;
    /**
     * Null in edit mode; onDraw returns before reading it there.
     */
    private PossessionArrowPosition mPossessionArrowPosition;

    /**
     * Stored as an ordinal. Any value other than Home or Away makes update hide the view.
     */
    private EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;

    public ScoreboardPossessionEventView(final Context context) {
        this(context, null /* attrs */);
    }

    public ScoreboardPossessionEventView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.evScoreboardPossessionEventViewStyle);
    }

    public ScoreboardPossessionEventView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Edit mode skips all resource and attribute reading, leaving declared defaults and nulls.
        if (!isInEditMode()) {
            final Resources r = getResources();
            final int defaultPossessionArrowColor = r.getColor(R.color.scoreboard_text_view_default_possession_arrow_color);
            final float defaultPossessionArrowWidth = r.getDimension(R.dimen.scoreboard_text_view_default_possession_arrow_width);
            final float defaultPossessionArrowHeight = r.getDimension(R.dimen.scoreboard_text_view_default_possession_arrow_height);
            final int defaultPossessionArrowPosition = r.getInteger(R.integer.scoreboard_text_view_default_possession_arrow_position);
            final int defaultScoreboardState = r.getInteger(R.integer.scoreboard_text_view_default_scoreboard_state);
            // Used when the possessionText attribute is missing or empty.
            final String defaultPossessionText = r.getString(R.string.scoreboard_possession_text_default);

            // XML attrs take priority over the theme style named by defStyle, and the getter
            // defaults below apply only when neither sets a value.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreboardPossessionEventViewStyle, defStyle, 0);

            mPossessionArrowPaint.setColor(a.getColor(R.styleable.ScoreboardPossessionEventViewStyle_possessionTextArrowColor, defaultPossessionArrowColor));
            mPossessionArrowPaint.setStyle(Style.FILL);

            mPossessionArrowWidth = a.getDimension(R.styleable.ScoreboardPossessionEventViewStyle_possessionTextArrowWidth, defaultPossessionArrowWidth);
            mPossessionArrowHeight = a.getDimension(R.styleable.ScoreboardPossessionEventViewStyle_possessionTextArrowHeight, defaultPossessionArrowHeight);
            mPossessionArrowPosition = PossessionArrowPosition.fromValue(a.getInt(R.styleable.ScoreboardPossessionEventViewStyle_possessionTextArrowPosition, defaultPossessionArrowPosition));
            mPossessionArrowEnabled = a.getBoolean(R.styleable.ScoreboardPossessionEventViewStyle_possessionTextArrowEnabled, mPossessionArrowEnabled);
            mPossessionText = a.getString(R.styleable.ScoreboardPossessionEventViewStyle_possessionText);
            if (TextUtils.isEmpty(mPossessionText)) {
                mPossessionText = defaultPossessionText;
            }
            mEventState = EventState.fromValue(a.getInt(R.styleable.ScoreboardPossessionEventViewStyle_possessionState, defaultScoreboardState));
            // An out-of-range ordinal throws inside the try and is swallowed, leaving Unknown.
            final int attrDesignatorIndex = a.getInt(R.styleable.ScoreboardPossessionEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
            try {
                mTeamDesignator = EventTeamDesignator.values()[attrDesignatorIndex];
            } catch (final Exception ex) { }

            // Recycled after the last read; the array must not be used afterwards.
            a.recycle();
        }
    }

    /**
     * Centered vertically and flush with the chosen edge. The casts bind before the division, so
     * with height 30 and arrow height 9.6 the box runs from top 15 - 4 = 11 to bottom 11 + 9 = 20.
     * Hidden leaves left at 0.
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
     * Builds a closed triangle with its tip at mid-height on the inner side: Left starts from x 0
     * and points right, Right starts from the right edge and points left. For a box from y 11 to
     * 20, halfHeight is 9/2 = 4, so the tip y is 16.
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

    public EventState getEventState() {
        return mEventState;
    }

    public boolean getPossessionArrowEnabled() {
        return mPossessionArrowEnabled;
    }

    public PossessionArrowPosition getPossessionArrowPosition() {
        return mPossessionArrowPosition;
    }

    public String getPossessionText() {
        return mPossessionText;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One slot is reserved for the custom state; a null or unlisted state leaves it unused.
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

    public void setEventState(final EventState eventState) {
        mEventState = eventState;
        // refreshDrawableState re-runs onCreateDrawableState, so the new state shows at once.
        refreshDrawableState();
    }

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

    public void setPossessionText(final String possessionText) {
        // Null or empty input is ignored. The stored text only reaches the TextView when the next
        // update calls updatePossessionText.
        if (!TextUtils.isEmpty(possessionText)) {
            mPossessionText = possessionText;
        }
    }

    @Override
    public void update(final EventWrapper eventWrapper) {
        if (eventWrapper == null || !(EventTeamDesignator.Home.equals(mTeamDesignator) || EventTeamDesignator.Away.equals(mTeamDesignator))) {
            setVisibility(View.GONE);
            // Returns right after hiding, so neither the label nor the arrow is touched in these
            // cases.
            return;
        }

        // The label is applied before the arrow flag is recomputed; no drawable state is taken
        // from the event here.
        updatePossessionText();
        updatePossessionArrow(eventWrapper);
    }

    protected void updatePossessionArrow(final EventWrapper eventWrapper) {
        // Cleared first, so a stale arrow cannot survive an event that no longer uses possession.
        mPossessionArrowEnabled = false;

        if (!eventWrapper.getUsesPossessionArrow(getContext()))  {
            invalidate();
            return;
        }

        // Shown only while the event is in progress and the team in possession is this view's
        // team.
        if (eventWrapper.getEvent().getEventStatus().equals(EventStatus.IN_PROGRESS) && eventWrapper.getTeamInPossession(getContext()) == mTeamDesignator) {
            mPossessionArrowEnabled = true;
        }

        invalidate();
    }

    protected void updatePossessionText() {
        // An empty label hides the whole view, arrow included, even when the arrow flag is on.
        if (TextUtils.isEmpty(mPossessionText)) {
            setVisibility(View.GONE);
        } else {
            setText(mPossessionText);
            setVisibility(View.VISIBLE);
        }
    }

}
