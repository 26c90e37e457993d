/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no reachable
 * registry serves for this support-library app. The map keeps its markers, camera and map type in memory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap mBitmap;
    final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }
}
