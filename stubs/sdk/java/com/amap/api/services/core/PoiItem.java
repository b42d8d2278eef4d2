// Stand-in for AMap's search SDK (a web service): a place; the snippet is its street address.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private String mProvinceName;
    private String mCityName;
    private String mAdName;

    /**
     * The id is dropped here, whereas the SDK's PoiItem keeps it and returns it from getPoiId.
     */
    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }

    public String getAdName() {
        return mAdName;
    }
}
