/*
 * Shows a paged, pull-to-refresh list of the user's fans and opens a detail page for a tapped row.
 * initView sets up the title bar and the refresh layout. initData builds the backing list and
 * adapter and requests the first page. onRefresh and onLoadMore request further pages. Each
 * request first sets requestType, which getDatasSuccess reads to decide whether the returned page
 * replaces mDatas or is appended to it.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.CommonBean;
import com.bravero.ricebowl.listener.CommonListAdapter;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ListPresenter;
import com.bravero.ricebowl.mvp.view.IListView;
import com.bravero.ricebowl.ui.adapter.CommonAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private CommonAdapter mAdapter;
    /**
     * Backing list handed to mAdapter: getDatasSuccess fills it, and item clicks index into it by
     * position.
     */
    private List<CommonBean> mDatas;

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
                .setTitle(R.string.title_fans)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setListener(this);
        // Paging starts at 1; getCurrentPage supplies the page number for every getFans call
        // below.
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new CommonAdapter(mContext, mDatas);
        mAdapter.setListener(new CommonListAdapter(){
            @Override
            public void onItemClick(int pos) {
                // Users with the personal role get the company detail for the row's company_id.
                // Other roles get the resume detail for the row's user_id, with is_uid set to
                // true.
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
        });
        mRefreshLayout.setAdapter(mAdapter);

        // requestType: 0 = refresh, 1 = load more
        requestType = 0;
        presenter.getFans(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onRefresh() {
        // Setting requestType before the call makes the reply replace the list rather than extend
        // it.
        requestType = 0;
        presenter.getFans(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        requestType = 1;
        presenter.getFans(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Passes false here, while getDatasSuccess passes true once the list has been updated.
        mRefreshLayout.loadingCompleted(false);
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void getDatasSuccess(String dataStr) {
        List<CommonBean> list = GsonUtils.jsonToList(dataStr, CommonBean.class);

        // An empty page still runs the steps below. On a refresh (requestType 0) the list is
        // cleared and msg_data_none is shown. On load more (1) the list stays as it was and
        // msg_data_nomore is shown.
        if(list.isEmpty()) ToastUtils.showToast(requestType == 0 ?
                        R.string.msg_data_none : R.string.msg_data_nomore);
        if(requestType == 0) mDatas.clear();
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void removeDataSuccess() {

    }
}
