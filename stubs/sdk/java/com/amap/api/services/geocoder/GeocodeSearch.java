// Stand-in for AMap's search SDK (a web service): reverse geocoding over the place table in core/Places.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

// A point gets the nearest place's city, and that place's full address if it lies within the query's radius.
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PoiItem place = Places.nearest(query.getPoint());
        String format = place.getProvinceName() + place.getCityName() + place.getAdName();
        if (Places.distance(query.getPoint(), place.getLatLonPoint()) <= query.getRadius()) {
            format = Places.address(place);
        }
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(format, place.getCityName()));
        // Always reports success, unlike the service, which can answer with an error code.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
