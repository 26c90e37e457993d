package com.elvaria.android.media.util.filter;

import com.elvaria.android.model.media.Media;

/**
 * Interface to define behavior for filtering media items based on various criteria.
 * 
 */
public interface MediaFilter
{
    /**
     * Returns true if media supplied should be accepted.
     */
    public boolean accept(Media media);

    /**
     * Determines if media format and media type are compatible with the SDK.
     */
    public boolean isCompatibleWithDevice(Media media);
    
    /**
     * Determines if media is playable against the supplied criteria.
     */
    public boolean isPlayable(Media media);
}
