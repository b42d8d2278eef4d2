/*
 * Lists blacklisted entries in pages from the presenter, and lets the user open one's details or
 * remove it in an edit mode. Each request first sets requestType, 0 for a fresh first load or
 * pull-down and 1 for load-more, and getDatasSuccess reads it to replace or append rows in mDatas,
 * the list the adapter shows. Removal takes two steps: onRemoveItemClick keeps the row index in
 * mIndex and asks the presenter after a confirm dialog, and removeDataSuccess drops that same
 * index once the server agrees. The presenter drives showLoading and hideLoading around its calls.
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
import com.bravero.ricebowl.ui.adapter.CommonAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表
 * **/
public class BlacklistActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener, CommonListListener {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private LoadingDialog mLoadingDialog;
    private CommonAdapter mAdapter;
    private List<CommonBean> mDatas;
    /**
     * Toggled by the title bar's right text and passed to the adapter, which decides how rows look
     * in edit mode.
     */
    private boolean isEditState;
    private int mIndex; // 当前移除的索引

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
                .setTitle(R.string.title_blacklist)
                .showBackIcon()
                .showRightText(R.string.edit)
                .setListener(new TitlebarListenerAdapter(){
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
        // Pages start at 1; every request passes the layout's current page.
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new CommonAdapter(mContext, mDatas);
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setListener(this);

        requestType = 0;
        presenter.getBlacklist(mRefreshLayout.getCurrentPage());
    }

    /**
     * 切换编辑状态
     * **/
    private void changeEditState() {
        // Each tap flips the state and swaps the right text between edit and finish.
        isEditState = !isEditState;
        if(isEditState) {
            titlebar.setRightText(R.string.finish);
        } else {
            titlebar.setRightText(R.string.edit);
        }
        mAdapter.setEditState(isEditState);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     * **/
    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getBlacklist(mRefreshLayout.getCurrentPage());
    }

    /**
     * 上拉刷新
     * **/
    @Override
    public void onLoadMore() {
        requestType = 1;
        presenter.getBlacklist(mRefreshLayout.getCurrentPage());
    }

    /**
     * 移除item
     * **/
    @Override
    public void onRemoveItemClick(int pos) {
        mIndex = pos;

        new AlertDialog.Builder(mContext)
                .setMessage("确定移除该黑名单?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the server call happens here; the row stays in the list until
                        // removeDataSuccess runs.
                        presenter.removeBlacklist(mDatas.get(mIndex).getId());
                    }
                }).show();
    }

    /**
     * item点击
     * **/
    @Override
    public void onItemClick(int pos) {
        // 用户查看企业->企业详情
        // 企业查看用户->简历详情
        if(App.isRolePersonal()) {
            Intent intent = new Intent(mContext, CompanyDetailActivity.class);
            intent.putExtra("is_cid", true);
            // Both branches pass the row's id; the boolean extra tells the detail screen whether
            // it is a company id or a user id.
            intent.putExtra("id", mDatas.get(pos).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ResumeDetailActivity.class);
            intent.putExtra("is_uid", true);
            intent.putExtra("id", mDatas.get(pos).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int pos) {}

    /**
     * 显示加载对话框
     * **/
    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     * **/
    @Override
    public void hideLoading() {
        // Also ends the refresh layout's loading state, passing false; getDatasSuccess passes true
        // for the same call once rows arrive.
        mRefreshLayout.loadingCompleted(false);
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    /**
     * 显示提示信息
     * **/
    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * data为list
     * **/
    @Override
    public void getDatasSuccess(String dataStr) {
        List<CommonBean> list = GsonUtils.jsonToList(dataStr, CommonBean.class);

        // An empty page toasts "no data" on a fresh load or "no more" on load-more; on a fresh
        // load the list below is still cleared, so the screen empties.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
        }

        if (requestType == 0) mDatas.clear();
        mDatas.addAll(list); // 添加数据
        mRefreshLayout.loadingCompleted(true);
    }

    /**
     * 删除黑名单成功
     * **/
    @Override
    public void removeDataSuccess() {
        mDatas.remove(mIndex); // 移除数据
        // Redraws the whole list, since removing the index shifts every later row up by one.
        mAdapter.notifyDataSetChanged();
    }
}
