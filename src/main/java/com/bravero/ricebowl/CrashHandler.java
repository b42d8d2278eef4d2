/*
 * Takes over uncaught exceptions. It keeps the previous default handler and shows a short toast
 * from a helper thread. A second thread waits two seconds and then calls App.exitClient(). The
 * previous handler is only called for a null throwable, since handleException returns true for any
 * other.
 */
package com.bravero.ricebowl;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import com.bravero.ricebowl.utils.data.LogUtils;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,提示用户并退出.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Used only for its application context when the toast is built.
     */
    Application application; // 程序的Application对象

    //构造方法
    public CrashHandler(Application application) {
        this.application = application;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.showLogE("AAA", "uncaughtException");
        // 自定义的错误处理; 未处理时才交给系统默认处理器, 它会先结束进程
        if (!handleException(ex) && mDefaultHandler != null) {
            //交给系统默认处理器处理
            mDefaultHandler.uncaughtException(thread, ex); // 系统处理
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000); // 2秒后退出App
                } catch (Exception e) {
                }
                // Runs after the sleep even if the sleep was interrupted, because that exception
                // is ignored.
                App.exitClient();
            }
        }.start();
    }

    /**
     * 自定义错误处理,提示用户程序即将退出
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the thread that shows it, and this new thread has none
                // until prepare(). loop() keeps the thread running so the toast can appear.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        return true;
    }

}
