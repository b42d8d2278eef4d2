// Stand-in for AMap's location SDK (needs a device): receives fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
