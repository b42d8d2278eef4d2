// Stand-in for AMap's search SDK (a web service): a reverse geocoding answer.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress mAddress;

    /**
     * The query is dropped here; the SDK's result also returns it.
     */
    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
