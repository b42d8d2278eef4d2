// Stand-in for AMap's 3D map SDK (native renderer not loadable here): what a new marker looks like; a null icon is the default pin.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mVisible = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
