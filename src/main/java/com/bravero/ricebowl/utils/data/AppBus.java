/*
 * Provides one app-wide Otto bus that always delivers events on the main thread: posts made on the
 * main looper go out at once, and posts from other threads are queued on a main-looper Handler and
 * delivered after post has returned.
 */
package com.bravero.ricebowl.utils.data;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * @Description: 事件总线(Otto), 事件都在主线程分发
 */
public class AppBus extends Bus {
    private static AppBus mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AppBus() {
        // ANY lets any thread call the bus; post itself moves delivery onto the main thread.
        super(ThreadEnforcer.ANY);
    }

    public static synchronized AppBus getInstance() {
        if (mInstance == null) {
            mInstance = new AppBus();
        }
        return mInstance;
    }

    @Override
    public void post(final Object event) {
        //上传回调等在子线程, 订阅者要操作界面
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppBus.super.post(event);
                }
            });
        }
    }
}
