package com.bravero.ricebowl.bean;

import java.util.List;

/**
 * Summary of a user for a profile page: name, profile completion as an int, follow statistics,
 * credit, avatar, videos and the company the user owns. Only name has a setter. The owned company
 * and the lists stay null unless they were written when the object was built. It is not
 * Serializable, unlike the nested Company.
 */
public class UserInfo {

    private String name;
    private int info_percentage;
    private FollowStats followable_stats;
    private int credit;
    private String avatar_url;
    private List<VideoBean> videos;
    private Company owns_company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInfo_percentage() {
        return info_percentage;
    }

    public FollowStats getFollowable_stats() {
        return followable_stats;
    }

    public int getCredit() {
        return credit;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public Company getOwns_company() {
        return owns_company;
    }
}
