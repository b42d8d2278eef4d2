/*
 * Sends a report about the item whose id arrives in the "id" extra. The label of the chosen radio
 * button becomes the report type, and confirm is refused with a toast until one is chosen.
 * Otherwise the id, type and free-text description go to CommonPresenter.report. The presenter
 * drives the loading dialog and messages through the ICommonView callbacks, and onSuccess clears
 * the text and calls finishDelayed.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/**
 * 举报
 */

public class ReportActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar) Titlebar titlebar;
    @BindView(R.id.et_describe) EditText et_describe;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    private LoadingDialog mLoadingDialog;
    private String mReportId;
    /**
     * Text of the checked radio button, not its id; it stays null until the user checks one.
     */
    private String mType;

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View view) {
        // TextUtils.isEmpty treats null as empty, so a group that was never touched is caught
        // here.
        if (TextUtils.isEmpty(mType)) ToastUtils.showToast("请选择一项举报内容");
        else {
            String describe = et_describe.getText().toString();
            // The description may be empty; only a type is required.
            presenter.report(mReportId, mType, describe);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.act_report;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .showBackIcon()
                .setTitle("举报")
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Looks the button up by the checked id in the whole activity layout and stores
                // its label.
                RadioButton rb = (RadioButton)findViewById(i);
                mType = rb.getText().toString();
            }
        });
    }

    @Override
    protected void initData() {
        mReportId = getIntent().getStringExtra("id");
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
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
}
