/*
 * Shows a paged list of visit records, picking the row adapter by the user's role: job records for
 * a personal role, resume records otherwise. The presenter fetches pages and calls back
 * getDatasSuccess, where requestType decides whether a page replaces the list (0, first load or
 * refresh) or extends it (1, load more). Deleting one record or clearing all goes through a
 * confirm dialog. mIndex remembers which of the two was asked for, and removeDataSuccess reads it
 * to update the list after the presenter reports success.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.CommonBean;
import com.bravero.ricebowl.listener.CommonListListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ListPresenter;
import com.bravero.ricebowl.mvp.view.IListView;
import com.bravero.ricebowl.ui.adapter.JobRecordAdapter;
import com.bravero.ricebowl.ui.adapter.RecyclerViewAdapter;
import com.bravero.ricebowl.ui.adapter.ResumeRecordAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹
 */
public class FootPrintActivity extends BaseActivity<IListView, ListPresenter> implements
        IListView, MyRefreshLayout.OnRefreshLayoutListener, CommonListListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private LoadingDialog mLoadingDialog;

    private RecyclerViewAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initData. It is only ever changed in place with clear,
     * addAll and remove, so the adapter keeps working on the same instance.
     */
    private List<CommonBean> mDatas;

    /**
     * Position of the record picked for deletion, or -1 when the whole list is to be cleared. It
     * is set before each confirm dialog and read later in removeDataSuccess.
     */
    private int mIndex;


    @Override
    protected int setLayout() {
        return R.layout.act_list;
    }

    @Override
    public ListPresenter setPresenter() {
        return new ListPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_footprint).showBackIcon()
                .showRightText(R.string.clean)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // 清空
                        mIndex = -1;
                        // mIndex is set to -1 before the dialog so that removeDataSuccess clears
                        // every row. The presenter receives "all" in place of a record id.
                        new AlertDialog.Builder(mContext)
                                .setMessage("确定清空记录?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        presenter.removeVisit("all");
                                        dialogInterface.dismiss();
                                    }
                                })
                                .show();
                    }
                });

        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setListener(this);
        // Paging starts at page 1, and getCurrentPage supplies the page number for each request
        // below.
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {

        mDatas = new ArrayList<>();
        if (App.isRolePersonal()) {
            // 我的足迹
            mAdapter = new JobRecordAdapter(mContext, mDatas);
            ((JobRecordAdapter) mAdapter).setListener(this);
        } else {
            mAdapter = new ResumeRecordAdapter(mContext, mDatas);
            ((ResumeRecordAdapter) mAdapter).setListener(this);
        }

        mRefreshLayout.setAdapter(mAdapter);

        // requestType 0 marks a first load, so getDatasSuccess clears the list before adding the
        // page.
        requestType = 0;
        presenter.getVisitRecord(mRefreshLayout.getCurrentPage());
    }


    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getVisitRecord(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        // requestType 1 makes getDatasSuccess append the page, and show the no-more message when
        // the page is empty.
        requestType = 1;
        presenter.getVisitRecord(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onRemoveItemClick(int pos) {

    }

    @Override
    public void onItemClick(int pos) {
        if (App.isRolePersonal()) {
            Intent intent = new Intent(mContext, JobDetailActivity.class);
            // Both branches pass the record's id under the "id" extra. Only the detail screen
            // differs, matching the adapter chosen in initData by the same role check.
            intent.putExtra("id", mDatas.get(pos).getId());
            startActivity(intent);

        } else {
            Intent intent = new Intent(mContext, ResumeDetailActivity.class);
            intent.putExtra("id", mDatas.get(pos).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int pos) {
        // The position is saved here because the confirm handler runs later. The record id is
        // looked up only when the user confirms.
        mIndex = pos;
        new AlertDialog.Builder(mContext)
                .setMessage("确定删除该记录?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.removeVisit(mDatas.get(mIndex).getId());
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Ends the layout's loading state on every hide. getDatasSuccess calls it again with true
        // once a page has arrived.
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
    public void getDatasSuccess(String dataStr) {
        // Example: a refresh returning an empty array shows msg_data_none and leaves the list
        // empty. The same reply on load more shows msg_data_nomore and keeps the existing rows.
        List<CommonBean> list = GsonUtils.jsonToList(dataStr, CommonBean.class);

        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
        }

        if (requestType == 0) mDatas.clear();
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void removeDataSuccess() {
        if (mIndex == -1) {
            // 全部清空
            mDatas.clear();
        } else {
            // Removes by position, so mIndex must still point at the row that was long-pressed. A
            // reload of the list between confirm and success would shift the positions.
            mDatas.remove(mIndex);
        }
        // One full notify covers both the cleared case and the single-removal case.
        mAdapter.notifyDataSetChanged();
    }
}
