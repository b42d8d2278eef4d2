/*
 * Loads the job-expectation positions for one function id and hands them to an IPositionView. The
 * request goes through the RetrofitClient singleton with a MySubscriber. Its onSuccess parses the
 * response data into Position objects, and its onRequestAgain sends the identical request again.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPositionView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供职期望Presenter
 */
public class PositionPresenter extends BasePresenter<IPositionView> {
    private final String TAG = PositionPresenter.class.getSimpleName();

    public PositionPresenter() {
    }

    /**
     * 获取供职期望列表数据
     * @param funcId
     */
    public void getPositions(String funcId) {
        mView.showLoading();
        // The map stays empty because funcId travels as a separate argument, and onRequestAgain
        // reuses this same map instance.
        Map<String, Object> params = new HashMap<>();
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response data is read as JSON text and mapped by GsonUtils to a list of
                // Position for the view.
                List<Position> list = GsonUtils.jsonToList(data.toDataString(), Position.class);
                mView.showListView(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getPositions(subscriber, params, funcId);
            }
        };
        RetrofitClient.getInstance().getPositions(subscriber, params, funcId);
    }
}
