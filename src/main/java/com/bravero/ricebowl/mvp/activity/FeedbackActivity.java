/*
 * Lets the user type feedback and send it through CommonPresenter. A confirm tap trims the text
 * and, if anything is left, passes it to presenter.feedback. The view callbacks show a loading
 * dialog and toasts. onSuccess clears the field and closes the screen with finishDelayed.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class FeedbackActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView{

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.et_describe)
    EditText et_describe;

    private LoadingDialog mLoadingDialog;

    @Override
    protected int setLayout() {
        return R.layout.act_feedback;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().showBackIcon().setTitle("用户反馈").setListener(new TitlebarListenerAdapter(){
            @Override
            public void onTitlebarLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showLoading() {
        // A fresh dialog is built for each request and dropped again in hideLoading.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null and isShowing checks let hideLoading run even when no dialog is open; clearing
        // the field afterwards leaves showLoading to build the next one.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess() {
        et_describe.setText("");
        finishDelayed();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View view) {
        // The text is trimmed first, so input of only spaces such as "  " becomes "" and gets the
        // msg_input_none toast instead of being sent.
        String describer = et_describe.getText().toString().trim();
        if(TextUtils.isEmpty(describer)){
            ToastUtils.showToast(R.string.msg_input_none);
        }
        else presenter.feedback(describer);
    }
}
