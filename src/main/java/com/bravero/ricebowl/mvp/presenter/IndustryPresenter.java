/*
 * Loads the industry list from the server and submits the user's chosen industries, reporting each
 * result to the IIndustryView held by BasePresenter. Each call shows loading, builds a params map
 * and sends it through RetrofitClient with a MySubscriber whose onRequestAgain repeats the same
 * call with the same map. The fetched list is written to a file and given a save-time mark in
 * preferences before it is parsed and shown.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.content.Context;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.ParamManager;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IIndustryView;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行业Presenter: 行业列表和更新我的行业
 */
public class IndustryPresenter extends BasePresenter<IIndustryView> {
    private final String TAG = "IndustryPresenter";

    /**
     * Used only by FileUtils, when the fetched list is written to local storage.
     */
    private Context mContext;

    public IndustryPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获取行业列表, 并缓存到本地(7天)
     */
    public void getIndustries() {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The raw data text is cached first and its save time stamped next, so the file
                // and its time mark are both written before the list is parsed for display.
                FileUtils.saveIndustrys(mContext, data.toDataString());
                PreferenceUtils.saveIndustryOvertime();
                List<Industry> list = GsonUtils.jsonToList(data.toDataString(), Industry.class);
                mView.showListView(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // Repeats the request with the same captured params map, which here stays empty.
                RetrofitClient.getInstance().getIndustries(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getIndustries(subscriber, params);
    }

    /**
     * 更新我的行业
     */
    public void updateIndustries(List<String> ids) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // The whole id list is serialized by GsonUtils into one text value under a single key
        // rather than sent as separate fields.
        params.put(ParamManager.INDUSTRYIDS, GsonUtils.toJson(ids));

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Only a success signal reaches the view; the response data is not read.
                mView.addOrUpdateSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateIndustries(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateIndustries(subscriber, params);
    }
}
