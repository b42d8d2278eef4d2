// Stand-in for Umeng push's PushAgent: registers with a generated device token and keeps the app's click handler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    // 本设备的推送标识，每个进程生成一次
    private final String mDeviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler mClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Hands the device token to the callback on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        // Always succeeds with a random local token; the real SDK can report failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(mDeviceToken);
            }
        });
    }

    public String getRegistrationId() {
        return mDeviceToken;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    /** For tests: the user taps a notification that carries msg. */
    public void deliverClick(Context context, UMessage msg) {
        if (mClickHandler != null) {
            mClickHandler.dealWithCustomAction(context, msg);
        }
    }
}
