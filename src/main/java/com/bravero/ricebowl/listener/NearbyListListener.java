/*
 * Row callbacks for the nearby list, an online-appointment chat action and a plain item click,
 * both given the row position.
 */
package com.bravero.ricebowl.listener;

public interface NearbyListListener {

    /**
     * 线上预约
     */
    void onChatClick(int pos);

    void onItemClick(int pos);
}
