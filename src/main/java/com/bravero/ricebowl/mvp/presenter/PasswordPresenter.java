/*
 * Registers a new account and resets a forgotten password, both after the same local check that
 * the two password entries are non-empty and equal. A failed check shows a message and returns
 * before any loading or request. Registration sends the role already stored in App along with the
 * device id, and on success stores the answer through LoginPresenter.saveUserData. A reset sends
 * only the phone and the new password, and just signals success.
 */
package com.bravero.ricebowl.mvp.presenter;

import android.text.TextUtils;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.ParamManager;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册和重置密码Presenter
 */
public class PasswordPresenter extends BasePresenter<IPasswordView> {
    private final String TAG = "PasswordPresenter";

    /**
     * 注册
     */
    public void register(String phone, String password, String passwordConfirm) {
        // Validation runs before showLoading, so rejected input never leaves loading shown without
        // a matching hide.
        if (!checkPassword(password, passwordConfirm)) return;

        mView.showLoading();

        // The role was chosen before the phone check (RegisterDialog); device_token is added by
        // RetrofitClient.
        Map<String, Object> params = new HashMap<>();
        params.put(ParamManager.IDENTIFIER, phone);
        params.put(ParamManager.PASSWORD, password);
        // App's role flag is mapped to one of two constants; anything not personal is sent as a
        // company.
        params.put(ParamManager.ROLE, App.isRolePersonal() ? BaseConstant.ROLE_PERSONAL : BaseConstant.ROLE_COMPANY);
        params.put(ParamManager.DEVICE_ID, App.uManager.deviceId);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Registration answers like login, so the user is signed in for the next screens.
                LoginPresenter.saveUserData(data, phone, password);
                mView.registerSuccess();
            }
        };

        RetrofitClient.getInstance().register(subscriber, params);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String password, String passwordConfirm) {
        if (!checkPassword(password, passwordConfirm)) return;

        mView.showLoading();

        // Only the phone and new password are sent, with no role or device id, and no user data is
        // saved on success.
        Map<String, Object> params = new HashMap<>();
        params.put(ParamManager.IDENTIFIER, phone);
        params.put(ParamManager.PASSWORD, password);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.resetPasswordSuccess();
            }
        };

        RetrofitClient.getInstance().resetPassword(subscriber, params);
    }

    /**
     * Runs its checks in order, emptiness first and then match. For example, "abc" and "abd" pass
     * the first check and fail the second, giving the mismatch message. equals is case-sensitive,
     * so "Abc" and "abc" also fail.
     */
    private boolean checkPassword(String password, String passwordConfirm) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            mView.showMessage(ErrorCode.FAIL, "密码不能为空");
            return false;
        }
        if (!password.equals(passwordConfirm)) {
            mView.showMessage(ErrorCode.FAIL, "两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
