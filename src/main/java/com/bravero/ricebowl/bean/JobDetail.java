/*
 * Holds one job posting's full record as plain fields with getters and setters, with no logic or
 * validation. Field names and accessors keep snake_case spelling. Numeric-looking values such as
 * salary, quantity and the requirements are Strings, so nothing here parses or checks them. The
 * record nests a WorkTime, a Company and a list of VideoBean. Because the class is Serializable,
 * Java serialization of an instance succeeds only if those nested objects are serializable too.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

public class JobDetail implements Serializable {

    /**
     * Kept as a String; no numeric id is assumed.
     */
    private String id;
    private String title;
    private String industry_name;
    private String position_id;
    private String industry_id;
    /**
     * Salary and performance_salary are separate texts and nothing here combines them.
     */
    private String salary;
    private String performance_salary;
    /**
     * Text rather than a count, so any arithmetic needs the caller to parse it first.
     */
    private String quantity;
    /**
     * A nested object rather than a string; it stays null unless set or supplied.
     */
    private WorkTime time;
    /**
     * Raw timestamp text, with no date parsing or time zone handling here.
     */
    private String updated_at;
    private String edu_requirement;
    private String age_requirement;
    private String exp_requirement;
    private String distance_requirement;
    private String marriage_requirement;
    private String requirement;
    private String presentation;
    /**
     * Stored as given; ResumeItem has a field of the same name.
     */
    private String doorplate;
    /**
     * Company and company_id are held separately, and nothing here keeps them in step.
     */
    private Company company;
    private String hr_id;
    private String company_id;
    /**
     * Tags and welfare stay null until set, and their getters return the stored list itself, so a
     * caller's change to that list alters this object.
     */
    private List<String> tags;
    private List<String> welfare;
    /**
     * May be null or empty when a posting has no videos.
     */
    private List<VideoBean> videos;
    /**
     * Defaults to false when never set.
     */
    private boolean is_collected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPerformance_salary() {
        return performance_salary;
    }

    public void setPerformance_salary(String performance_salary) {
        this.performance_salary = performance_salary;
    }

    public List<String> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<String> welfare) {
        this.welfare = welfare;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public WorkTime getTime() {
        return time;
    }

    public void setTime(WorkTime time) {
        this.time = time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getEdu_requirement() {
        return edu_requirement;
    }

    public void setEdu_requirement(String edu_requirement) {
        this.edu_requirement = edu_requirement;
    }

    public String getAge_requirement() {
        return age_requirement;
    }

    public void setAge_requirement(String age_requirement) {
        this.age_requirement = age_requirement;
    }

    public String getExp_requirement() {
        return exp_requirement;
    }

    public void setExp_requirement(String exp_requirement) {
        this.exp_requirement = exp_requirement;
    }

    public String getDistance_requirement() {
        return distance_requirement;
    }

    public void setDistance_requirement(String distance_requirement) {
        this.distance_requirement = distance_requirement;
    }

    public String getMarriage_requirement() {
        return marriage_requirement;
    }

    public void setMarriage_requirement(String marriage_requirement) {
        this.marriage_requirement = marriage_requirement;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getHr_id() {
        return hr_id;
    }

    public void setHr_id(String hr_id) {
        this.hr_id = hr_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    /**
     * The getter reuses the field's own name instead of an is-prefixed form, while the setter is
     * setIs_collected.
     */
    public boolean is_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }
}
