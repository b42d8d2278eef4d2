/*
 * Interprets each ResultData reply for a BaseView. Success goes to the onSuccess hook. Server
 * error codes choose between showing a message, broadcasting a logout, renewing the token, or
 * logging in again. Transport errors pick a message from the network state. After a fresh login,
 * the caller's onRequestAgain override receives a new subscriber whose replies are routed back
 * into this one's onNext.
 */
package com.bravero.ricebowl.api;

import com.google.gson.JsonObject;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.mvp.base.BaseView;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MySubscriber extends rx.Subscriber<ResultData> {
    private final String TAG = "MySubscriber";

    /**
     * Points at this object so that nested anonymous subscribers can forward results back to it.
     */
    private MySubscriber mInstance;
    private BaseView mView;

    public MySubscriber(BaseView mView) {
        this.mView = mView;
        mInstance = this;
    }

    public void onSuccess(ResultData result) {

    }

    /**
     * Does nothing by default. An invalid or timed-out token then only triggers a re-login, and
     * the request is repeated only if a subclass overrides this and issues the request again with
     * the given subscriber.
     */
    public void onRequestAgain(MySubscriber ms) {

    }

    @Override
    public void onNext(ResultData result) {
        LogUtils.showLogE(TAG, result.toString());
        // With no view attached, every reply is dropped, success included.
        if (mView != null) {
            if (result.isSuccess()) {
                onSuccess(result);
            } else if (result.getErrno() == ErrorCode.TOKEN_EXPIRE_SOON) {
                //自动续约
                onSuccess(result);
                // Called after onSuccess, so the current reply is still used and the token renewal
                // runs as a separate background request.
                renewToken();
            } else if (result.getErrno() == ErrorCode.RELOGIN) {
                mView.hideLoading();
                mView.showMessage(result.getErrno(), result.getErrmsg());
                // Broadcasts a logout event on the app bus for listeners elsewhere; this
                // subscriber does nothing further.
                AppBus.getInstance().post(new EventBusData(MsgConstant.LOGOUT));
            } else if (result.getErrno() != ErrorCode.TOKEN_INVALID
                    && result.getErrno() != ErrorCode.TOKEN_TIMEOUT) {
                mView.hideLoading();
                mView.showMessage(result.getErrno(), result.getErrmsg());
            } else {
                //重新获取token
                getToken();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            mView.hideLoading();
            // When the device is connected, the failure is reported as a server error; otherwise
            // it is reported as a network error.
            if (SystemUtils.isNetworkConnected(App.getContext())) {
                mView.showMessage(ErrorCode.SERVER_ERROR, R.string.err_server_error);
            } else {
                mView.showMessage(ErrorCode.NETWORD_ERROR, R.string.err_netword_error);
            }
        }
    }

    @Override
    public void onCompleted() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    private void renewToken() {
        final Map<String, Object> _params = new HashMap<>();
        MySubscriber _subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData resultData) {
                // Expects data to be a JSON object with a string token field. It stores the token
                // globally, so later packageParams calls send the new value.
                JsonObject jobj = resultData.getData().getAsJsonObject();
                App.uManager.token = jobj.get("token").getAsString();
            }
        };
        RetrofitClient.getInstance().renew(_subscriber, _params);
    }

    private void getToken() {
        final Map<String, Object> _params = new HashMap<>();
        _params.put(ParamManager.IDENTIFIER, PreferenceUtils.loadAccount());
        _params.put(ParamManager.PASSWORD, PreferenceUtils.loadPassword());
        _params.put(ParamManager.DEVICE_ID, App.uManager.deviceId);
        MySubscriber _subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData resultData) {
                JsonObject jobj = resultData.getData().getAsJsonObject();
                App.uManager.token = jobj.get("token").getAsString();
                //登陆接口成功后自动再执行操作; 原订阅已结束, 不能再订阅, 由新的订阅把结果交给它
                MySubscriber.this.onRequestAgain(new MySubscriber(mView) {
                    @Override
                    public void onNext(ResultData result) {
                        // mInstance resolves to the outer subscriber's field, so the repeated
                        // request's reply runs the original onNext and its onSuccess.
                        mInstance.onNext(result);
                    }
                });
            }
        };
        RetrofitClient.getInstance().login(_subscriber, _params);
    }
}
