/*
 * Holds two follow counters, the number of followers and the number followed, as sample values in
 * the comment show. Being Serializable, instances can be written with Java serialization.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class FollowStats implements Serializable {


    /**
     * followedbys : 1
     * followings : 0
     */

    private int followedbys;
    private int followings;

    public int getFollowedbys() {
        return followedbys;
    }

    public void setFollowedbys(int followedbys) {
        this.followedbys = followedbys;
    }

    public int getFollowings() {
        return followings;
    }

    public void setFollowings(int followings) {
        this.followings = followings;
    }
}
