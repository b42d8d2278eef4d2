/*
 * Settings screen that shows a push-notification switch, opens the about and feedback screens, and
 * asks for confirmation before posting a logout event. initData reads the switch state from
 * App.uManager. A tap on the switch asks the CommonPresenter to change push status. The
 * presenter's callbacks then do the rest: onSuccess flips the stored value and hideLoading redraws
 * the switch from it. The isLoading flag lets only one such request be pending at a time, and
 * isLogoutClick lets the logout confirmation act only once.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class SettingActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar)
    Titlebar        titlebar;
    @BindView(R.id.sc_openpush)
    SwitchCompat    sc_openpush;
    /**
     * True from a switch tap until hideLoading runs; while it is set, further taps send no
     * request.
     */
    private boolean isLoading;
    /**
     * Set on the first confirmed logout and never cleared, so repeated presses of the dialog's
     * positive button before the delayed finish post the logout event only once.
     */
    private boolean isLogoutClick;

    @Override
    protected int setLayout() {
        return R.layout.act_setting;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_setting).showBackIcon().setListener(new TitlebarListenerAdapter() {
            @Override
            public void onTitlebarLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the switch at the stored setting rather than the layout's default.
        sc_openpush.setChecked(App.uManager.isOpenPush());
    }

    @OnClick(R.id.sc_openpush)
    void onPushStatusClick(View v) {
        if (!isLoading) {
            isLoading = true;
            // A SwitchCompat toggles its own checked state when clicked, so the switch has already
            // changed on screen before this request returns.
            presenter.changePushStatus();
        }
    }

    @OnClick(R.id.item_about)
    void onAboutClick(View v) {
        startActivity(new Intent(mContext, AboutActivity.class));
    }

    @OnClick(R.id.item_feedback)
    void onFeedbackClick(View v) {
        startActivity(new Intent(mContext, FeedbackActivity.class));
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick(View v) {
        // The negative button has a null listener, so it only closes the dialog and nothing is
        // posted.
        new AlertDialog.Builder(this).setMessage("确定注销当前账号?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isLogoutClick) {
                        isLogoutClick = true;
                        // Subscribers on AppBus receive an EventBusData built with LOGOUT. This
                        // screen then closes after a delay instead of right away.
                        AppBus.getInstance().post(new EventBusData(MsgConstant.LOGOUT));
                        finishDelayed();
                        dialog.dismiss();
                    }
                }
            })
            .show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Clearing the flag here is the only way the switch accepts another request. If
        // hideLoading is never called, further taps are ignored. The switch shows the stored
        // setting again, so a dropped tap or a failed request doesn't leave it toggled.
        isLoading = false;
        sc_openpush.setChecked(App.uManager.isOpenPush());
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess() {
        // Flips the stored flag after the presenter reports success: if isOpenPush was true,
        // openPush becomes 0, otherwise it becomes 1. The switch itself is not redrawn here;
        // hideLoading reads this value back.
        if (App.uManager.isOpenPush()) {
            App.uManager.openPush = 0;
        }
        else {
            App.uManager.openPush = 1;
        }
    }

}
