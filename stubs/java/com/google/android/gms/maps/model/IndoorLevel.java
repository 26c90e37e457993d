/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no reachable
 * registry serves for this support-library app. The map keeps its markers, camera and map type in memory.
 */
package com.google.android.gms.maps.model;

public final class IndoorLevel {

    private final IndoorBuilding mBuilding;
    private final String mShortName;

    IndoorLevel(IndoorBuilding building, String shortName) {
        mBuilding = building;
        mShortName = shortName;
    }

    public String getShortName() {
        return mShortName;
    }

    public void activate() {
        mBuilding.mActiveLevelIndex = mBuilding.getLevels().indexOf(this);
    }
}
