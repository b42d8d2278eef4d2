// Stand-in for AMap's 3D map SDK (native renderer not loadable here): the points of a new line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
