package com.bravero.ricebowl.bean;

/**
 * Read-only map point linked to a company, with coordinates and two int values, weight and flag.
 * There are no setters or constructor, so unfilled fields read null or 0.
 */
public class MapPoint {

    private String id;
    private String company_id;
    private double latitude;
    private double longitude;
    private int weight;
    private int flag;

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getWeight() {
        return weight;
    }

    public int getFlag() {
        return flag;
    }
}
