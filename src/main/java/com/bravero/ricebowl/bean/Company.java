/*
 * Serializable company profile: identity, contact details, description, location, credit and
 * verification, the viewer's follow and blacklist flags, and nested phone, video and job lists.
 * VideoBean and JobItem are Serializable too, so a whole Company can be put into an Intent extra.
 * Most text and location fields have setters for editing, while id, owner_id, credit, is_verified,
 * videos and jobs have getters only.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

public class Company implements Serializable {

    private String id;
    private String owner_id;
    private String name;
    private String email;
    private String nature;
    private String scale;
    private String homepage_url;
    private String presentation;
    private String avatar_url;
    private String doorplate;
    private String city;
    /**
     * Doubles, so a company built without coordinates reads 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private int credit;
    /**
     * Stored as an int, not a boolean, so callers compare numbers; it is 0 when the value is
     * absent.
     */
    private int is_verified;
    /**
     * Getters for these two flags are named after the fields (is_followed(),
     * is_added_to_blacklist()), and the setters let a screen flip them locally after a follow or
     * blacklist action.
     */
    private boolean is_followed;
    private boolean is_added_to_blacklist;
    /**
     * Lists are held by reference; the getters return the same list, so changes through a getter
     * change this object.
     */
    private List<String> phones;
    private List<VideoBean> videos;
    private List<JobItem> jobs;

    public String getId() {
        return id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getHomepage_url() {
        return homepage_url;
    }

    public void setHomepage_url(String homepage_url) {
        this.homepage_url = homepage_url;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCredit() {
        return credit;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public boolean is_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public boolean is_added_to_blacklist() {
        return is_added_to_blacklist;
    }

    public void setIs_added_to_blacklist(boolean is_added_to_blacklist) {
        this.is_added_to_blacklist = is_added_to_blacklist;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public List<JobItem> getJobs() {
        return jobs;
    }
}
