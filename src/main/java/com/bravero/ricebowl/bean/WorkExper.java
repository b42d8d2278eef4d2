/*
 * Serializable work-experience entry: company, job, achievement, and start and end times as plain
 * strings with no format checks. equals and hashCode use only the id, so a copy edited locally
 * still matches the stored or server copy.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class WorkExper implements Serializable {

    private String id;
    private String company;
    private String job;
    private String achievement;
    private String start_time;
    private String end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    // 以id判断相同, 本地存储的副本与服务器数据可互相匹配
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String oid = ((WorkExper) o).id;
        // Example: entries with id "5" are equal even if their company or dates differ, and two
        // entries whose ids are both null also count as equal.
        return id == null ? oid == null : id.equals(oid);
    }

    @Override
    public int hashCode() {
        // Uses the same rule as equals, with a null id hashing to 0, so sets and maps agree with
        // equals.
        return id == null ? 0 : id.hashCode();
    }
}
