// Stand-in for Umeng push's UmengNotificationClickHandler: the base of the app's notification click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** A click on a notification with a custom action; does nothing unless overridden. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
