package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable summary of one job for lists: id, title, salary, videos, an active flag, the HR
 * user id, and the company's name and avatar. Only is_active has a setter; the other fields keep
 * whatever was written into them when the object was built.
 */
public class JobItem implements Serializable {

    private String id;
    private String title;
    private String salary;
    private List<VideoBean> videos;
    /**
     * An int flag rather than a boolean; 0 when absent, and its setter lets a screen change it
     * locally.
     */
    private int is_active;
    private String hr_id;
    private String company_name;
    private String company_avatar_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getHr_id() {
        return hr_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_avatar_url() {
        return company_avatar_url;
    }
}
