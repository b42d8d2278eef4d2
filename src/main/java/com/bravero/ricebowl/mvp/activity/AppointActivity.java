/*
 * Books a face-to-face appointment with the user whose id arrives as the "id" extra. A clock in
 * the header is kept current by a Handler that redraws the time and reposts itself every second
 * until onDestroy removes the pending messages. Tapping appoint opens a time picker; the chosen
 * time goes to a confirm dialog, and confirming sends the request through AppointPresenter. When
 * the presenter reports success through IAppointView, the booking panel is hidden and a success
 * panel shows the chosen time.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.AppointPresenter;
import com.bravero.ricebowl.mvp.view.IAppointView;
import com.bravero.ricebowl.ui.dialog.IOSDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyAppointDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.Calendar;
import java.util.List;

public class AppointActivity extends BaseActivity<IAppointView, AppointPresenter> implements IAppointView{

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.tv_success_tip)
    TextView tv_success_tip;

    //预约
    @BindView(R.id.flayout_appoint)
    FrameLayout flayout_appoint;

    //预约成功
    @BindView(R.id.llayout_appoint_success)
    LinearLayout llayout_appoint_success;

    //当前日期
    @BindView(R.id.tv_date)
    TextView tv_date;

    //当前时间
    @BindView(R.id.tv_time)
    TextView tv_time;

    //自定义预约时间dialog
    private MyAppointDialog myAppointDialoog;

    private LoadingDialog mLoadingDialog;

    private String mUserId;
    /**
     * A readable form of the chosen time, set just before the request is sent and read when
     * success is reported.
     */
    private String mDate; //预约时间

    @OnClick(R.id.tv_appoint)
    void onAppointClick(View view){
        myAppointDialoog.show();
    }

    @OnClick(R.id.btn_confirm)
    void onAppointListClick(View view){
        startActivity(new Intent(mContext, AppointListActivity.class));
    }

    /**
     * Each message rebuilds the clock from a fresh Calendar, and setCurrTime then queues the next
     * message, so the ticks form a loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Calendar calendar = Calendar.getInstance();
            setCurrTime(calendar);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_appoint;
    }

    @Override
    public AppointPresenter setPresenter() {
        return new AppointPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle("面对面预约")
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }
                });

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added; a MONTH value of 2 shows as 3月.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(month + "月" + day + "日");
        // Starts the once-per-second clock loop.
        setCurrTime(calendar);
    }

    @Override
    protected void initData() {
        // The target user's id, sent with the appointment request.
        mUserId = getIntent().getStringExtra("id");
        myAppointDialoog = new MyAppointDialog(mContext);
        myAppointDialoog.setMainTitle("选择预约时间");
        myAppointDialoog.setListener(new MyAppointDialog.AppointDialogListener() {
            @Override
            public void onItemChooseClick(final String year, final String day, final String hour, final String minu) {
                // fromHtml renders the font tags, so the chosen day and time appear in red inside
                // the confirmation text.
                Spanned msg = Html.fromHtml("您预约的时间为" + "<font color='red'>" + day + "</font>" +
                        "的" + "<font color='red'>" + hour + ":" + minu + "</font>" +
                        ",预约成功强制取消会扣除信用分，确定预约吗?");
                IOSDialog iosDialog = new IOSDialog(mContext);
                iosDialog.setMainMessage(msg);
                iosDialog.setListener(new IOSDialog.IOSDialogListener() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {
                                // mDate is stored before the request because appointSuccess reads
                                // it when the presenter reports back.
                                mDate = day + hour + "时" + minu + "分";
                                // Joins year, day and time. The replace calls below turn the 月
                                // marker into a dash and drop the 日 marker, so a day written as
                                // month 月 day 日 becomes year-month-day followed by hh:mm.
                                String time = year + "-" + day + " " + hour + ":" + minu;
                                presenter.sendAppointments("", time.replace("月","-").replace("日",""),
                                        mUserId);
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Removing the queued what-0 messages stops the clock loop, so no tick runs after the
            // screen is gone.
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }


    @Override
    public void showLoading() {
        // A new dialog is created on every call, and hideLoading clears the field so the next call
        // starts fresh.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog only if it is still on screen; the field is cleared either way.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void appointSuccess() {
        // Swaps the booking panel for the success panel.
        flayout_appoint.setVisibility(View.GONE);
        llayout_appoint_success.setVisibility(View.VISIBLE);
        String tips = getString(R.string.appoint_success_tip);
        // The success string resource is a format. mDate is wrapped in red font tags before it
        // fills the placeholder, and the result is rendered by fromHtml.
        tips = String.format(tips, "<font color='red'>" + mDate + "</font>");
        tv_success_tip.setText(Html.fromHtml(tips));
    }

    @Override
    public void getAppointSuccess(List<Appoint> list) {

    }

    @Override
    public void operateAppointSuccess() {

    }

    /**
     * Pads both parts with a leading zero, so 9 hours and 5 minutes shows as 09:05.
     */
    private void setCurrTime(Calendar calendar){
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minu = calendar.get(Calendar.MINUTE);
        String hourStr = hour + "";
        if (hour < 10){
            hourStr = "0" + hour;
        }
        String minuStr = minu + "";
        if (minu < 10){
            minuStr = "0" + minu;
        }
        tv_time.setText(hourStr + ":" + minuStr);
        // Queues the next tick one second later. initView starts the chain and each handled
        // message continues it.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

}
