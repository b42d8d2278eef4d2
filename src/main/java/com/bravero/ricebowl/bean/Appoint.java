/*
 * Serializable record of one appointment, with fields named after its snake_case data keys so it
 * can be passed inside Intents or Bundles. appointment_status and cancel_user_id have getters but
 * no setters, so they keep whatever was written into the private fields when the object was built.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class Appoint implements Serializable {

    private String id;
    /**
     * An int, so a record built without this value reads 0.
     */
    private int appointment_status;
    private String user_id;
    private String appointment_user_id;
    private String cancel_user_id;
    private String time;
    private String user_name;
    private String company_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAppointment_status() {
        return appointment_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAppointment_user_id() {
        return appointment_user_id;
    }

    public void setAppointment_user_id(String appointment_user_id) {
        this.appointment_user_id = appointment_user_id;
    }

    public String getCancel_user_id() {
        return cancel_user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
