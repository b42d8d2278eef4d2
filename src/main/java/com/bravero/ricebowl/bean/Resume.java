/*
 * Serializable job-seeker profile: personal details, home location, a self-introduction, search
 * preferences, work experiences, videos, expected salary, wanted positions, phone, credit, and the
 * viewer's follow and blacklist flags. Most fields have setters for the edit screens, while
 * user_id, work_exps, videos, telephone and credit have getters only. Nested WorkExper, VideoBean
 * and Position are Serializable, so a whole Resume can be passed in an Intent.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

public class Resume implements Serializable {

    private String user_id;
    private String name;
    private String sex;
    /**
     * The birth date is a plain string; nothing here parses or checks its format.
     */
    private String birthdate;
    private String edu_requirement;
    private String exp_requirement;
    private String marriage_requirement;
    private String doorplate;
    private String city;
    /**
     * Unlike Company, coordinates here are strings, so callers must parse them before doing any
     * math, and a missing value is null, not 0.
     */
    private String latitude;
    private String longitude;
    private String avatar_url;
    private String presentation;
    /**
     * An int setting that reads 0 when absent; this class gives its values no meaning.
     */
    private int search_privacy;
    /**
     * The distance is stored as a string, so its unit and format depend on the caller.
     */
    private String search_distance;
    /**
     * The list is held by reference, so words added through the returned list change this resume
     * directly.
     */
    private List<String> search_banned_words;
    /**
     * There is no setter, so entries are added or removed only through the list that the getter
     * returns; WorkExper matches by id, so remove(entry) finds the stored copy.
     */
    private List<WorkExper> work_exps;
    private List<VideoBean> videos;
    private String salary;
    /**
     * Position compares by id, so a locally selected set can be matched against this list with
     * contains or removeAll.
     */
    private List<Position> positions;
    private String telephone;
    /**
     * Read-only, and 0 when absent.
     */
    private int credit;
    /**
     * These getters are named after the fields (is_followed(), is_added_to_blacklist()), and the
     * setters let a screen update the flags locally after an action.
     */
    private boolean is_followed;
    private boolean is_added_to_blacklist;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEdu_requirement() {
        return edu_requirement;
    }

    public void setEdu_requirement(String edu_requirement) {
        this.edu_requirement = edu_requirement;
    }

    public String getExp_requirement() {
        return exp_requirement;
    }

    public void setExp_requirement(String exp_requirement) {
        this.exp_requirement = exp_requirement;
    }

    public String getMarriage_requirement() {
        return marriage_requirement;
    }

    public void setMarriage_requirement(String marriage_requirement) {
        this.marriage_requirement = marriage_requirement;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public int getSearch_privacy() {
        return search_privacy;
    }

    public void setSearch_privacy(int search_privacy) {
        this.search_privacy = search_privacy;
    }

    public String getSearch_distance() {
        return search_distance;
    }

    public void setSearch_distance(String search_distance) {
        this.search_distance = search_distance;
    }

    public List<String> getSearch_banned_words() {
        return search_banned_words;
    }

    public void setSearch_banned_words(List<String> search_banned_words) {
        this.search_banned_words = search_banned_words;
    }

    public List<WorkExper> getWork_exps() {
        return work_exps;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getCredit() {
        return credit;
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
}
