/*
 * Serializable video entry with id, video address and cover image address, all settable. Company,
 * JobItem, Resume and UserInfo hold lists of it, and because it is Serializable the Serializable
 * classes among them can be passed whole.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    private String id;
    private String video_url;
    private String cover_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
