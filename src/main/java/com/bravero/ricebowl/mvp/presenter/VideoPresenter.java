/*
 * Serves an IVideoView: it fetches an OSS STS token, lists the videos for an id and type, and
 * deletes a video. Each request is sent through the RetrofitClient singleton with a MySubscriber
 * whose onRequestAgain repeats the same call. getStsToken and deleteVideo match ResumePresenter's
 * versions, and the token goes into the same static OSSUtils.ossBean.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.OSSBean;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IVideoView;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频Preseter
 */
public class VideoPresenter extends BasePresenter<IVideoView> {
    private final String TAG = VideoPresenter.class.getSimpleName();

    public VideoPresenter() {
    }

    /**
     * 获取OSS签名密钥
     */
    public void getStsToken() {
        Map<String, Object> params = new HashMap<>();
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                OSSUtils.ossBean = GsonUtils.jsonToBean(data.toDataString(), OSSBean.class);
                mView.getStsTokenSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getStsToken(subscriber);
            }
        };
        RetrofitClient.getInstance().getStsToken(subscriber);
    }

    /**
     * 获取视频列表
     * @param id
     * @param type
     */
    public void getVideos(String id, String type) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        // Here id and type go inside the map, unlike deleteVideo, where id is a separate argument.
        params.put("id", id);
        params.put("type", type);
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data is parsed as a JSON array of VideoBean items, and showVideoList
                // receives that list.
                List<VideoBean> list = GsonUtils.jsonToList(data.toDataString(), VideoBean.class);
                mView.showVideoList(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getVideos(subscriber, params);
            }
        };
        RetrofitClient.getInstance().getVideos(subscriber, params);
    }

    /**
     * 删除视频
     * @param id
     */
    public void deleteVideo(String id) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // getAsString reads the response data as plain text, which is shown with the errno
                // before deleteVideoSuccess.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.deleteVideoSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().deleteVideo(subscriber, params, id);
            }
        };
        RetrofitClient.getInstance().deleteVideo(subscriber, params, id);
    }

}
