/*
 * Holds one resume summary as plain String fields: ids, display fields, location text and
 * requirement text. It has no logic, so nothing here parses salary, distance or login time.
 * Accessors keep the snake_case field names. Being Serializable, an instance can be written whole
 * with Java serialization.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class ResumeItem implements Serializable {

    /**
     * The resume's own id, distinct from user_id, which names its owner.
     */
    private String id;
    private String avatar_url;
    private String salary;
    /**
     * Raw text, not a date type.
     */
    private String last_login;
    /**
     * One string rather than a list, so any splitting is up to the caller.
     */
    private String matched_positions;
    private String user_id;
    private String name;
    private String doorplate;
    private String city;
    /**
     * A single string, not a list of WorkExp entries.
     */
    private String last_work_exp;
    private String exp_requirement;
    private String edu_requirement;
    /**
     * Kept as text with no unit attached here, so comparing or sorting by distance needs parsing
     * first.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getMatched_positions() {
        return matched_positions;
    }

    public void setMatched_positions(String matched_positions) {
        this.matched_positions = matched_positions;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLast_work_exp() {
        return last_work_exp;
    }

    public void setLast_work_exp(String last_work_exp) {
        this.last_work_exp = last_work_exp;
    }

    public String getExp_requirement() {
        return exp_requirement;
    }

    public void setExp_requirement(String exp_requirement) {
        this.exp_requirement = exp_requirement;
    }

    public String getEdu_requirement() {
        return edu_requirement;
    }

    public void setEdu_requirement(String edu_requirement) {
        this.edu_requirement = edu_requirement;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
