/*
 * Shows the appointment passed in the "bean" extra, or an empty view when there is none, with
 * today's date, a clock and a button that starts a video call. initData works out how many seconds
 * the appointment lies from now and pins that to the time since boot. setCurrTime draws HH:mm and
 * posts a message one second later, and the handler refreshes mSecond and calls setCurrTime again,
 * so the two form a tick loop that onDestroy ends. The button reads mSecond to decide whether
 * startVideoCall may open VideoCallActivity.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.huanxin.activity.VideoCallActivity;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.hyphenate.chat.EMClient;

import java.util.Calendar;

/**
 * 已预约视频面试准备页面
 */
public class AppointReadyActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.llayout_appoint)
    View llayout_appoint;
    @BindView(R.id.flayout_none)
    View flayout_none;

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_appoint_name)
    TextView tv_appoint_name;
    @BindView(R.id.tv_appoint_time)
    TextView tv_appoint_time;

    private Appoint mAppoint;
    /**
     * Taken again from the clock at each tick of the handler (time since boot, deep sleep
     * included, so it keeps up when ticks pause); the start button accepts values from -60 to
     * 60 inclusive, so the call is allowed only within one minute either side of the appointment.
     */
    private int mSecond; // 当前时间与预约时间相差的秒数
    /**
     * Fixed once in initData, so each tick only subtracts it from the boot clock and never piles
     * up delay from late messages.
     */
    private long mAppointSecond; // 预约时间对应的开机秒数
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSecond = (int) (SystemClock.elapsedRealtime() / 1000 - mAppointSecond);
            // setCurrTime posts the next message, which keeps the loop going.
            setCurrTime(Calendar.getInstance());
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_appoint_ready;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle("已预约视频面试")
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        mAppoint = (Appoint) getIntent().getSerializableExtra("bean");
        if(mAppoint != null) {
            String tips = "温馨提示：请在面试开始%s点击%s按钮进行面试，并整理好妆容、面试资料进行面试";
            // Each %s gets a red font fragment, which Html.fromHtml then renders as coloured text.
            tips = String.format(tips, "<font color='red'>前后一分钟内</font>", "\"<font color='red'>开始视频面试</font>\"");
            tv_tips.setText(Html.fromHtml(tips));

            if(App.isRolePersonal()) { // 企业：公司名称
                tv_appoint_name.setText(mAppoint.getCompany_name());
            } else { // 个人：预约人
                tv_appoint_name.setText(mAppoint.getUser_name());
            }
            tv_appoint_time.setText(mAppoint.getTime());
            llayout_appoint.setVisibility(View.VISIBLE);
            flayout_none.setVisibility(View.GONE);

            // Set only when an appointment exists; with no bean it is not used, as the start button
            // ignores clicks then anyway.
            mSecond = (int) (-StringUtils.calculateTime("yyyy-MM-dd HH:mm:ss", mAppoint.getTime()) / 1000);
            // Example: if mSecond comes out at -90 while the boot clock reads 5000 s, this stores
            // 5090, and a tick at 5031 s then gives mSecond -59, inside the window.
            mAppointSecond = SystemClock.elapsedRealtime() / 1000 - mSecond;
        } else {
            flayout_none.setVisibility(View.VISIBLE);
            llayout_appoint.setVisibility(View.GONE);
        }

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March reads 2 and is shown as 3月.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(month + "月" + day + "日");
        // Starts the tick loop whether or not an appointment was passed.
        setCurrTime(cal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending tick, using the same what value 0 that setCurrTime posts, so no
            // message reaches the handler after the page is gone.
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    @OnClick(R.id.btn_video)
    void onStartVideoClick(View v) {
        if(mAppoint != null) {
            if(mSecond < -60) {
                ToastUtils.showToast("还没到预约时间,请您稍等!");
            } else if(mSecond > 60) {
                ToastUtils.showToast("已超过预约时间,抱歉!");
            } else {
                startVideoCall();
            }
        }
    }

    /**
     * 开始环信视频会话
     * **/
    protected void startVideoCall() {
        // A call needs a live connection to the chat server; otherwise only a toast is shown.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtils.showToast(R.string.not_connect_to_server);
        } else {
            // The peer account is derived from the other party's user id, not used raw: the inviter
            // (user_id) when I am the one invited, else the invited person.
            String toChatUsername = SecurityUtils.makeChatAccount(App.uManager.userId.equals(mAppoint.getAppointment_user_id())
                    ? mAppoint.getUser_id() : mAppoint.getAppointment_user_id());
            // isComingCall false tells the call screen that this side is dialling out.
            startActivity(new Intent(mContext, VideoCallActivity.class)
                    .putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
        }
    }

    /**
     * 设置当前时间
     * **/
    private void setCurrTime(Calendar cal) {
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minu = cal.get(Calendar.MINUTE);
        String hourStr = hour + "";
        // Pads to two digits, so 9 hours 5 minutes reads 09:05.
        if(hour < 10) {
            hourStr = "0" + hour;
        }
        String minuStr = minu + "";
        if(minu < 10) {
            minuStr = "0" + minu;
        }
        tv_time.setText(hourStr + ":" + minuStr);

        mHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
