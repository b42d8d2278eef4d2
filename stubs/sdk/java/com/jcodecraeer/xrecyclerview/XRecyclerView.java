// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView with header views, pull to refresh and load more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    // View types of the header rows: HEADER_TYPE + index
    private static final int HEADER_TYPE = 10000;
    // How far (dp) a pull down from the top must go to refresh
    private static final int PULL_DISTANCE = 60;

    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float mDownY;
    private boolean isDownAtTop;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
        // Only the flag is cleared, because this stub draws no refresh header; the library's
        // refreshComplete also hides its pull-down header view.
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    /** Pull to refresh, as the user's pull does (also for tests). */
    public void refresh() {
        if (mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    /** Load the next page, as reaching the end does (also for tests). */
    public void loadMore() {
        if (mLoadingListener != null && !isLoadingMore && !isRefreshing) {
            isLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A refresh fires only from the total drag distance at release; the library instead drags
        // its refresh header with the finger and decides from that header's height.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
            isDownAtTop = !canScrollVertically(-1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isDownAtTop && !canScrollVertically(-1)
                && ev.getRawY() - mDownY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mWrapAdapter != null && mWrapAdapter.mAdapter.getItemCount() > 0
                && !canScrollVertically(1)) {
            loadMore();
        }
    }

    /** Puts the header views above the user's rows; the user's adapter sees its own positions. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only header views and user rows are counted; the library also puts its own refresh
            // header row on top and a loading-more footer row at the end.
            return mHeaderViews.size() + mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) return HEADER_TYPE + position;
            return mAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + mHeaderViews.size()) {
                ViewHolder holder = new ViewHolder(mHeaderViews.get(viewType - HEADER_TYPE)) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= mHeaderViews.size()) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= mHeaderViews.size()) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }
    }
}
