// Stand-in for AMap's walking route overlay (shipped in no served jar): draws a WalkPath on the map.
package com.amap.api.maps.overlay;

import android.content.Context;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import java.util.ArrayList;
import java.util.List;

// One line from start through each step to end, a node marker per step, and start and end markers (default pins).
public class WalkRouteOverlay {
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected List<Marker> stationMarkers = new ArrayList<>();
    protected List<Polyline> allPolyLines = new ArrayList<>();
    protected boolean nodeIconVisible = true;
    private final WalkPath mWalkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        mAMap = amap;
        mWalkPath = path;
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(target.getLatitude(), target.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * Everything goes on one polyline here, whereas AMap's overlay draws a separate polyline for
     * each step.
     */
    public void addToMap() {
        PolylineOptions line = new PolylineOptions().add(startPoint);
        for (WalkStep step : mWalkPath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            LatLng first = new LatLng(points.get(0).getLatitude(), points.get(0).getLongitude());
            stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(first).visible(nodeIconVisible)));
            for (LatLonPoint p : points) {
                line.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        line.add(endPoint);
        allPolyLines.add(mAMap.addPolyline(line));
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        stationMarkers.clear();
        allPolyLines.clear();
    }
}
