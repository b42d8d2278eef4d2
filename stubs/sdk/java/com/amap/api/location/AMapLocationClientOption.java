// Stand-in for AMap's location SDK (needs a device): how the client locates; only once/interval change what it does here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private boolean mOnceLocation;
    private boolean mOnceLocationLatest;
    private long mInterval = 2000;

    /**
     * This setter and those for need-address, Wi-Fi active scan and mock locations drop their
     * argument here, whereas the SDK's option stores each one.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return mOnceLocationLatest;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
