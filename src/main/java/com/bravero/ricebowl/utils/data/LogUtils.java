/*
 * Passes info and error messages to android.util.Log only while the shared static isShowLog flag
 * is true; it starts false.
 */
package com.bravero.ricebowl.utils.data;

import android.util.Log;

/**
 * @Description: 日志工具
 */
public class LogUtils {

    public static boolean isShowLog = false;

    public static void showLogI(String TAG, String msg){
        if (isShowLog) Log.i(TAG, msg);
    }

    public static void showLogE(String TAG, String msg){
        if (isShowLog) Log.e(TAG, msg);
    }

}
