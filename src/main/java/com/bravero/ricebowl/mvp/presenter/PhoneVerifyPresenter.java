/*
 * Drives phone verification for an IPhoneVerifyView. One call asks the server to send an SMS code
 * and the other checks the code the user typed. Both check their input locally first, and a bad
 * input is reported through showMessage without any network call. Only valid input is put into a
 * parameter map and sent with a MySubscriber through the RetrofitClient singleton.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.text.TextUtils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPhoneVerifyView;
import com.bravero.ricebowl.utils.data.ValidatorUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifyPresenter extends BasePresenter<IPhoneVerifyView> {
    private final String TAG = PhoneVerifyPresenter.class.getSimpleName();

    public PhoneVerifyPresenter() {
        super();
    }

    public void sentMsg(String telephone) {
        // 检查手机号有效性
        if (!ValidatorUtils.isMobile(telephone)) {
            mView.showMessage(ErrorCode.FAIL, R.string.msg_phone_invalid);
        } else {
            // The view is switched to its waiting state as soon as the number passes validation,
            // before the request goes out.
            mView.showVerifyWaiting();
            Map<String, Object> params = new HashMap<>();
            params.put("telephone", telephone);
            // onSuccess is empty, so a successful send triggers nothing more from this presenter.
            MySubscriber subscriber = new MySubscriber(mView) {
                @Override
                public void onSuccess(ResultData data) {
                }
            };
            RetrofitClient.getInstance().sendMsg(subscriber, params);
        }
    }

    public void verifyCode(String telephone, String code, String type) {
        // 检查手机号有效性
        if (!ValidatorUtils.isMobile(telephone)) {
            mView.showMessage(ErrorCode.FAIL, R.string.msg_phone_invalid);
        } else if (TextUtils.isEmpty(code)) {
            mView.showMessage(ErrorCode.FAIL, R.string.msg_verifycode_empty);
        } else {
            mView.showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("telephone", telephone);
            params.put("code", code);
            // type is not validated, unlike telephone and code, and is sent as given.
            params.put("type", type);
            MySubscriber subscriber = new MySubscriber(mView) {
                @Override
                public void onSuccess(ResultData data) {
                    // 验证码校验通过,进入设置密码页面
                    mView.hideLoading();
                    // The telephone handed on is the same number that passed validation before the
                    // request.
                    mView.showPasswordView(telephone);
                }
            };
            RetrofitClient.getInstance().verifyMsg(subscriber, params);
        }
    }
}
