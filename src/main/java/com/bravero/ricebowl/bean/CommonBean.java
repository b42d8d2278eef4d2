package com.bravero.ricebowl.bean;

public class CommonBean {

    private String id;
    private String user_id;
    private String company_id;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }
}
