/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no reachable
 * registry serves for this support-library app. The map keeps its markers, camera and map type in memory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnIndoorStateChangeListener {
        void onIndoorBuildingFocused();

        void onIndoorLevelActivated(IndoorBuilding building);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = CameraPosition.builder().build();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private boolean mTrafficEnabled;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnIndoorStateChangeListener mOnIndoorStateChangeListener;
    private MarkerLayer mLayer;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, this::changed);
        mMarkers.add(marker);
        changed();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        changed();
    }

    void setLayer(MarkerLayer layer) {
        mLayer = layer;
        changed();
    }

    private void changed() {
        if (mLayer != null) {
            mLayer.update();
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        mCameraPosition = update.apply(mCameraPosition);
        changed();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** No indoor building data is held here, so no building is ever in focus. */
    public IndoorBuilding getFocusedBuilding() {
        return null;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        mOnIndoorStateChangeListener = listener;
    }
}
