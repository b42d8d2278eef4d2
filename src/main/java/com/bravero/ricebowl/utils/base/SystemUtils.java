/*
 * Static helpers for hiding the keyboard, checking network state, converting pixel sizes, checking
 * installed packages and starting navigation in a map app through a URI. The dp and package
 * helpers use the application context from App instead of taking one as a parameter.
 */
package com.bravero.ricebowl.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravero.ricebowl.App;

/**
 * @Description: 系统相关工具
 */
public class SystemUtils {

    //关闭软键盘
    public static void closeKeybord(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, the method returns false rather than failing on null.
        return info != null && info.isConnected();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25, then 26.75, which truncates to 26.
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //是否安装了某应用
    public static boolean isInstallByRead(String packageName) {
        try {
            App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package returns false; the flag 0 asks for no extra package details.
            return false;
        }
    }

    //启动高德地图导航
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        StringBuffer uri = new StringBuffer("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (poiname != null) {
            uri.append("&poiname=").append(poiname);
        }
        // Values are appended exactly as given, without URL encoding, so they must already be
        // valid in a URI.
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // Because the intent is restricted to this package, startActivity throws
        // ActivityNotFoundException when that package is not installed; isInstallByRead can check
        // for it first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
