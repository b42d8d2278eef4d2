/*
 * Mutable description of one job posting as filled in on a form: position id and title, industry
 * id and name, tags, salary and performance salary, welfare items and head count. Every field has
 * a getter and a setter that store values as given, with no parsing or checks. Unlike JobItem it
 * is not Serializable, so it cannot travel as a Serializable Intent extra.
 */
package com.bravero.ricebowl.bean;

import java.util.List;

public class JobBean {

    private String position_id;
    private String title;
    private String industry_id;
    private String industry_name;
    /**
     * The tags and welfare lists are stored by reference, so later changes to a list passed in
     * show up here.
     */
    private List<String> tags;
    private String salary;
    private String performance_salary;
    private List<String> welfare;
    /**
     * Head count is kept as a string, like both salary fields, so callers must convert it to a
     * number themselves.
     */
    private String quantity;

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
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
}
