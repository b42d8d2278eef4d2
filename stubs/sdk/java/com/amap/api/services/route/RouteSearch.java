// Stand-in for AMap's search SDK (a web service): walking routes as one straight step with its haversine length.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Like the service, it gives no walking route over 100 km.
public class RouteSearch {
    public static final int WALK_DEFAULT = 0;
    // The service's code for a start and end too far apart.
    private static final int CODE_OVER_DIRECTION_RANGE = 3003;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        float distance = Places.distance(from, to);
        final WalkRouteResult result;
        final int rCode;
        if (distance > 100000) {
            result = null;
            rCode = CODE_OVER_DIRECTION_RANGE;
        } else {
            List<WalkStep> steps = new ArrayList<>();
            steps.add(new WalkStep(Arrays.asList(from, to)));
            List<WalkPath> paths = new ArrayList<>();
            paths.add(new WalkPath(steps, distance));
            result = new WalkRouteResult(from, to, paths);
            rCode = AMapException.CODE_AMAP_SUCCESS;
        }
        // The route is worked out at once on the caller's thread and only the listener call is
        // posted to the main thread, whereas the service computes its answer remotely.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onWalkRouteSearched(result, rCode);
                }
            }
        });
    }
}
