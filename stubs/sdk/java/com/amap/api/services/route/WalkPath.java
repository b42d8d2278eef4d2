// Stand-in for AMap's search SDK (a web service): one walking route, as steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> mSteps;
    private final float mDistance;

    public WalkPath(List<WalkStep> steps, float distance) {
        mSteps = steps;
        mDistance = distance;
    }

    public List<WalkStep> getSteps() {
        return mSteps;
    }

    // Metres.
    public float getDistance() {
        return mDistance;
    }
}
