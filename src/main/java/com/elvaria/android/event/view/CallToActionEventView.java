/*
 * Shows an event's call-to-action text as a clickable TextView whose drawable state and left icon
 * follow the event. update passes one EventWrapper through four steps in order: it stores the
 * event id, derives the event status and refreshes the drawable state, sets or hides the text,
 * then picks the left icon from the event's primary live media. Clicks go to the registered
 * OnCallToActionClickListener with the most recently stored id. Outside edit mode the style must
 * supply a default left drawable, or construction throws.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

/**
 * CallToActionEventView is a simple implementation of {@link com.elvaria.android.event.view.EventView}
 * that we define to TextView.
 *
 */
public class CallToActionEventView extends TextView implements View.OnClickListener,
        EventView
{
    private static final String TAG = CallToActionEventView.class.getSimpleName();
    
    /**
     * These single-state arrays are merged into the drawable state by onCreateDrawableState, so
     * selector resources in the style can react to the event phase.
     */
    protected static int[] STATE_IN_PROGRESS = new int[]
            { R.attr.state_inprogress };
    
    protected static int[] STATE_PREGAME = new int[]
            { R.attr.state_pregame };
    
    protected static int[] STATE_FINAL = new int[]
            { R.attr.state_final };
    
    // the id is used to provide a callback to the click listener
    public String eventId;
    
    protected EventStatus mEventStatus;
    
    private OnCallToActionClickListener mListener;
    
    /**
     * This starts at -1 so the constructor can tell whether the style supplied a value. Zero is
     * accepted and leaves the icon unchanged in updateCTAIcon.
     */
    private int mDrawableLeftDefaultResId = -1;
    
    /**
     * This is zero when the style leaves it out, which makes updateCTAIcon keep the current icon
     * for live video.
     */
    private int mDrawableLeftWatchResId;
    
    private int mDrawableLeftListenResId;
    
    public CallToActionEventView(Context context)
    {
        this(context, null);
    }
    
    public CallToActionEventView(Context context, AttributeSet attrs)
    {
        // The default style attribute lets a theme set the look of every instance in one place.
        this(context, attrs, R.attr.evCallToActionEventViewStyle);
    }
    
    public CallToActionEventView(Context context,
            AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        
        // skip edit mode
        if (isInEditMode())
            return;
        
        // listen for clicks on this button
        setOnClickListener(this);
        
        // parse the attrs
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CallToActionEventViewStyle,
                defStyle,
                0);
        // The attributes are read inside try so the TypedArray is recycled even if a lookup
        // throws.
        try
        {
            // left drawable resource ids
            mDrawableLeftDefaultResId = a.getResourceId(R.styleable.CallToActionEventViewStyle_drawableLeftDefault,
                    -1);
            // Missing watch and listen values default to 0, which updateCTAIcon treats as "keep
            // the current icon".
            mDrawableLeftWatchResId = a.getResourceId(R.styleable.CallToActionEventViewStyle_drawableLeftWatch,
                    0);
            mDrawableLeftListenResId = a.getResourceId(R.styleable.CallToActionEventViewStyle_drawableLeftListen,
                    0);
        }
        finally
        {
            a.recycle();
        }
        
        // throw exception if style does not contain default values
        if (mDrawableLeftDefaultResId == -1)
            throw new IllegalStateException("You must at least include a default resource id for the CallToActionEventView. "
                    + "Please update your styles to include a value for CallToActionEventViewStyle > drawableLeftDefault, "
                    + "this value can be zero but it must be set");
    }
    
    @Override
    public void onClick(View v)
    {
        // With no listener the click is dropped. Otherwise a new CallToActionClickEvent carries
        // the current eventId together with the clicked view.
        if (mListener != null)
            mListener.onCallToActionClick(new CallToActionClickEvent(eventId),
                    v);
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        int[] drawableState = null;
        if (mEventStatus == null)
        {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        else
        {
            // One extra slot is reserved so mergeDrawableStates has room to add the phase state.
            // For example, with extraSpace 0 the array gets one free trailing entry, which
            // R.attr.state_final fills for a FINAL event.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            if (mEventStatus.equals(EventStatus.FINAL)
                    || mEventStatus.equals(EventStatus.CANCELLED))
            {
                mergeDrawableStates(drawableState, STATE_FINAL);
            }
            else if (mEventStatus.equals(EventStatus.PRE_GAME)
                    || mEventStatus.equals(EventStatus.SCHEDULED)
                    || mEventStatus.equals(EventStatus.DELAYED)
                    || mEventStatus.equals(EventStatus.POSTPONED))
            {
                mergeDrawableStates(drawableState, STATE_PREGAME);
            }
            else if (mEventStatus.equals(EventStatus.IN_PROGRESS))
            {
                mergeDrawableStates(drawableState, STATE_IN_PROGRESS);
            }
            else
            {
                // Statuses outside the three groups rebuild the state without the reserved slot,
                // so no phase state is applied.
                drawableState = super.onCreateDrawableState(extraSpace);
            }
        }
        
        return drawableState;
    }
    
    /**
     * Sets the {@link OnCallToActionClickListener} to be
     * notified of clicks.
     * 
     * @param listener the listener to notify, or null to stop notifying
     */
    public void setOnCallToActionClickListener(OnCallToActionClickListener listener)
    {
        mListener = listener;
    }
    
    @Override
    public void update(EventWrapper eventWrapper)
    {
        // Ids are stored first, and the drawable state is refreshed before the text and icon
        // change. Each step checks for a null wrapper on its own.
        updateIds(eventWrapper);
        updateState(eventWrapper);
        updateCTAText(eventWrapper);
        updateCTAIcon(eventWrapper);
    }
    
    /**
     * Update the left icon according to the event wrapper.  
     */
    protected void updateCTAIcon(EventWrapper eventWrapper)
    {
        // A null wrapper or event leaves the current icon untouched.
        if (eventWrapper == null || eventWrapper.getEvent() == null)
            return;
        
        // first get the primary live Ooyala media for the event (if there is one)
        Media ooyalaMedia = AssetUtils.getPrimaryLiveMediaAssetByFilter(eventWrapper.getEvent()
                .getAssets(),
                new OoyalaVideoActivityFilter());
        
        // The default id is the fallback. Live audio switches to the listen icon and live video to
        // the watch icon, with the type compared without case; any other type keeps the default.
        int currentDrawableResId = mDrawableLeftDefaultResId;
        
        // check for live
        boolean isLive = AssetUtils.isBroadcastingMediaAsset(ooyalaMedia);
        if (isLive && "audio".equalsIgnoreCase(ooyalaMedia.getType()))
        {
            currentDrawableResId = mDrawableLeftListenResId;
        }
        else if (isLive && "video".equalsIgnoreCase(ooyalaMedia.getType()))
        {
            currentDrawableResId = mDrawableLeftWatchResId;
        }
        
        // A resolved id of 0 skips the call, so the previously set icon stays. For example, live
        // audio with no listen drawable in the style keeps whatever icon was shown before.
        if (currentDrawableResId != 0)
        {
            // we have a changed drawable, so set it up
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(currentDrawableResId),
                    null,
                    null,
                    null);
        }
    }
    
    /**
     * Update the text according to the event wrapper.
     */
    protected void updateCTAText(EventWrapper eventWrapper)
    {
        if (eventWrapper != null)
        {
            // get the CTA text
            String ctaText = eventWrapper.getCallToAction(getContext(), false);
            // Only a null text hides the view; an empty string leaves it visible with no text.
            if (ctaText == null)
                setVisibility(View.GONE);
            else
            {
                setVisibility(View.VISIBLE);
                setText(ctaText);
            }
        }
        else
            setVisibility(View.GONE);
    }
    
    protected void updateIds(EventWrapper eventWrapper)
    {
        // With no wrapper or event, the previous eventId is kept, so later clicks still report it.
        if (eventWrapper != null && eventWrapper.getEvent() != null)
            eventId = eventWrapper.getEvent().getId();
    }
    
    protected void updateState(EventWrapper eventWrapper)
    {
        if (eventWrapper != null && eventWrapper.getEvent() != null)
            mEventStatus = eventWrapper.getEvent().getEventStatus();
        else
            mEventStatus = null;
        
        // The wrapper's in-progress flag overrides the event's own status, even when the event is
        // null.
        if (eventWrapper != null && eventWrapper.getIsInProgressState())
            mEventStatus = EventStatus.IN_PROGRESS;
        
        // This makes onCreateDrawableState run again with the new status, so state-based drawables
        // and colours update.
        refreshDrawableState();
    }
    
    /**
     * {@link com.elvaria.android.event.view.CallToActionEventView} returns this 
     * object when its click listener is executed.
     *
     */
    public static class CallToActionClickEvent
    {
        /**
         * This is the id captured when the click happened; it is null if no id was ever stored.
         */
        public String eventId;
        
        public CallToActionClickEvent(String eventId)
        {
            this.eventId = eventId; 
        }
    }
    
    /**
     * Callers implement this and register through setOnCallToActionClickListener to react to a tap
     * on the view.
     */
    public interface OnCallToActionClickListener
    {
        void onCallToActionClick(CallToActionClickEvent event, View eventView);
    }
}
