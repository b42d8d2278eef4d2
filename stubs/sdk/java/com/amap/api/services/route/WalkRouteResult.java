// Stand-in for AMap's search SDK (a web service): the walking routes found between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class WalkRouteResult {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;
    private final List<WalkPath> mPaths;

    public WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
        mStartPos = startPos;
        mTargetPos = targetPos;
        mPaths = paths;
    }

    public LatLonPoint getStartPos() {
        return mStartPos;
    }

    public LatLonPoint getTargetPos() {
        return mTargetPos;
    }

    public List<WalkPath> getPaths() {
        return mPaths;
    }
}
