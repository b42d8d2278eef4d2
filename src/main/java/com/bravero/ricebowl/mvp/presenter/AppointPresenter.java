/*
 * Wraps the appointment requests for an IAppointView. Each public method builds a params map and
 * creates a MySubscriber. Its onSuccess updates the view, and its onRequestAgain repeats the same
 * RetrofitClient call with that map and subscriber. The method then sends the request. The
 * anonymous subscriber captures the params map, so a repeated request carries exactly the fields
 * built on the first call.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.text.TextUtils;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IAppointView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointPresenter extends BasePresenter<IAppointView> {
    private final String TAG = "AppointPresenter";

    /**
     * 拉取预约信息
     */
    public void getAppointments() {
        getAppointments(false);
    }

    /**
     * Puts an invalid flag of 1 only when isInvalid is true; with false the map stays empty and no
     * flag field is sent. Unlike the other two methods, it does not call showLoading before
     * sending, although onSuccess still calls hideLoading.
     */
    public void getAppointments(boolean isInvalid) {
        Map<String, Object> params = new HashMap<>();
        if(isInvalid) params.put("invalid", 1);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();

                // The response data is read back as a JSON string and parsed into a list of
                // Appoint before the view gets it.
                List<Appoint> list = GsonUtils.jsonToList(data.toDataString(), Appoint.class);
                mView.getAppointSuccess(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getAppointments(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getAppointments(subscriber, params);
    }

    /**
     * 预约
     */
    public void sendAppointments(String id, String time, String user_id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // A null or empty id is left out of the request, while time and appointment_user_id are
        // put even when they are null.
        if(!TextUtils.isEmpty(id)) params.put("id", id);
        params.put("time", time);
        params.put("appointment_user_id", user_id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.appointSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().sendAppointments(subscriber, params);
            }
        };

        RetrofitClient.getInstance().sendAppointments(subscriber, params);
    }


    /**
     * 拒绝预约 或 取消预约
     */
    public void operateAppointments(String action, String cancel_mode, String id) {
        // The id goes to RetrofitClient as its own argument rather than in the params map, which
        // carries only action and cancel_mode.
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("cancel_mode", cancel_mode);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The message shown is the response's data field read as a string, passed along
                // with its errno, and it comes before operateAppointSuccess.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.operateAppointSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().operateAppointments(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().operateAppointments(subscriber, params, id);
    }

}
