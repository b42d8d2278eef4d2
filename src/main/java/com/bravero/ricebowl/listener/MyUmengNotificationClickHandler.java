/*
 * Turns a tapped push notification into a screen launch, using the custom action string and the
 * extra map carried by the UMessage. The appointment and cancellation actions open the appointment
 * list with the appointment id, a from-message flag and the action name. An appointment-start
 * action opens the ready screen only for the owner and only near the scheduled time, and otherwise
 * opens the plain list. Any other action string starts nothing.
 */
package com.bravero.ricebowl.listener;

import android.content.Context;
import android.content.Intent;

import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.AppointReadyActivity;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class MyUmengNotificationClickHandler extends UmengNotificationClickHandler {

    /**
     * 处理推送中的自定义事件
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        LogUtils.showLogE("dealWithCustomAction", msg.custom);
        Intent intent;
        // Comparing from the literal side keeps a null custom value from throwing, so a null
        // matches no branch.
        if ("appointment".equals(msg.custom)){ //有人预约
            intent = new Intent(context, AppointListActivity.class);
            intent.putExtra("id", msg.extra.get("appointment_id"));
            intent.putExtra("isFromMsg", true);
            intent.putExtra("action", "appointment");
            // The Context given to the handler need not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if ("appointment_apply_cancel".equals(msg.custom)){ //取消预约
            intent = new Intent(context, AppointListActivity.class);
            intent.putExtra("id", msg.extra.get("appointment_id"));
            intent.putExtra("isFromMsg", true);
            intent.putExtra("action", "appointment_apply_cancel");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if ("appointment_start".equals(msg.custom)){ //预约准备
            // Only the owner value "1" can reach the ready screen; any other value goes straight
            // to the list fallback below.
            if (msg.extra.get("owner").equals("1")){ //我(被预约人)
                String time = msg.extra.get("time");
                // The result of calculateTime is divided by 1000 before the int cast. For example,
                // 45000 becomes 45 and passes the check below, while 60000 becomes 60 and fails
                // it.
                int diff = (int) (StringUtils.calculateTime("yyyy-MM-dd HH:mm:ss", time)/1000);
                if (diff > -60 && diff < 60){ //时间误差小于1分钟
                    // The bean is filled from the push extras, so the ready screen gets the
                    // appointment fields straight from the notification.
                    Appoint bean = new Appoint();
                    bean.setId(msg.extra.get("appointment_id"));
                    bean.setTime(msg.extra.get("time"));
                    bean.setUser_name(msg.extra.get("user_name"));
                    bean.setCompany_name(msg.extra.get("company_name"));
                    bean.setUser_id(msg.extra.get("user_id"));
                    bean.setAppointment_user_id(msg.extra.get("appointment_user_id"));
                    intent = new Intent(context, AppointReadyActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("isFromMsg", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Returning here skips the list fallback, so only one screen opens.
                    return;
                }
            }
            // Reached for non-owners or for times outside the window; this list launch carries no
            // id or action extras.
            intent = new Intent(context, AppointListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
