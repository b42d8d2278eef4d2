/*
 * Login screen: the confirm button is enabled only while the account passes
 * ValidatorUtils.isMobile and the password is non-empty, and a click hands both strings to the
 * presenter. The presenter reports back through the ILoginView callbacks: showLoading and
 * hideLoading manage a progress dialog, showMessage shows a toast, and loginSuccess opens the next
 * screen and finishes this one. The activity registers on AppBus in initData and unregisters in
 * onDestroy, so while it exists another screen can close it with an event. The back key exits the
 * whole client instead of closing only this screen.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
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
import com.bravero.ricebowl.mvp.presenter.LoginPresenter;
import com.bravero.ricebowl.mvp.view.ILoginView;
import com.bravero.ricebowl.ui.dialog.RegisterDialog;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.data.ValidatorUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Set by showLoading and cleared to null by hideLoading, so it is null whenever no loading
     * dialog is held.
     */
    private ProgressDialog mProgressDialog;

    @OnClick(R.id.btn_confirm)
    void onLoginClick(View v){
        // Hides the soft keyboard for both fields before the request starts.
        closeKeybord();
        String account = et_account.getText().toString();
        String password = et_password.getText().toString();
        // Strings go to the presenter exactly as typed, with no trimming.
        presenter.login(account,password);

    }

    /****为分享做回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the share SDK gets it so its flows started
        // from this screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_login_register)
    void onRegister(View v) {
        RegisterDialog dialog = new RegisterDialog(mContext);
        // PhoneVerifyActivity opens only if the user picks the dialog's item; closing the dialog
        // any other way opens nothing.
        dialog.setListener(new RegisterDialog.IRegisterDialogListener() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(mContext, PhoneVerifyActivity.class);
                // The "type" extra selects the verify flow: "register" here, "reset" in
                // onForgetPassword.
                intent.putExtra("type", "register");
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_login_forget)
    void onForgetPassword(View v) {
        Intent intent = new Intent(mContext, PhoneVerifyActivity.class);
        intent.putExtra("type", "reset");
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_login;
    }

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // The back arrow is hidden because back on this screen exits the app (see onKeyDown).
        iv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.login);
        // Both watchers re-run the check after every edit, so the button state always reflects
        // both fields; before the first edit it keeps whatever the layout sets.
        et_account.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmBtnEnable();
            }
        });
        et_password.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmBtnEnable();
            }
        });
    }

    @Override
    protected void initData() {
        AppBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    private void checkConfirmBtnEnable(){
        boolean isAccountValid = ValidatorUtils.isMobile(et_account.getText().toString());
        // Any non-empty text counts, even a single space; e.g. a valid mobile number plus " "
        // enables the button.
        boolean isPasswordValid = et_password.getText().toString().isEmpty()?false:true;
        if (isAccountValid && isPasswordValid){
            btn_confirm.setEnabled(true);
        }else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the client; every key returns false without calling super.onKeyDown, so the
        // activity's own key handling does not run here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            App.exitClient();
        }
        return false;
    }

    @Override
    public void showLoading() {
        // ProgressDialog.show creates and displays a dialog with an empty title and the dlg_loging
        // text, kept so hideLoading can dismiss it.
        mProgressDialog = ProgressDialog.show(mContext,"",getString(R.string.dlg_loging));
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // With no dialog, or one already gone, this only clears the field.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        // errno is not used; only msg reaches the toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void loginSuccess() {
        // Routing example: a personal role with empty expectations goes to UserRegistActivity; a
        // non-personal role whose companyId is "-1" goes to CompanyRegistActivity; anyone else
        // goes to MainActivity.
        if (App.isRolePersonal() && PreferenceUtils.isMyExpectationsEmpty()) {
            showFuncIndustryView();
        }else if(!App.isRolePersonal() && App.uManager.companyId.equals("-1")){
            showCompyInfoView();
        }else{
            showMainView();
        }
    }

    public void showMainView(){
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing keeps the login screen out of the back stack; the other two show methods do
        // the same.
        finish();
    }

    public void showFuncIndustryView(){
        startActivity(new Intent(mContext, UserRegistActivity.class));
        finish();
    }

    public void showCompyInfoView(){
        startActivity(new Intent(mContext, CompanyRegistActivity.class));
        finish();
    }

    @Override
    protected void closeKeybord() {
        // Both fields are passed because either one may hold focus.
        SystemUtils.closeKeybord(mContext,et_account);
        SystemUtils.closeKeybord(mContext,et_password);
    }

    @Subscribe
    public void onSubscribeEvent(EventBusData data){
        // FINISH_LOGIN_VIEW closes this screen when another screen posts it on the bus.
        if (data.getMsgType() == MsgConstant.FINISH_LOGIN_VIEW){
            finish();
        }
    }
}
