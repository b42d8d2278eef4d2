// Stand-in for AMap's search SDK (a web service): one leg of a walking route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> mPolyline;

    /**
     * Only the polyline here; the SDK's step also carries instruction, road and distance.
     */
    public WalkStep(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
