/*
 * Loads the home screen's map points and the company or resume a user opens, and passes the
 * results to an attached IHomeView. Each method builds params and a MySubscriber whose onSuccess
 * hides loading, parses the data string with GsonUtils and hands the result to one view callback.
 * onRequestAgain repeats the same request with the same params and id.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IHomeView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页Presenter: 地图上的点, 点开的公司或简历
 */
public class HomePresenter extends BasePresenter<IHomeView> {
    private final String TAG = "HomePresenter";

    /**
     * 获取地图可见区域内的数据
     * @param lt 左上角
     * @param rb 右下角
     * @param industryId "-1"为全部
     * @param positionId "-1"为全部
     * @param salary "0"为全部
     */
    public void getMapDatas(String city, LatLng lt, LatLng rb, String industryId, String positionId, String salary) {
        // The map bounds are known only after the first fetch from the screen; until then there
        // is nothing to ask for.
        if (lt == null || rb == null) return;

        // With a city and both corners the map holds eight entries; a null or empty city leaves
        // seven: the four corner coordinates and the three filters.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(city)) params.put("city", city);
        // Coordinates are put as doubles from LatLng, so the top-left and bottom-right corners
        // reach the server as separate lat and lng values.
        params.put("lt_lat", lt.latitude);
        params.put("lt_lng", lt.longitude);
        params.put("rb_lat", rb.latitude);
        params.put("rb_lng", rb.longitude);
        // No filter is dropped: the all-values are sent like any other id.
        params.put("industry_id", industryId);
        params.put("position_id", positionId);
        params.put("salary", salary);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data string is read as a JSON list of MapPoint.
                List<MapPoint> list = GsonUtils.jsonToList(data.toDataString(), MapPoint.class);
                mView.getDatasSuccess(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getHomeDatas(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getHomeDatas(subscriber, params);
    }

    /**
     * 获取公司信息(带视频和职位)
     */
    public void getCompanyInfo(String id) {
        // The company id goes as its own argument to getCompanyInfo, so params stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Parsed as one object rather than a list.
                Company bean = GsonUtils.jsonToBean(data.toDataString(), Company.class);
                mView.getCompanySuccess(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // A retry reuses the captured id and params, so it asks for the same company
                // again.
                RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
    }

    /**
     * 获取简历信息
     */
    public void getResumeInfo(String id) {
        // As with the company request, the id is passed separately and params stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                Resume bean = GsonUtils.jsonToBean(data.toDataString(), Resume.class);
                mView.getResumeSuccess(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // A retry requests the same resume by the same id.
                RetrofitClient.getInstance().getResume(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().getResume(subscriber, params, id);
    }
}
