/*
 * Mutable, serializable location with latitude, longitude, city, address and doorplate. App
 * creates one empty instance at start-up, so until setters run, lat and lon read 0.0 and the
 * strings read null.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class GeoPoint implements Serializable {

    private double lat;
    private double lon;
    private String city;
    private String address;
    private String doorplate;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }
}
