/*
 * Handles resume actions for an IResumeView: fetching and updating the resume, deleting a
 * work-experience entry or a video, and fetching an OSS STS token. Every method except the token
 * fetch shows loading, builds a parameter map and sends it through the RetrofitClient singleton
 * with a MySubscriber. Its onSuccess hides loading and reports to the view, and its onRequestAgain
 * repeats the same call with the captured map and id. The token result is stored in the static
 * OSSUtils.ossBean, which VideoPresenter also writes.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.OSSBean;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IResumeView;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 简历Preseter
 */
public class ResumePresenter extends BasePresenter<IResumeView> {
    private final String TAG = ResumePresenter.class.getSimpleName();

    public ResumePresenter() {
    }

    /**
     * 获取简历信息
     */
    public void getMyResume() {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response data is parsed as JSON into a single Resume object.
                Resume resume = GsonUtils.jsonToBean(data.toDataString(), Resume.class);
                mView.showResumeInfo(resume);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getMyResume(subscriber, params);
            }
        };
        RetrofitClient.getInstance().getMyResume(subscriber, params);
    }

    /**
     * 更新简历中的信息
     */
    public void updateMyResume(Resume resume) {
        mView.showLoading();
        // Only these four fields of the Resume are sent, and all its other fields stay out of the
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("presentation", resume.getPresentation());
        params.put("search_privacy", resume.getSearch_privacy());
        params.put("search_distance", resume.getSearch_distance());
        // The banned-words value is serialized to a JSON string first, so it travels as one string
        // parameter rather than a nested structure.
        params.put("search_banned_words", GsonUtils.toJson(resume.getSearch_banned_words()));
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.updateResumeSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateMyResume(subscriber, params);
            }
        };
        RetrofitClient.getInstance().updateMyResume(subscriber, params);
    }

    /**
     * 删除工作经验信息
     */
    public void deleteWorkExper(String id) {
        mView.showLoading();
        // The map stays empty because the entry id goes to deleteWorkExp as its own argument.
        Map<String, Object> params = new HashMap<>();
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.deleteWorkExperSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().deleteWorkExp(subscriber, params, id);
            }
        };
        RetrofitClient.getInstance().deleteWorkExp(subscriber, params, id);
    }

    /**
     * 获取OSS签名密钥
     */
    public void getStsToken() {
        // No showLoading is called here, so onSuccess has no hideLoading to pair with.
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                // ossBean is assigned before getStsTokenSuccess, so the view can read the new
                // token when it is notified.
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
                // The response data is shown as text together with its errno, and only then is
                // deleteVideoSuccess called.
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
