// Stand-in for AMap's location SDK (needs a device): delivers the fix held in the static sLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

// After startLocation the listener gets it on the main thread; again every interval unless once-only.
public class AMapLocationClient {
    // The device's current fix; by default the first place of the search stand-in's table (天河城, 广州市).
    public static AMapLocation sLocation;

    static {
        PoiItem place = Places.ALL.get(0);
        sLocation = new AMapLocation("lbs");
        sLocation.setLatitude(place.getLatLonPoint().getLatitude());
        sLocation.setLongitude(place.getLatLonPoint().getLongitude());
        sLocation.setAddress(Places.address(place));
        sLocation.setCity(place.getCityName());
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(sLocation);
            }
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mDeliver);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
