/*
 * Requests the function list and submits the user's chosen positions through RetrofitClient,
 * reporting to an attached IFunctionView. Each call shows loading, then builds a params map and a
 * MySubscriber whose onSuccess hides loading and updates the view. onRequestAgain resends the same
 * params, so a retry repeats the request unchanged.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.content.Context;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.ParamManager;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IFunctionView;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职能Presenter: 职能列表(带岗位)和更新我的职能岗位
 */
public class FunctionPresenter extends BasePresenter<IFunctionView> {
    private final String TAG = "FunctionPresenter";

    /**
     * Needed only to write the function list cache in getFuncs.
     */
    private Context mContext;

    public FunctionPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获取职能列表, 并缓存到本地(7天)
     */
    public void getFuncs() {
        // mView must be attached before any call here; a presenter used before attachView works on
        // a null view.
        mView.showLoading();

        // The list request carries no parameters, so the map stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The raw data string is cached and the save time recorded before the string is
                // parsed for display.
                FileUtils.saveFunctions(mContext, data.toDataString());
                PreferenceUtils.saveFuncOvertime();
                List<Function> list = GsonUtils.jsonToList(data.toDataString(), Function.class);
                mView.showListView(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getFuncs(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getFuncs(subscriber, params);
    }

    /**
     * 更新我的职能岗位
     */
    public void updateFuncAndPost(List<String> postIds) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // All ids go into one parameter as a single JSON string rather than as separate entries.
        params.put(ParamManager.POSITIONIDS, GsonUtils.toJson(postIds));

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.addOrUpdateSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateFuncAndPost(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateFuncAndPost(subscriber, params);
    }
}
