// Stand-in for AMap's 3D map SDK (native renderer not loadable here): the map's UI switches (nothing is drawn here).
package com.amap.api.maps;

public class UiSettings {
    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
