/*
 * Job intention screen. Personal-role users see their stored minimum salary and can change it with
 * a wheel picker; other users get a different title and the salary row is hidden. A picked value
 * goes to CommonPresenter.updateSalary. Only the onSuccess callback copies it into the screen and
 * App.uManager.salary and posts UPDATE_SALARY on AppBus. The function and industry rows open their
 * own screens.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位：意向
 */

public class JobIntentionActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.item_payment)
    View item_payment;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    private LoadingDialog mLoadingDialog;
    /**
     * Last salary picked or loaded. After a pick it can differ from App.uManager.salary until
     * onSuccess runs.
     */
    private String mSalary;

    @Override
    protected int setLayout() {
        return R.layout.act_job_intention;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        // 设置标题
        titlebar.init()
                .setTitle(R.string.title_job_intention)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        // Only personal-role users get the salary row. Everyone else skips loading the salary and
        // has the row removed from the layout.
        if (App.isRolePersonal()) {
            mSalary = App.uManager.salary;
            tv_salary.setText(mSalary);
        } else {
            titlebar.setTitle("职位意向");
            item_payment.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.item_payment)
    void onPaymentClick(View view) {
        List<String> list = new ArrayList<String>();
        // Builds the choices 2000, 2500, … 20000, which gives (20000 − 2000) / 500 + 1 = 37
        // entries, both ends included.
        for (int i = 2000; i <= 20000; i += 500) {
            // The values become strings so they can be matched against mSalary when the wheel is
            // centred.
            list.add("" + i);
        }

        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("最低薪酬")
                .addDatas(list)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        // Stored before the request finishes, so onSuccess can show and save this
                        // value. Reopening the picker also centres on it even if the update has
                        // not succeeded.
                        mSalary = str;
                        presenter.updateSalary(str);
                    }
                });
        // TextUtils.isEmpty is true for both null and "", so the wheel is centred only when a
        // salary is known.
        if (!TextUtils.isEmpty(mSalary)) {
            dialog.setCenterItem(mSalary);
        }
        dialog.show();
    }

    @OnClick(R.id.item_function)
    void onFunctionClick(View view) {
        startActivity(new Intent(mContext, FunctionActivity.class));
    }

    @OnClick(R.id.item_industry)
    void onIndustryClick(View view) {
        startActivity(new Intent(mContext, IndustryActivity.class));
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void hideLoading() {
        // Works when no dialog is showing or showLoading was never called; the reference is
        // cleared in every case.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the reference, and hideLoading dismisses
        // only the latest one.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess() {
        // Runs after the salary update succeeds. The shared user state is changed only here, then
        // other screens are told through UPDATE_SALARY.
        tv_salary.setText(mSalary);
        App.uManager.salary = mSalary;
        // 薪酬修改成功，发出通知
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_SALARY));
    }
}
