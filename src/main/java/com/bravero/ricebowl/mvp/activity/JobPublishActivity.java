/*
 * Hub screen for publishing a job. The JobDetail being edited lives in the static mBean, which
 * initData either sets to an empty JobDetail or fills from the server when the intent carries an
 * "id". Each item row opens a separate editing screen. The confirm button sends mBean to
 * JobPublishPresenter.addJob, and its success closes this screen after a delay. The loading
 * callbacks show and dismiss one LoadingDialog, and onDestroy resets mBean to null.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.JobPublishPresenter;
import com.bravero.ricebowl.mvp.view.IJobPublishView;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class JobPublishActivity extends BaseActivity<IJobPublishView, JobPublishPresenter> implements IJobPublishView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    private LoadingDialog mLoadingDialog;
    /**
     * Static, so it outlives this instance until onDestroy clears it; in edit mode it is assigned
     * only when showViewInfo delivers the fetched detail.
     */
    public static JobDetail mBean;

    @Override
    protected int setLayout() {
        return R.layout.act_job_publish;
    }

    @Override
    public JobPublishPresenter setPresenter() {
        return new JobPublishPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_post_publish)
                .showRightText(R.string.preview).showBackIcon()
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // The preview action only shows a fixed toast.
                        ToastUtils.showToast("暂未完成");
                    }
                });
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");

        // With no id, or an empty one, the screen starts a new job; otherwise it loads the
        // existing one and waits for showViewInfo.
        if (!TextUtils.isEmpty(id)) {
            presenter.getJobDetail(id);
        } else {
            mBean = new JobDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the next screen does not start with this one's detail.
        mBean = null;
    }

    @OnClick(R.id.item_base)
    void onBaseClick(View view){
        startActivity(new Intent(mContext, JobBaseActivity.class));
    }

    @OnClick(R.id.item_work_time)
    void onWorkTimeClick(View view){
        startActivity(new Intent(mContext, JobTimeActivity.class));
    }

    @OnClick(R.id.item_require)
    void onRequireClick(View view){
        startActivity(new Intent(mContext, JobRequireActivity.class));
    }

    @OnClick(R.id.item_function)
    void onFunctionClick(View view){
        startActivity(new Intent(mContext, JobFunctionActivity.class));
    }

    @OnClick(R.id.item_describe)
    void onDescribeClick(View view){
        startActivity(new Intent(mContext, JobDescribeActivity.class));
    }

    @OnClick(R.id.item_video)
    void onVideoClick(View view){
        startActivity(new Intent(mContext, JobVideoActivity.class));
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View view){
        // Sends whatever mBean holds at click time, including null if an edit-mode fetch has not
        // yet delivered.
        presenter.addJob(mBean);
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog; hideLoading dismisses it only if it is still showing, then
        // drops the reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void addJobSuccess() {
        // finishDelayed comes from BaseActivity; the screen closes only after a successful add.
        finishDelayed();
    }

    @Override
    public void showViewInfo(JobDetail bean) {
        // Replaces mBean with the fetched detail; a null result is only logged and is not replaced
        // by an empty JobDetail.
        mBean = bean;

        if (mBean == null) {
            LogUtils.showLogE("AAA", "2222");
        } else {
            LogUtils.showLogE("AAA", "3333");
        }
    }
}
