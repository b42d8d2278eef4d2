/*
 * Shows the user's collected jobs as a paged, pull-to-refresh list and lets them open or remove
 * entries. ListPresenter fetches pages and reports back through the IListView callbacks, and
 * getDatasSuccess parses each JSON reply into mDatas, which JobRecordAdapter renders. requestType
 * is set before each fetch so the reply handler knows whether to replace the list (0, refresh) or
 * append to it (1, load more). Removal takes two steps: onRemoveItemClick stores the position in
 * mIndex, and removeDataSuccess drops that position once the presenter reports success.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.CommonBean;
import com.bravero.ricebowl.listener.CommonListListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ListPresenter;
import com.bravero.ricebowl.mvp.view.IListView;
import com.bravero.ricebowl.ui.adapter.JobRecordAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<IListView, ListPresenter> implements
        IListView, MyRefreshLayout.OnRefreshLayoutListener, CommonListListener {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;
    /**
     * Toggled by the titlebar's right button. It starts false, so the list opens in normal mode
     * with the button reading edit.
     */
    private boolean isEditState;
    private List<CommonBean> mDatas;
    private JobRecordAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Position picked for removal, kept from the confirm dialog until the presenter's success
     * callback removes by this index.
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
        titlebar.init()
                .setTitle(R.string.title_collect)
                .showBackIcon()
                .showRightText(R.string.edit)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        changeEditState();
                    }
                });
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setListener(this);
        // Pages are numbered from 1, and getCurrentPage supplies the page number sent with every
        // fetch in this class.
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new JobRecordAdapter(mContext, mDatas);
        mAdapter.setListener(this);
        mRefreshLayout.setAdapter(mAdapter);
        // The first load counts as a refresh, so its reply replaces the empty list instead of
        // appending to it.
        requestType = 0;
        presenter.getCollection(mRefreshLayout.getCurrentPage());
    }

    private void changeEditState() {
        isEditState = !isEditState;
        if (isEditState) {
            titlebar.setRightText(R.string.finish);
        } else {
            titlebar.setRightText(R.string.edit);
        }
        // The adapter gets the new flag and is fully rebound so every visible row redraws in the
        // new mode.
        mAdapter.setEditState(isEditState);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getCollection(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        // Marks the reply as a continuation, so getDatasSuccess appends to the list instead of
        // clearing it.
        requestType = 1;
        presenter.getCollection(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onRemoveItemClick(int pos) {
        mIndex = pos;

        new AlertDialog.Builder(mContext)
                .setMessage("确定移除该职位?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads mIndex, not pos, when the dialog is confirmed. Only the id goes to
                        // the presenter, and mDatas is left unchanged until removeDataSuccess.
                        presenter.removeCollectJob(mDatas.get(mIndex).getId());
                    }
                })
                .show();
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mContext, JobDetailActivity.class);
        intent.putExtra("id", mDatas.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int pos) {

    }

    @Override
    public void showLoading() {
        // Creates a new dialog on each call; hideLoading dismisses it and drops the reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Reports completion to the refresh layout with false here; getDatasSuccess makes the same
        // call with true after adding data.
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
        List<CommonBean> list = GsonUtils.jsonToList(dataStr, CommonBean.class);
        // An empty page only shows a hint, no data on a refresh or no more data on a load-more.
        // The list is still cleared or appended to below.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0
                    ? R.string.msg_data_none : R.string.msg_data_nomore);
        }

        // A refresh replaces the list and a load-more extends it. For example, a 5-item reply
        // after 20 shown items leaves 5 rows on refresh and 25 on load-more.
        if (requestType == 0) {
            mDatas.clear();
        }

        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void removeDataSuccess() {
        // Uses the position stored by onRemoveItemClick, then rebinds the whole adapter because
        // the list changed underneath it.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
    }
}
