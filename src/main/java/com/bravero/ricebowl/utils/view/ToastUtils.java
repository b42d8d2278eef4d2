/*
 * Shows messages through a single shared Toast, so a new message replaces the text of the current
 * one instead of queuing another toast. Calls from background threads are reposted to the main
 * looper. destroy cancels the Toast and drops it, so the next call builds a fresh one.
 */
package com.bravero.ricebowl.utils.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bravero.ricebowl.App;

/**
 * @Description: Toast统一管理
 */
public class ToastUtils
{
    private static Toast toast;

    private static Toast getToast(){
        if(toast == null){
            synchronized (ToastUtils.class){
                if(toast == null){
                    toast = Toast.makeText(App.getContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    /**
     * An Integer is treated as a string resource id and a String as literal text; any other type,
     * including null, throws IllegalArgumentException. When the call came from a background
     * thread, the re-posted runnable throws on the main thread instead.
     */
    public static void showToast(final Object msg){
        //上传回调等在子线程, Toast在主线程显示
        if(Looper.myLooper() != Looper.getMainLooper()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        if(msg instanceof Integer){
            getToast().setText((Integer) msg);
        }else if(msg instanceof String){
            getToast().setText((String) msg);
        }else{
            throw new IllegalArgumentException("ToastUtils -> showToast");
        }
        getToast().show();
    }

    public static void hide(){
        if(getToast() != null){
            getToast().cancel();
        }
    }

    /**
     * Clearing the reference after cancelling makes getToast create a new Toast from
     * App.getContext() on the next showToast.
     */
    public static void destroy(){
        hide();
        toast = null;
    }
}
