/*
 * Callbacks for a job-posting row (open, toggle active state, delete and republish), each given
 * the row position.
 */
package com.bravero.ricebowl.listener;

public interface JobItemListener {

    void onItemClick(int pos);

    /**
     * 激活或置为待激活
     */
    void onActiveOrInActiveClick(int pos);

    /**
     * 删除招聘信息
     */
    void onDeleteIconClick(int pos);

    /**
     * 重新发布招聘信息
     */
    void onRepublishClick(int pos);
}
