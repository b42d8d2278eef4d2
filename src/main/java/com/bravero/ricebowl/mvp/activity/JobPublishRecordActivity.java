/*
 * Lists the job records fetched by getMyJobsRecord in a single, non-paged list, and lets each one
 * be deleted or restored. initData attaches the adapter, registers this activity as its
 * JobItemListener and requests the records once; showListDatas appends them. The title bar's right
 * button toggles an edit state that is pushed into the adapter. Delete and restore both remember
 * the tapped row in mIndex and ask for confirmation. They then call the presenter with that row's
 * id and, on the matching success callback, remove the row at mIndex.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.bravero.ricebowl.ui.adapter.JobPulishRecordAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobPublishRecordActivity extends BaseActivity<IJobView, JobPresenter>
        implements IJobView, JobItemListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private LoadingDialog mLoadingDialog;
    /**
     * True while the list is in edit mode; the title bar's right button toggles it and it is
     * mirrored into the adapter.
     */
    private boolean isEditState;
    /**
     * Row position for the pending delete or restore. The success callbacks remove mDatas at this
     * index, so the list must not change between confirmation and callback.
     */
    private int mIndex;

    private List<JobItem> mDatas;
    private JobPulishRecordAdapter mAdapter;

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
        titlebar.init().setTitle("回收站").showRightText(R.string.edit).showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // The label shows what the next tap does: cancel while editing, edit
                        // otherwise.
                        if (isEditState) {
                            titlebar.setRightText(R.string.edit);
                        } else {
                            titlebar.setRightText(R.string.cancel);
                        }
                        isEditState = !isEditState;

                        mAdapter.setEditState(isEditState);
                        // Full redraw so every visible row picks up the new edit state.
                        mAdapter.notifyDataSetChanged();
                    }
                });

        mRefreshLayout.setPageSize(BaseConstant.PAGE_SIZE);
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        // Both gestures are off, so the single request in initData is the only load, and
        // showListDatas can append without clearing.
        mRefreshLayout.setPullRefreshEnable(false);
        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<JobItem>();
        mAdapter = new JobPulishRecordAdapter(mContext, mDatas);
        mAdapter.setListener(this);

        mRefreshLayout.setAdapter(mAdapter);

        presenter.getMyJobsRecord();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Ends both the list's loading state and the dialog.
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
    public void showListDatas(List<JobItem> list) {
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void deleteJobSuccess() {
        // Worked case: deleting at pos 2 sets mIndex to 2, so the item at index 2 is removed and
        // the rows after it shift up by one.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void activeOrInActiveSuccess(boolean isActive) {

    }

    @Override
    public void restoreJobSuccess() {
        // Same removal as deleteJobSuccess: a restored job leaves this list.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onDeleteIconClick(final int pos) {
        mIndex = pos;
        new AlertDialog.Builder(this).setMessage("确定彻底删除该职位?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads mIndex, not pos, when the user confirms, and sends the id of
                        // mDatas at that index.
                        presenter.deleteJobsRecord(mDatas.get(mIndex).getId());
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    @Override
    public void onActiveOrInActiveClick(int pos) {

    }

    @Override
    public void onRepublishClick(final int pos) {
        // Set before the dialog so restoreJobSuccess knows which row to drop.
        mIndex = pos;
        new AlertDialog.Builder(this).setMessage("确定恢复该职位?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.jobsRestoring(mDatas.get(mIndex).getId());
                        dialogInterface.dismiss();
                    }
                }).show();
    }
}
