// Stand-in for AMap's 3D map SDK (native renderer not loadable here): a camera change, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
