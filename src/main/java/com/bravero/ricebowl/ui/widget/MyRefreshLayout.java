/*
 * Pull-to-refresh container that owns one RecyclerView and adds paged load-more on top. A pull or
 * a call to refresh() resets the page to the start page and calls the listener's onRefresh.
 * Scrolling down to the last item raises the page by one, shows the adapter footer and calls
 * onLoadMore. The caller ends either request with loadingCompleted; until then, further load-more
 * calls are ignored.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravero.ricebowl.ui.adapter.RecyclerViewAdapter;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout 内含一个 RecyclerView，
 * 滑到底部时显示 RecyclerViewAdapter 的加载更多 footer 并回调 onLoadMore
 */
public class MyRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    private OnRefreshLayoutListener listener;

    //起始页码
    private int mStartPage;
    //当前页码
    private int mCurrentPage;
    //每页数量
    private int mPageSize;
    private boolean isLoadMoreEnable = true;
    private boolean isLoadingMore;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The RecyclerView is created in code, so callers reach it only through setAdapter,
        // addItemDecoration and setLinearLayout.
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits the check to scrolling toward the end; loadMore itself drops
                // repeated calls while a request is running.
                if (dy > 0 && isAtBottom()) {
                    loadMore();
                }
            }
        });
    }

    public void setListener(OnRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 垂直线性布局
     */
    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setPullRefreshEnable(boolean enable) {
        // While disabled, SwipeRefreshLayout ignores the pull gesture, but refresh() still calls
        // onRefresh directly.
        setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        isLoadMoreEnable = enable;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * 设置起始页码，当前页码同时回到起始页
     */
    public void setStartPage(int startPage) {
        // If this is never called, both the start page and the current page stay at 0.
        mStartPage = startPage;
        mCurrentPage = startPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 刷新：回到起始页并回调 onRefresh
     */
    public void refresh() {
        // setRefreshing(true) only shows the spinner and does not fire the refresh listener, so
        // onRefresh is called here by hand.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 加载更多：页码加一，显示 footer 并回调 onLoadMore
     */
    public void loadMore() {
        // The call is ignored when load-more is disabled, when a load-more is pending, or while a
        // refresh runs. As a result, the page number rises at most once between loadingCompleted
        // calls.
        if (!isLoadMoreEnable || isLoadingMore || isRefreshing()) return;
        isLoadingMore = true;
        mCurrentPage++;
        if (mAdapter != null) mAdapter.showFootView();
        if (listener != null) listener.onLoadMore();
    }

    /**
     * 加载结束：停止刷新与加载更多，有新数据时刷新列表
     */
    public void loadingCompleted(boolean hasNewData) {
        // Called to end both kinds of request; the list is redrawn only when hasNewData is true.
        setRefreshing(false);
        isLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.hideFootView();
            if (hasNewData) mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // The page is reset before the listener runs, so the listener can read the first page from
        // getCurrentPage.
        mCurrentPage = mStartPage;
        if (listener != null) listener.onRefresh();
    }

    private boolean isAtBottom() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // With any manager other than a linear one, or with no adapter, scrolling never triggers
        // load-more. Example: with 20 items and a last visible position of 19, 19 >= 19 counts as
        // the bottom.
        if (!(lm instanceof LinearLayoutManager) || mAdapter == null) return false;
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
    }

    public interface OnRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }
}
