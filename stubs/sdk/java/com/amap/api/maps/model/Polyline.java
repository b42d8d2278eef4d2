// Stand-in for AMap's 3D map SDK (native renderer not loadable here): a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> mOwner;
    private final List<LatLng> mPoints;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        mOwner = owner;
        mPoints = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
