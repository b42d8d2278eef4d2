/*
 * Shows a paged list of the accounts the user follows, with an edit mode for unfollowing.
 * onRefresh and onLoadMore set requestType before asking the presenter for a page, and
 * getDatasSuccess then replaces or extends mDatas. The title bar's right button switches the
 * adapter's edit mode. In edit mode a remove tap asks for confirmation and sends cancelConcern.
 * removeDataSuccess then drops the remembered row and posts an UPDATE_FOLLOW event on AppBus.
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
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.constant.MsgConstant;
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
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the adapter's listener itself (setListener(this) in initData), so row taps, long
 * taps and remove taps land in the methods below.
 */
public class FollowActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener, CommonListListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private CommonAdapter mAdapter;
    /**
     * Starts false, so the first right-button tap enters edit mode.
     */
    private boolean isEditState;
    private List<CommonBean> mDatas;

    private LoadingDialog mLoadingDialog;
    /**
     * Position of the row waiting to be removed. onRemoveItemClick sets it, and both the dialog's
     * confirm button and removeDataSuccess read it.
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
                .setTitle(R.string.title_follow)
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
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new CommonAdapter(mContext, mDatas);
        mAdapter.setListener(this);
        mRefreshLayout.setAdapter(mAdapter);

        // requestType: 0 = refresh, 1 = load more
        requestType = 0;
        presenter.getConcern(mRefreshLayout.getCurrentPage());
    }

    /**
     * Example: from the start state one tap sets isEditState to true and the right text to finish;
     * a second tap sets it back to false and edit. notifyDataSetChanged redraws every row for the
     * new mode.
     */
    private void changeEditState() {
        isEditState = !isEditState;
        if(isEditState) titlebar.setRightText(R.string.finish);
        else titlebar.setRightText(R.string.edit);
        mAdapter.setEditState(isEditState);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getConcern(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        requestType = 1;
        presenter.getConcern(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onRemoveItemClick(int pos) {
        // Stored in the field because removeDataSuccess, which gets no position argument, later
        // removes the row at this same index.
        mIndex = pos;
        new AlertDialog.Builder(mContext).setMessage("确定移除该关注?").setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cancelConcern receives the user_id of the chosen row, not its position.
                        presenter.cancelConcern(mDatas.get(mIndex).getUser_id());
                    }
                }).show();
    }

    @Override
    public void onItemClick(int pos) {
        // With the personal role a tap opens the company detail for company_id. Otherwise it opens
        // the resume detail for user_id, with is_uid set to true.
        if(App.isRolePersonal()) {
            Intent intent = new Intent(mContext, CompanyDetailActivity.class);
            intent.putExtra("id", mDatas.get(pos).getCompany_id());
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(mContext, ResumeDetailActivity.class);
            intent.putExtra("is_uid", true);
            intent.putExtra("id", mDatas.get(pos).getUser_id());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int pos) {

    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Ends the refresh layout's loading state with false and also closes any dialog opened by
        // showLoading. The null check lets this run when no dialog exists.
        mRefreshLayout.loadingCompleted(false);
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
    public void getDatasSuccess(String dataStr) {
        List<CommonBean> list = GsonUtils.jsonToList(dataStr, CommonBean.class);

        // An empty page on a refresh empties the list and shows msg_data_none. On load more the
        // list stays as it was and msg_data_nomore is shown.
        if(list.isEmpty()) ToastUtils.showToast(requestType == 0 ?
                R.string.msg_data_none : R.string.msg_data_nomore);
        if(requestType == 0) mDatas.clear();
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void removeDataSuccess() {
        // Removes the row at mIndex and redraws the list. The UPDATE_FOLLOW event, carrying -1, is
        // posted on AppBus for subscribers outside this screen.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FOLLOW, -1));
    }
}
