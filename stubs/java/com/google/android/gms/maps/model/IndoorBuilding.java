/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no reachable
 * registry serves for this support-library app. The map keeps its markers, camera and map type in memory.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuilding {

    private final List<IndoorLevel> mLevels = new ArrayList<>();
    int mActiveLevelIndex;

    public IndoorBuilding(String... levelShortNames) {
        for (String name : levelShortNames) {
            mLevels.add(new IndoorLevel(this, name));
        }
    }

    public List<IndoorLevel> getLevels() {
        return mLevels;
    }

    public int getActiveLevelIndex() {
        return mActiveLevelIndex;
    }
}
