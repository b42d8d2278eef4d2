// Stand-in for AMap's 3D map SDK (native renderer not loadable here): a marker on the map.
package com.amap.api.maps.model;

import java.util.List;

// It copies the options it was added with, so the caller may reuse its MarkerOptions.
public final class Marker {
    private final List<Marker> mOwner;
    private final MarkerOptions mOptions;
    private Object mObject;

    public Marker(List<Marker> owner, MarkerOptions options) {
        mOwner = owner;
        mOptions = new MarkerOptions().position(options.getPosition()).icon(options.getIcon()).visible(options.isVisible());
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
    }

    public void setVisible(boolean visible) {
        mOptions.visible(visible);
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
