// Stand-in for AMap's search SDK (a web service): a reverse geocoding request.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint mPoint;
    private final float mRadius;

    /**
     * latLonType is dropped here; the SDK's query keeps it to say whether the point is GPS or AMap
     * coordinates.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public float getRadius() {
        return mRadius;
    }
}
