// Stand-in for AMap's 3D map SDK (native renderer not loadable here): the map's markers, lines, camera and listeners.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

// Listeners are called on the main thread; the perform* methods let a test act as the user.
public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    // The SDK opens on Beijing at zoom 10 until the app moves the camera.
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    // The camera is at the target at once; onCameraChange follows on the main thread, and
    // onCameraChangeFinish and the callback after the animation's duration.
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        final CameraPosition position = update.mPosition;
        mCamera = position;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(position);
                }
            }
        });
        // A later camera move never cancels this, and onCancel is never called, unlike AMap.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, duration);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    // Markers now on the map (hidden ones too), in the order they were added.
    public List<Marker> getMapScreenMarkers() {
        // All markers, even off-screen; AMap gives only those within the screen.
        return new ArrayList<>(mMarkers);
    }

    // Test-facing: polylines now on the map.
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    // Test-facing: the user taps the map at latLng (not on a marker).
    public void performMapClick(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    // Test-facing: the user taps a visible marker on the map. Returns what the listener returned.
    public boolean performMarkerClick(Marker marker) {
        if (!mMarkers.contains(marker) || !marker.isVisible() || mMarkerClickListener == null) {
            return false;
        }
        return mMarkerClickListener.onMarkerClick(marker);
    }

    // Test-facing: the user drags or zooms the map to position and lifts the finger.
    public void performCameraChange(CameraPosition position) {
        mCamera = position;
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(position);
            mCameraChangeListener.onCameraChangeFinish(position);
        }
    }
}
