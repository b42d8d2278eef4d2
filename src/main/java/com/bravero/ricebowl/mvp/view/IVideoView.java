/*
 * View contract that shows a VideoBean list and is signalled after an Sts token fetch or a video
 * deletion.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IVideoView extends BaseView {

    void showVideoList(List<VideoBean> datas);

    void getStsTokenSuccess();

    void deleteVideoSuccess();
}
