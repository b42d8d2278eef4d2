// Stand-in for AMap's 3D map SDK (native renderer not loadable here): screen point to LatLng.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

// A linear mapping around the camera target at Web Mercator scale (256 px tiles, 2^zoom of them round the world).
public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    // The point is in pixels relative to the map view's top-left corner.
    public LatLng fromScreenLocation(Point point) {
        // Ignores tilt and bearing, which AMap's projection takes into account.
        double degPerPx = 360.0 / (256.0 * Math.pow(2, mCamera.zoom));
        double lng = mCamera.target.longitude + (point.x - mWidth / 2.0) * degPerPx;
        double lat = mCamera.target.latitude - (point.y - mHeight / 2.0) * degPerPx * Math.cos(Math.toRadians(mCamera.target.latitude));
        return new LatLng(lat, lng);
    }
}
