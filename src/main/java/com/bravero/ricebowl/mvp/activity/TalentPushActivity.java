/*
 * Screen listing String items in a refreshable list, with an edit mode toggled from the title
 * bar's right text. Pull-to-refresh and load-more both call presenter.getFans with the layout's
 * current page. Each records in requestType whether the result should replace or extend mDatas,
 * and getDatasSuccess reads that flag to decide. Edit mode shows the bottom button and tells the
 * adapter to redraw in its edit state.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ListPresenter;
import com.bravero.ricebowl.mvp.view.IListView;
import com.bravero.ricebowl.ui.adapter.TalentPuahAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才推介
 */
public class TalentPushActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener {

    @BindView(R.id.titlebar)
    Titlebar                    titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout             mRefreshLayout;
    @BindView(R.id.btn_bottom)
    TextView                    btn_bottom;
    /**
     * The list handed to the adapter in initData; getDatasSuccess clears it on a refresh and
     * appends to it on load-more.
     */
    private List<String>        mDatas;
    private TalentPuahAdapter   mAdapter;
    /**
     * False when the screen opens; only changeEditState flips it.
     */
    private boolean             isEditState;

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

        titlebar.init().setTitle(R.string.fund_talent_push)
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
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new TalentPuahAdapter(mContext, mDatas);
        mAdapter.setListener(new TalentPuahAdapter.ITalentPuahListener() {

            @Override
            public void onItemClick(int pos) {
            }

            @Override
            public void onSelectClick(int pos) {
            }

        });
        mRefreshLayout.setAdapter(mAdapter);
        // A requestType of 0 marks a first-page load and 1 marks load-more; getDatasSuccess
        // branches on this value.
        requestType = 0;
        mRefreshLayout.loadingCompleted(false);
        ToastUtils.showToast("暂未完成");
    }

    @OnClick(R.id.btn_bottom)
    void onDeleteClick(View v) {
       
        List<String> datas = new ArrayList<>();
        for (String c : mDatas) {
           
        }
        if (datas.size() == 0) {
            ToastUtils.showToast("请选择要删除的数据");
        }
 
    }

    /**
     * Keeps the title text, bottom button and adapter in step. In edit state the right text reads
     * cancel and the button is visible; otherwise it reads edit and the button is gone.
     * notifyDataSetChanged then redraws every row for the new state.
     */
    private void changeEditState() {
        isEditState = !isEditState;
        if (isEditState) {
            titlebar.setRightText(R.string.cancel);
            btn_bottom.setVisibility(View.VISIBLE);
        }
        else {
            titlebar.setRightText(R.string.edit);
            btn_bottom.setVisibility(View.GONE);
        }
        mAdapter.setEditState(isEditState);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A refresh must set 0 before the request so the reply replaces the list rather than
        // appending.
        requestType = 0;
        presenter.getFans(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        // Set to 1 so the reply is appended to the rows already shown.
        requestType = 1;
        presenter.getFans(mRefreshLayout.getCurrentPage());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends the layout's loading state with false, whereas getDatasSuccess passes true.
        mRefreshLayout.loadingCompleted(false);
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void getDatasSuccess(String dataStr) {
        List<String> list = new ArrayList<>();
        if (list.isEmpty()) {
            // An empty result shows the "none" message on a refresh and the "no more" message on
            // load-more, chosen by requestType.
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none
                : R.string.msg_data_nomore);
        }
        // A refresh drops the old rows first; load-more keeps them and appends.
        if (requestType == 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void removeDataSuccess() {
    }

}
