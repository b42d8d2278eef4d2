/*
 * Serializable working-hours record with start, end, working days and overtime, all stored as
 * strings exactly as set, with no parsing.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class WorkTime implements Serializable {

    private String start;
    private String end;
    private String days;
    private String overtime;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }
}
