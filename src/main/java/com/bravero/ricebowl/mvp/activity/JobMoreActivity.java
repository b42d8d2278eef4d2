/*
 * Lists the jobs of one company, whose id arrives in the launching intent as "id", in a paged
 * pull-to-refresh list. initView sets up the title bar and MyRefreshLayout. initData then builds
 * the shared mDatas list and adapter and asks JobPresenter for the current page. Refresh and
 * load-more send the same request and differ only in the requestType they set first. showListDatas
 * reads that flag to decide whether the page replaces mDatas or extends it, and row taps open the
 * job detail or the video player for that row.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.JobPresenter;
import com.bravero.ricebowl.mvp.view.IJobView;
import com.bravero.ricebowl.ui.adapter.JobCompanyRecycleAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobMoreActivity extends BaseActivity<IJobView, JobPresenter>
        implements IJobView, MyRefreshLayout.OnRefreshLayoutListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    /**
     * Company id from the intent extra "id"; every page request sends it.
     */
    private String mCompanyId;
    /**
     * Backing list shared with mAdapter, so showListDatas edits it in place instead of replacing
     * it.
     */
    private List<JobItem> mDatas;
    private JobCompanyRecycleAdapter mAdapter;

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
        titlebar.init().setTitle("更多职位").showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });

        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setListener(this);
        // Page numbering starts at 1; each request below passes whatever getCurrentPage reports at
        // that moment.
        mRefreshLayout.setStartPage(1);
    }

    @Override
    protected void initData() {
        mCompanyId = getIntent().getStringExtra("id");
        getIntent().getStringExtra("city");

        mDatas = new ArrayList<JobItem>();
        mAdapter = new JobCompanyRecycleAdapter(mContext, mDatas);

        mRefreshLayout.setAdapter(mAdapter);

        // 0 marks a fresh load, so showListDatas clears the list before adding.
        requestType = 0;
        presenter.getJobsByCompany(mCompanyId, mRefreshLayout.getCurrentPage());

        mAdapter.setListener(new JobCompanyRecycleAdapter.OnJobItemListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                // pos indexes mDatas directly, so the adapter's positions must match the list
                // order.
                intent.putExtra("id", mDatas.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onVideoClick(int pos) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // Only the URL of the first entry in the row's video list is passed to the player.
                intent.putExtra("url", mDatas.get(pos).getVideos().get(0).getVideo_url());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getJobsByCompany(mCompanyId, mRefreshLayout.getCurrentPage());
    }

    @Override
    public void onLoadMore() {
        // 1 marks a load-more, so showListDatas appends the page to the rows already shown.
        requestType = 1;
        presenter.getJobsByCompany(mCompanyId, mRefreshLayout.getCurrentPage());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Passes false here, while showListDatas passes true once rows have been added.
        mRefreshLayout.loadingCompleted(false);
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void deleteJobSuccess() {

    }

    @Override
    public void activeOrInActiveSuccess(boolean isActive) {

    }

    @Override
    public void restoreJobSuccess() {

    }

    @Override
    public void showListDatas(List<JobItem> list) {
        // Worked case: a refresh that returns no rows toasts msg_data_none, then clears, leaving
        // the list empty. A load-more that returns none toasts msg_data_nomore and keeps the rows
        // already shown.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
        }

        if (requestType == 0) {
            mDatas.clear();
        }

        mDatas.addAll(list);
        // Runs after addAll so the layout updates from the changed mDatas.
        mRefreshLayout.loadingCompleted(true);
    }
}
