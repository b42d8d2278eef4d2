/*
 * Fetches the current user's profile with an empty params map and passes it to the view as a
 * UserInfo. The request goes out once directly, and onRequestAgain repeats the identical call on
 * the subscriber it is given.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.UserInfo;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPersonalView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心Presenter
 */
public class PersonalPresenter extends BasePresenter<IPersonalView> {
    private final String TAG = "PersonalPresenter";

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data payload is re-serialized to JSON and parsed into UserInfo; the view
                // receives whatever GsonUtils returns.
                UserInfo bean = GsonUtils.jsonToBean(data.toDataString(), UserInfo.class);
                mView.setUserInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getUserInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getUserInfo(subscriber, params);
    }
}
