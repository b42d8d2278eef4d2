/*
 * Lists the current user's posted jobs and lets them delete, activate, deactivate or open each
 * one. initData builds the list and adapter and calls JobPresenter.getMyJobs. Results come back
 * through the IJobView callbacks, and these change mDatas only after the presenter reports
 * success. Per-item actions arrive through JobItemListener with a position, which is saved in
 * mIndex so the later success callback knows which entry to change. The title bar's right text
 * toggles the adapter's edit mode.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.JobItemListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.JobPresenter;
import com.bravero.ricebowl.mvp.view.IJobView;
import com.bravero.ricebowl.ui.adapter.JobManagerAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位管理
 */

public class JobManagerActivity extends BaseActivity<IJobView, JobPresenter> implements IJobView, JobItemListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private List<JobItem> mDatas;
    private JobManagerAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Only one pending item is tracked. If a second action starts before the first one's callback,
     * that callback applies to the newer position.
     */
    private int mIndex;  // 删除或操作item下标
    /**
     * Starts false, matching the initial edit text set in initView.
     */
    private boolean isEditState;  // 编辑状态

    @Override
    protected int setLayout() {
        return R.layout.act_list;
    }

    @Override
    public JobPresenter setPresenter() {
        return new JobPresenter();
    }

    @Override
    protected void initView() {
        // 设置标题
        titlebar.init()
                .setTitle(R.string.title_post_manager)
                .showRightText(R.string.edit)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View view) {
                        // The label shows what the next tap will do. While editing it reads edit,
                        // which turns editing off; otherwise it reads cancel once editing is on.
                        if (isEditState) {
                            titlebar.setRightText(R.string.edit);
                        } else {
                            titlebar.setRightText(R.string.cancel);
                        }

                        isEditState = !isEditState;
                        mAdapter.setEditState(isEditState);
                        mAdapter.notifyDataSetChanged();
                    }
                });

        // 设置刷新布局
        mRefreshLayout.setPageSize(BaseConstant.PAGE_SIZE);
        // Pull-to-refresh and load-more are both turned off below, so the list is filled only by
        // the getMyJobs call in initData.
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setPullRefreshEnable(false);
        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {
        // Created here and handed to the adapter. Every callback below reads or changes mDatas, so
        // it must exist before the presenter replies.
        mDatas = new ArrayList<>();
        mAdapter = new JobManagerAdapter(mContext, mDatas);
        mAdapter.setListener(this);
        mRefreshLayout.setAdapter(mAdapter);

        // 获取数据
        presenter.getMyJobs();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Runs on every hideLoading, including after failed requests, so the refresh layout always
        // leaves its loading state.
        mRefreshLayout.loadingCompleted(false);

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
    public void deleteJobSuccess() {
        // mIndex is an int, so this removes by position: the entry chosen in onDeleteIconClick.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListDatas(List<JobItem> list) {
        // Appends without clearing, so each call adds its list after the existing entries.
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void activeOrInActiveSuccess(boolean isActive) {
        // The success flag chooses the new state: true stores ACTIVE, false stores IN_ACTIVE on
        // the item at mIndex.
        if (isActive) {
            // is_active uses ACTIVE and IN_ACTIVE, and the local item is updated only after the
            // server confirms.
            mDatas.get(mIndex).setIs_active(BaseConstant.ACTIVE);
        } else {
            mDatas.get(mIndex).setIs_active(BaseConstant.IN_ACTIVE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void restoreJobSuccess() {
    }

    @Override
    public void onDeleteIconClick(int pos) {
        mIndex = pos;
        // mIndex is set before the dialog opens. The confirm button reads it when clicked, and
        // cancel sends nothing.
        new AlertDialog.Builder(this)
                .setMessage("确定删除该职位?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.deleteJobs(mDatas.get(mIndex).getId());
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onActiveOrInActiveClick(int pos) {
        // Saved so that activeOrInActiveSuccess updates the same entry once the server replies.
        mIndex = pos;
        String id = mDatas.get(mIndex).getId();
        // Any value other than ACTIVE counts as inactive and results in an activate request.
        if (mDatas.get(mIndex).getIs_active() == BaseConstant.ACTIVE) {
            presenter.jobsInactivating(id);
        } else {
            presenter.jobsActivating(id);
        }
    }

    @Override
    public void onRepublishClick(int pos) {

    }

    @Override
    public void onItemClick(int pos) {
        // Opens the publish screen for an existing job by passing its id under the "id" extra.
        // This uses pos directly and leaves mIndex untouched.
        Intent intent = new Intent(mContext, JobPublishActivity.class);
        intent.putExtra("id", mDatas.get(pos).getId());
        startActivity(intent);
    }
}
