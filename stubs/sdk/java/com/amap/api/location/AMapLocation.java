// Stand-in for AMap's location SDK (needs a device): a fix; error code 0 means success.
package com.amap.api.location;

public class AMapLocation {
    private int mErrorCode;
    private String mErrorInfo = "success";
    private double mLatitude;
    private double mLongitude;
    private String mAddress = "";
    private String mCity = "";

    /**
     * The provider is ignored here, whereas the SDK's AMapLocation extends
     * android.location.Location, which keeps it for getProvider.
     */
    public AMapLocation(String provider) {
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
