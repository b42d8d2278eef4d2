/*
 * Lets the user enter a password and its confirmation, either to finish registration or to reset a
 * password for a phone number. The "type" intent extra picks the mode: exactly "register" means
 * registration, and any other value, including a missing extra, means reset. Text watchers enable
 * the confirm button only while both fields hold text. Pressing it sends the phone number and both
 * raw entries to the presenter. The presenter then drives the dialog and messages through
 * showLoading, hideLoading and showMessage and ends in registerSuccess or resetPasswordSuccess.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.PasswordPresenter;
import com.bravero.ricebowl.mvp.view.IPasswordView;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

/**
 * 注册设置密码 / 重置密码
 */
public class PasswordActivity extends BaseActivity<IPasswordView, PasswordPresenter> implements IPasswordView {
  @BindView(R.id.iv_left)ImageView iv_left;
  @BindView(R.id.tv_title)TextView tv_title;
  @BindView(R.id.tv_password)TextView tv_password;
  @BindView(R.id.et_password)EditText et_password;
  @BindView(R.id.et_password_conf)EditText et_password_conf;
  @BindView(R.id.btn_confirm)TextView btn_confirm;

  /**
   * Created by showLoading and dismissed and nulled by hideLoading.
   */
  private ProgressDialog mDialog;

  private String phone;
  /**
   * Read in initView and checked again on every confirm press, so labels and the presenter call
   * always match the same mode.
   */
  private String mType;

  @OnClick(R.id.btn_confirm)  //确定
  void onConfirmClick(View view) {
    // The keyboard is hidden before the request starts, so the progress dialog is not covered by
    // it.
    closeKeybord();
    String password = et_password.getText().toString();
    // The two entries are not compared here; both go to the presenter as they are.
    String passwordConfirm = et_password_conf.getText().toString();
    // With the constant first, a null mType falls through to the reset branch.
    if ("register".equals(mType)) {
      presenter.register(phone, password, passwordConfirm);
    } else {
      presenter.resetPassword(phone, password, passwordConfirm);
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.act_password;
  }

  @Override
  public PasswordPresenter setPresenter() {
    return new PasswordPresenter();
  }

  @Override
  protected void initView() {
    // If the extra is absent, phone stays null and is passed to the presenter that way.
    phone = getIntent().getStringExtra("telephone");
    mType = getIntent().getStringExtra("type");

    iv_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    if ("register".equals(mType)) {
      tv_title.setText(R.string.title_password);
      btn_confirm.setText(R.string.register);
      tv_password.setText(R.string.password);
    } else {
      tv_title.setText(R.string.title_password_reset);
      btn_confirm.setText(R.string.confirm);
      tv_password.setText(R.string.password_new);
    }

    // Each field's watcher re-checks both fields, so editing either one can enable or disable the
    // button.
    et_password.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        checkConfirmBtnEnable();
      }
    });
    et_password_conf.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        checkConfirmBtnEnable();
      }
    });
  }

  @Override
  protected void initData() {

  }

  @SuppressWarnings("all")
  private void checkConfirmBtnEnable() {
    // Text is not trimmed, so a single space counts as non-empty. For example, "abc" with ""
    // leaves the button disabled, and "abc" with " " enables it.
    boolean isPasswordNotEmpay = !TextUtils.isEmpty(et_password.getText().toString()) ? true : false; //密码非空判断
    boolean isPasswordConfNotEmpty = !TextUtils.isEmpty(et_password_conf.getText().toString()) ? true : false;  //密码确认框非空判断
    if (isPasswordNotEmpay && isPasswordConfNotEmpty) {
      btn_confirm.setEnabled(true);
    } else {
      btn_confirm.setEnabled(false);
    }
  }

  @Override
  protected void closeKeybord() {
    // Both fields are handled because focus may be in either one.
    SystemUtils.closeKeybord(mContext, et_password);
    SystemUtils.closeKeybord(mContext, et_password_conf);
  }

  @Override
  public void showLoading() {
    String message = getString(R.string.dlg_submiting);
    mDialog = ProgressDialog.show(mContext, "", message);
  }

  @Override
  public void hideLoading() {
    // The null and isShowing checks let hideLoading run when no dialog is open.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    mDialog = null;
  }

  @Override
  public void showMessage(int i, Object resId) {
    // The int argument is ignored; only the message object reaches the toast.
    ToastUtils.showToast(resId);
  }

  /*重置密码成功*/
  @Override
  public void resetPasswordSuccess() {
    finishDelayed();
  }

    /*注册成功*/

  @Override
  public void registerSuccess() {
    // Other screens are notified before this one navigates away; FINISH_LOGIN_VIEW closes the
    // login screen.
    AppBus.getInstance().post(new EventBusData(MsgConstant.FINISH_LOGIN_VIEW));
    // Stored function and industry choices are cleared before the profile screen opens.
    PreferenceUtils.cleanFuncAndIndustry();

    // The account role picks the profile screen: personal users go to UserRegistActivity and
    // everyone else goes to CompanyRegistActivity.
    if (App.isRolePersonal()) {
      startActivity(new Intent(mContext, UserRegistActivity.class));  //完善资料
    } else {
      startActivity(new Intent(mContext, CompanyRegistActivity.class));  //完善资料
    }
    // Finishing this screen keeps it out of the back stack once the profile screen is showing.
    finish();
  }
}
