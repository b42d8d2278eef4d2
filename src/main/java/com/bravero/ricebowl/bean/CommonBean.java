/*
 * Read-only list entry that combines a person, a company, a job title with salary, and a time.
 * There is no constructor and no setter, so every field stays null unless something writes the
 * private fields directly.
 */
package com.bravero.ricebowl.bean;

public class CommonBean {

    private String id;
    private String user_id;
    private String company_id;
    private String name;
    private String avatar_url;
    private String title;
    private String salary;
    private String company_name;
    private String time;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTime() {
        return time;
    }
}
