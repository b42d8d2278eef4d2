/*
 * Sets up process-wide state when the application starts: a default uncaught-exception handler,
 * the shared user and location holders, a device id, and registration for push messages. The
 * static fields and methods let any code reach the context, current user, location and role
 * without holding an Application reference. uManager, geoPoint and mContext are assigned only in
 * onCreate, so reading them before it runs gives null. logout clears the user holder and the
 * stored preferences; exitClient ends the process.
 */
package com.bravero.ricebowl;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.bean.UserManager;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.MyUmengNotificationClickHandler;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.UUID;

/**
 * @Description: Application, 保存当前用户和位置
 */
public class App extends Application {
    public static UserManager uManager;
    public static GeoPoint geoPoint;

    private static Context mContext;
    /**
     * Starts as the personal role until setRole is called; isRolePersonal checks for that one
     * constant, so any other value counts as not personal.
     */
    private static int role = BaseConstant.ROLE_PERSONAL;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        uManager = new UserManager();
        // clean() runs on the new holder before deviceId is filled, so the id set below is not
        // wiped by it.
        uManager.clean();
        geoPoint = new GeoPoint();
        uManager.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null or empty; a random UUID is used instead, and since it is
        // not stored here a new one is made on each process start.
        if (TextUtils.isEmpty(uManager.deviceId)) {
            uManager.deviceId = UUID.randomUUID().toString();
        }

        //推送: 注册设备, 点击通知的处理
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new MyUmengNotificationClickHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token is written only on success, so a failed registration leaves
                // deviceToken as clean() left it.
                uManager.deviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setRole(int r) {
        role = r;
    }

    public static boolean isRolePersonal() {
        return role == BaseConstant.ROLE_PERSONAL;
    }

    //退出登录: 清空用户数据和保存的账号
    public static void logout() {
        // Order matters only in that the in-memory user is cleared first; the two PreferenceUtils
        // calls then drop the saved account and the saved function and industry choices.
        uManager.clean();
        PreferenceUtils.logout();
        PreferenceUtils.cleanFuncAndIndustry();
    }

    //退出程序
    public static void exitClient() {
        // Killing its own pid ends the process at once, without finishing open activities.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
