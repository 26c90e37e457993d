/*
 * Shows a media icon for an event only when a matching media asset is found and, if a filter
 * exists, that filter accepts it. The constructor reads the media type and filter type from styled
 * attributes as enum ordinals, falls back to the OOYALA_VIDEO_ACTIVITY filter type, and builds
 * mMediaFilter once. On each update, getMediaToUse asks AssetUtils for an asset of mMediaType, its
 * state is stored in mMediaState, and refreshDrawableState then makes onCreateDrawableState merge
 * one matching custom state so a state-list drawable can change with the media state.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.AudioServiceFilter;
import com.elvaria.android.media.util.filter.MediaFilter;
import com.elvaria.android.media.util.filter.MediaFilterType;
import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaType;
import com.elvaria.core.R;

import java.util.Map;

public class MediaIconEventView extends ImageView implements EventView {

    /**
     * One-attribute state sets; onCreateDrawableState merges at most one of them into the view's
     * drawable state.
     */
    protected static final int[] STATE_UNKNOWN = { R.attr.state_unknown };
    protected static final int[] STATE_UPCOMING = { R.attr.state_upcoming };
    protected static final int[] STATE_BROADCASTING = { R.attr.state_broadcasting };
    protected static final int[] STATE_FINISHED = { R.attr.state_finished };

    /**
     * Stays null when the mediaType attribute is missing or its ordinal is out of range;
     * getMediaToUse then returns null and the view stays hidden.
     */
    protected MediaType         mMediaType;
    protected MediaState        mMediaState;

    protected MediaFilterType   mMediaFilterType;
    /**
     * Built once in the constructor, so changing mMediaFilterType later has no effect unless
     * createMediaFilter is called again and its result assigned here.
     */
    protected MediaFilter       mMediaFilter;

    public MediaIconEventView(Context context) {
        this(context, null);
    }

    public MediaIconEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evMediaIconEventViewStyle);
    }

    public MediaIconEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaIconEventViewStyle, defStyle, 0);

        // -1 marks an unset attribute, so the field stays null instead of taking the enum constant
        // at ordinal 0.
        int eventMediaType = a.getInt(R.styleable.MediaIconEventViewStyle_mediaType, -1);
        int mediaFilterType = a.getInt(R.styleable.MediaIconEventViewStyle_mediaFilterType, -1);

        // An out-of-range ordinal throws and is swallowed here; for example a mediaType of 99
        // leaves mMediaType null, and because the filter line is then skipped, the default filter
        // type below applies.
        try {
            if (eventMediaType != -1) {
                mMediaType = MediaType.values()[eventMediaType];
            }

            if (mediaFilterType != -1) {
                mMediaFilterType = MediaFilterType.values()[mediaFilterType];
            }

        } catch (Exception e) {
        }

        if (mMediaFilterType == null){
            //use default
            mMediaFilterType = MediaFilterType.OOYALA_VIDEO_ACTIVITY;
        }

        mMediaFilter = createMediaFilter();

        a.recycle();
    }


    /**
     * Maps the filter type to a new filter instance; a null type or one matching neither branch
     * yields null, which update treats as no filtering.
     */
    public MediaFilter createMediaFilter()
    {

        MediaFilter mediaFilter = null;

        if (mMediaFilterType != null)
        {
            if (MediaFilterType.OOYALA_VIDEO_ACTIVITY.equals(mMediaFilterType)){
                mediaFilter = new OoyalaVideoActivityFilter();
            }
            else if (MediaFilterType.AUDIO_SERVICE.equals(mMediaFilterType)){
                mediaFilter = new AudioServiceFilter();
            }
        }

        return  mediaFilter;

    }

    protected Media getMediaToUse(EventWrapper eventWrapper) {

        Media mediaToUse = null;

        if (mMediaType != null && eventWrapper != null && eventWrapper.getEvent() != null) {

            Map<String, Object> eventAssets = eventWrapper.getEvent().getAssets();

            if (eventAssets != null) {

                // Live and on-demand lookups also require the found asset's type to equal
                // mMediaType exactly, so a LIVE_AUDIO view rejects a live video asset; VIDEO and
                // AUDIO take whatever the helper returns, and any other type leaves the result
                // null.
                switch (mMediaType){
                    case LIVE_AUDIO:
                    case LIVE_VIDEO:

                        mediaToUse = AssetUtils.getPrimaryLiveMediaAssetByFilter(eventAssets, mMediaFilter);

                        if (mediaToUse != null && !mMediaType.equals(mediaToUse.getMediaType())) {
                            mediaToUse = null;
                        }

                        break;
                    case OD_AUDIO:
                    case OD_VIDEO:

                        mediaToUse = AssetUtils.getPrimaryODMediaAssetByFilter(eventAssets, mMediaFilter);

                        if (mediaToUse != null && !mMediaType.equals(mediaToUse.getMediaType())) {
                            mediaToUse = null;
                        }

                        break;
                    case VIDEO:
                        mediaToUse = AssetUtils.getPrimaryVideoMediaAssetByFilter(eventAssets, mMediaFilter);

                        break;
                    case AUDIO:
                        mediaToUse = AssetUtils.getPrimaryAudioMediaAssetByFilter(eventAssets, mMediaFilter);

                        break;
                }
            }
        }

        return mediaToUse;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // Reserves one extra slot because at most one custom state is merged below; when
        // mMediaState is null or matches none of the four, nothing is merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (MediaState.UPCOMING.equals(mMediaState)) {
            mergeDrawableStates(drawableState, STATE_UPCOMING);
        } else if (MediaState.BROADCASTING.equals(mMediaState)) {
            mergeDrawableStates(drawableState, STATE_BROADCASTING);
        } else if (MediaState.FINISHED.equals(mMediaState)) {
            mergeDrawableStates(drawableState, STATE_FINISHED);
        } else if (MediaState.UNKNOWN.equals(mMediaState)) {
            mergeDrawableStates(drawableState, STATE_UNKNOWN);
        }

        return drawableState;
    }


    @Override
    public void update(EventWrapper eventWrapper) {

        // Hidden first so that every path which finds no usable media leaves the view GONE.
        setVisibility(GONE);

        if (eventWrapper != null){

            Media mediaToUse = getMediaToUse(eventWrapper);

            if (mediaToUse != null) {

                //refresh drawable state
                mMediaState = mediaToUse.getMediaState();
                // Runs after mMediaState is assigned so onCreateDrawableState sees the new state;
                // invalidate then redraws with it.
                refreshDrawableState();
                invalidate();

                // Visible when there is no filter, or when the filter accepts the media and it is
                // broadcasting or upcoming; a finished item under a filter stays GONE even though
                // its drawable state was updated.
                if (mMediaFilter == null || (mMediaFilter.accept(mediaToUse) && (MediaState.BROADCASTING.equals(mMediaState) || MediaState.UPCOMING.equals(mMediaState))))
                {
                    setVisibility(VISIBLE);
                }
            }
        }
    }
}
