/*
 * Verifies a phone number by SMS code, either for registration or for password recovery, with the
 * mode read once from the "type" extra. Tapping get code asks the presenter to send a message, and
 * the presenter calls back showVerifyWaiting, which starts a 60-second countdown driven by delayed
 * Handler messages. Tapping confirm passes the number, code and mode to the presenter, which on
 * success calls showPasswordView to open PasswordActivity. The confirm button is enabled only
 * while the number passes ValidatorUtils.isMobile, the code is non-empty and get code has been
 * tapped at least once; this is re-checked after every edit of either field.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.PhoneVerifyPresenter;
import com.bravero.ricebowl.mvp.view.IPhoneVerifyView;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.ValidatorUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

/**
 * 注册/找回密码的手机验证界面
 */

public class PhoneVerifyActivity extends BaseActivity<IPhoneVerifyView, PhoneVerifyPresenter> implements IPhoneVerifyView {

    @BindView(R.id.iv_left) ImageView iv_left;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.et_account) EditText et_account;
    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.tv_get_code) TextView tv_get_code;
    @BindView(R.id.btn_confirm) TextView btn_confirm;
    /**
     * Set on the first get-code tap and never reset in this class; it is one of the three
     * conditions that gate the confirm button.
     */
    private boolean isSendMsg;
    private LoadingDialog mDialog;
    /**
     * Seconds left in the countdown; showVerifyWaiting sets it to 60 and each MSG_COUNTDOWN
     * message subtracts one.
     */
    private int time;
    private final int MSG_COUNTDOWN = 0;
    /**
     * Format string from resources that is filled with time through String.format, so it must hold
     * one integer placeholder.
     */
    private String countDown;
    /**
     * Mode from the "type" extra, forwarded unchanged to the presenter and to PasswordActivity.
     */
    private String mType;

    @OnClick(R.id.btn_confirm)
    void onRegisterClick(View view) {
        closeKeybord();
        String account = et_account.getText().toString();
        String code = et_code.getText().toString();
        presenter.verifyCode(account, code, mType);
    }

    @OnClick(R.id.tv_get_code)
    void onGetCodeClick(View view) {
        closeKeybord();
        // Records that a code was requested, so checkConfirmBtnEnable can enable confirm on the
        // next edit of either field.
        if (!isSendMsg) this.isSendMsg = true;
        String account = et_account.getText().toString();
        presenter.sentMsg(account);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_register;
    }

    @Override
    public PhoneVerifyPresenter setPresenter() {
        return new PhoneVerifyPresenter();
    }

    @Override
    protected void initView() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mType = getIntent().getStringExtra("type");
        // Only the exact value "register" picks the registration title; any other value, including
        // a missing extra (null), shows the forgot-password title.
        if ("register".equals(mType)) {
            tv_title.setText(R.string.title_register);
        } else {
            tv_title.setText(R.string.title_password_forget);
        }
        et_account.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkConfirmBtnEnable();
            }
        });
        et_code.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkConfirmBtnEnable();
            }
        });
    }

    @Override
    protected void initData() {
        countDown = getString(R.string.login_verify_code_countdown);
    }

    //验证按钮是否启用
    private void checkConfirmBtnEnable() {
        boolean isAccountValid = ValidatorUtils.isMobile(et_account.getText().toString());
        boolean isCodeValid = !TextUtils.isEmpty(et_code.getText().toString()) ? true : false;

        // All three conditions must hold; for example, a valid number and a typed code still leave
        // confirm disabled if get code was never tapped.
        if (isAccountValid && isCodeValid && isSendMsg) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on each call; hideLoading dismisses it and drops the reference.
        mDialog = new LoadingDialog(mContext);
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showVerifyWaiting() {//显示等待验证码
        // The label shows 60 at once, then the handler shows 59 down to 1 once a second and
        // re-enables the button when time reaches 0, about 60 seconds after this call.
        time = 60;
        tv_get_code.setEnabled(false);
        tv_get_code.setText(String.format(countDown, time));
        mHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
    }

    @Override
    public void showPasswordView(String phone) {//显示密码界面
        Intent intent = new Intent(mContext, PasswordActivity.class);
        intent.putExtra("telephone", phone);
        intent.putExtra("type", mType);
        startActivity(intent);
        // Finishing here means pressing back on the password screen does not return to this
        // screen.
        finish();
    }

    /**
     * Handles messages on the thread that creates the activity, so the countdown can update views
     * directly; each tick schedules the next one until time reaches 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    time--;
                    if (time > 0) {
                        tv_get_code.setText(String.format(countDown, time));
                        mHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        tv_get_code.setEnabled(true);
                        tv_get_code.setText(getString(R.string.get_verify_code));
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending tick so the handler does not touch views after the activity is
            // destroyed.
            mHandler.removeMessages(MSG_COUNTDOWN);
            mHandler = null;
        }
    }

    @Override
    protected void closeKeybord() {
        SystemUtils.closeKeybord(mContext, et_account);
        SystemUtils.closeKeybord(mContext, et_code);
    }

}
