/*
 * Signs a user in and stores what the server returns. login posts the account, password and device
 * id. On success, saveUserData writes the session fields into App.uManager and the role through
 * App.setRole, saves the account and password to preferences, saves the seeker's wanted industries
 * and functions, and for a company stores its location in App.geoPoint. saveUserData is
 * package-visible and static so that PasswordPresenter can store a registration answer the same
 * way. has and getString treat a missing key and a JSON null alike.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.ParamManager;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.ILoginView;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录Presenter
 */
public class LoginPresenter extends BasePresenter<ILoginView> {
    private final String TAG = "LoginPresenter";

    /**
     * 登录
     */
    public void login(String account, String password) {
        mView.showLoading();

        // Same keys as the silent re-login in MySubscriber; device_token is added by RetrofitClient.
        Map<String, Object> params = new HashMap<>();
        params.put(ParamManager.IDENTIFIER, account);
        params.put(ParamManager.PASSWORD, password);
        params.put(ParamManager.DEVICE_ID, App.uManager.deviceId);

        // No onRequestAgain: login is the call that renews the token. No message on success,
        // WelcomeActivity takes any message for a failure.
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                saveUserData(data, account, password);
                mView.loginSuccess();
            }
        };

        RetrofitClient.getInstance().login(subscriber, params);
    }

    /**
     * 保存登录(注册)返回的用户数据
     */
    static void saveUserData(ResultData data, String account, String password) {
        // token, user_id and role are read without the has check, so the answer must carry all
        // three as non-null values or this method throws. The later fields fall back to defaults
        // when absent.
        JsonObject obj = data.getData().getAsJsonObject();
        App.uManager.token = obj.get("token").getAsString();
        App.uManager.userId = obj.get("user_id").getAsString();
        App.setRole(obj.get(ParamManager.ROLE).getAsInt());
        App.uManager.name = getString(obj, "name", "");
        App.uManager.avatar = getString(obj, ParamManager.AVATAR, "");
        // A missing company id becomes "-1", not the empty string used for the other text fields.
        App.uManager.companyId = getString(obj, ParamManager.COMPANY_ID, "-1");
        App.uManager.salary = getString(obj, "salary", "");
        // An absent or null open_push or function becomes 0.
        App.uManager.openPush = has(obj, "open_push") ? obj.get("open_push").getAsInt() : 0;
        App.uManager.function = has(obj, "function") ? obj.get("function").getAsInt() : 0;

        // Account and password are saved as given, on every login and on registration through
        // PasswordPresenter.
        PreferenceUtils.saveAccount(account);
        PreferenceUtils.savePassword(password);

        // 求职者的期望行业和职能
        if (has(obj, "industries")) {
            // The JSON array is turned back into text with toString and parsed again into a typed
            // list before saving.
            PreferenceUtils.saveMyIndustries(GsonUtils.jsonToList(obj.get("industries").toString(), Industry.class));
        }
        if (has(obj, "functions")) {
            PreferenceUtils.saveMyFunctions(GsonUtils.jsonToList(obj.get("functions").toString(), Function.class));
        }

        // 企业的位置, 企业首页地图以此为中心
        if (obj.get(ParamManager.ROLE).getAsInt() == BaseConstant.ROLE_COMPANY && has(obj, "latitude")) {
            // Only latitude is checked, and longitude is read unguarded, so a company answer that
            // has latitude must carry longitude too.
            App.geoPoint.setLat(obj.get("latitude").getAsDouble());
            App.geoPoint.setLon(obj.get("longitude").getAsDouble());
            App.geoPoint.setCity(getString(obj, "city", ""));
        }
    }

    /**
     * Returns true only when the key exists and its value is not JSON null. For {"name":null} it
     * returns false, so getString gives the default.
     */
    private static boolean has(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull();
    }

    private static String getString(JsonObject obj, String key, String def) {
        return has(obj, key) ? obj.get(key).getAsString() : def;
    }
}
