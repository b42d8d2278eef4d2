package com.bravero.ricebowl.listener;

/**
 * 视频相关点击事件
 */
public interface OnVideoItemListener {
    /**
     * 视频删除
     * @param pos
     */
    void onVideoDeleteClick(int pos);

    /**
     * 播放视频
     * @param pos
     */
    void onVideoPlayClick(int pos);

    /**
     * 选择视频
     * @param pos
     */
    void onVideoChooseClick(int pos);
}
