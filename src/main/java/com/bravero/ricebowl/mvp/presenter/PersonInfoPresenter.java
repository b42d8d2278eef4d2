/*
 * Loads another user's resume and toggles blacklist and follow relations with that user through
 * RetrofitClient. Every method first shows loading and builds a params map. It then creates a
 * MySubscriber whose onSuccess hides loading and updates the view, and whose onRequestAgain
 * repeats the identical call. Finally it sends the request once. The add calls put the target id
 * into the map as user_id. The remove calls and getResume(String) pass the id as a separate
 * argument and send an empty map. The view's addOrRemoveBlacklist and addOrCancelConcern receive
 * true after adding and false after removing.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPersonInfoView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for viewing another person's resume: details, blacklist and follow state.
 */
public class PersonInfoPresenter extends BasePresenter<IPersonInfoView> {
    private final String TAG = "PersonInfoPresenter";

    /**
     * 展示简历详情
     */
    public void getResume(String id) {
        mView.showLoading();

        // Left empty because the resume id is passed to getResume as its own argument, not through
        // this map.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data payload is turned back into a JSON string and parsed into a Resume
                // before it reaches the view.
                Resume bean = GsonUtils.jsonToBean(data.toDataString(), Resume.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // Passes the same captured id and params, so a repeated request targets the same
                // resume.
                RetrofitClient.getInstance().getResume(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().getResume(subscriber, params, id);
    }

    /**
     * 展示简历详情 (以 user 参数查询)
     */
    public void getResumeByUid(String id) {
        mView.showLoading();

        // Unlike getResume(String), the id goes into the map under user, and the two-argument
        // getResume overload is used.
        Map<String, Object> params = new HashMap<>();
        params.put("user", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                Resume bean = GsonUtils.jsonToBean(data.toDataString(), Resume.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getResume(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getResume(subscriber, params);
    }

    /**
     * 拉黑
     */
    public void addBlacklist(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response's data field is read as a string and shown together with errno
                // before the view is told that the user is now blacklisted.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.addOrRemoveBlacklist(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addBlacklist(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addBlacklist(subscriber, params);
    }

    /**
     * 解除拉黑
     */
    public void removeBlacklist(String id) {
        mView.showLoading();

        // Stays empty; the id travels as the separate argument to removeBlacklist.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.addOrRemoveBlacklist(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
    }

    /**
     * 关注
     */
    public void concern(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // Uses the same user_id key as addBlacklist; the request is sent through addFollowings.
        params.put("user_id", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.addOrCancelConcern(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addFollowings(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addFollowings(subscriber, params);
    }

    /**
     * 取消关注
     */
    public void cancelConcern(String id) {
        mView.showLoading();

        // Empty as in removeBlacklist; removeFollowings takes the id separately.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                // false tells the view that the follow was removed, mirroring the true passed by
                // concern.
                mView.addOrCancelConcern(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
    }
}
