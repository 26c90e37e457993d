/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no reachable
 * registry serves for this support-library app: the map's surface. It draws no tiles; it shows each visible
 * marker as a pin at its position for the camera (Web Mercator, 256 dp tiles), described by its title as
 * the map describes its markers to accessibility, and an open info window as the marker's title and
 * snippet above its pin.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

final class MarkerLayer extends FrameLayout {

    private static final int PIN_DP = 24;

    private final GoogleMap mMap;
    private final List<Marker> mShown = new ArrayList<>();

    MarkerLayer(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        map.setLayer(this);
    }

    void update() {
        removeAllViews();
        mShown.clear();
        int pin = Math.round(PIN_DP * getResources().getDisplayMetrics().density);
        for (Marker marker : mMap.mMarkers) {
            if (marker.isVisible()) {
                View view = new View(getContext());
                view.setBackgroundColor(Color.RED);
                view.setContentDescription(marker.getTitle());
                mShown.add(marker);
                addView(view, new LayoutParams(pin, pin));
                if (marker.isInfoWindowShown()) {
                    TextView info = new TextView(getContext());
                    info.setBackgroundColor(Color.WHITE);
                    info.setTextColor(Color.BLACK);
                    info.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                    mShown.add(marker);
                    addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CameraPosition camera = mMap.getCameraPosition();
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        int pin = Math.round(PIN_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng position = mShown.get(i).getPosition();
            int x = (int) Math.round((x(position) - x(camera.target)) * world + getWidth() / 2.0);
            // a pin stands on its position; an info window stands on its pin
            int y = (int) Math.round((y(position) - y(camera.target)) * world + getHeight() / 2.0)
                    - (child instanceof TextView ? pin : 0);
            child.layout(x - child.getMeasuredWidth() / 2, y - child.getMeasuredHeight(),
                    x - child.getMeasuredWidth() / 2 + child.getMeasuredWidth(), y);
        }
    }

    private static double x(LatLng position) {
        return (position.longitude + 180) / 360;
    }

    private static double y(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
