/*
 * Shows a scrolling list of résumés, filtered by a chosen position, with an image banner as the
 * list header and a title bar that fades in as the list scrolls. initView wires the views and
 * listeners, and initData builds the adapters and the banner. lazyLoad runs once: it fills the
 * position picker from stored positions and asks the presenter for page 1. The presenter answers
 * through the INearbyView callbacks. showResumeList replaces or appends rows depending on
 * requestType, which refreshDatas sets to 0 and getMoreDatas sets to 1.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.NearbyItem;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.bean.ResumeItem;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.listener.NearbyListListener;
import com.bravero.ricebowl.listener.PageChangeAdapter;
import com.bravero.ricebowl.mvp.activity.NearbySearchCoActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.base.LazyFragment;
import com.bravero.ricebowl.mvp.presenter.NearByPresenter;
import com.bravero.ricebowl.mvp.view.INearbyView;
import com.bravero.ricebowl.ui.adapter.CommonPagerAdapter;
import com.bravero.ricebowl.ui.adapter.NearbyItemAdapter;
import com.bravero.ricebowl.ui.adapter.NearbyResumeAdapter;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NearbyCoFragment extends LazyFragment<INearbyView, NearByPresenter> implements INearbyView {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.titlebar_background)
    View titlebar_background;
    @BindView(R.id.tv_choose_job)
    TextView tv_choose_job;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.lv_jobs)
    ListView lv_jobs;
    @BindView(R.id.flayout_jobs)
    View flayout_jobs;

    @OnClick(R.id.iv_search)
    void onSearchClick(View v) {
        startActivity(new Intent(mContext, NearbySearchCoActivity.class));
    }

    /**
     * Toggles the position picker overlay; tapping the overlay itself or picking an item hides it
     * again.
     */
    @OnClick(R.id.tv_choose_job)
    void onChooseJobClick(View v) {
        if (flayout_jobs.getVisibility() == View.VISIBLE) {
            flayout_jobs.setVisibility(View.GONE);
        } else {
            flayout_jobs.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.flayout_jobs)
    void onFlayoutJobClick(View v) {
        flayout_jobs.setVisibility(View.GONE);
    }

    /**
     * Position filter sent with each request; "-1" is the same id as the first picker entry added
     * in lazyLoad, so startup requests match that entry.
     */
    private String mSelectPostId = "-1";
    /**
     * 1-based page number, reset to 1 on refresh and incremented before each load-more request.
     */
    private int mCurrPage;
    private List<ResumeItem> mDatas;
    private List<NearbyItem> mItemDatas;
    private NearbyResumeAdapter mAdapter;
    private NearbyItemAdapter mItemAdapter;
    private List<Integer> mSlideIds;
    ViewPager slide_images;
    LinearLayout slide_points;
    /**
     * Accumulated vertical scroll offset in pixels, kept at 0 or above, which drives the title bar
     * alpha.
     */
    private int mScrollDy;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque.
     */
    private int mSlideHeight;
    private final int POINT_SIZE = 8;
    private final int POINT_MARGIN = 8;
    /**
     * Pixel equivalents of POINT_SIZE and POINT_MARGIN, computed in initData before setSlideView
     * reads them.
     */
    private int point_size;
    private int point_margin;

    public static NearbyCoFragment newInstance() {
        return new NearbyCoFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.frg_nearby;
    }

    @Override
    public NearByPresenter setPresenter() {
        return new NearByPresenter();
    }

    @Override
    protected void initView() {
        tv_city.setText(App.geoPoint.getCity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The banner is inflated against the root view only for layout params (attach is false)
        // and then handed to XRecyclerView as a header, so it scrolls away with the résumés.
        FrameLayout header = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_slide, (ViewGroup) mRootView, false);
        slide_images = (ViewPager) header.findViewById(R.id.slide_images);
        slide_points = (LinearLayout) header.findViewById(R.id.slide_points);
        mRecyclerView.addHeaderView(header);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshDatas();
            }

            @Override
            public void onLoadMore() {
                getMoreDatas();
            }
        });
        // Banner height minus the action bar height, e.g. a 200px slide and a 56px bar give 144px.
        mSlideHeight = getResources().getDimensionPixelSize(R.dimen.slide_height) - getResources().getDimensionPixelSize(R.dimen.actionBarSize);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The listener only reports deltas, so they are summed into a running offset;
                // clamping to 0 keeps an overshoot above the top from producing a negative alpha.
                mScrollDy += dy;
                if (mScrollDy < 0) {
                    mScrollDy = 0;
                }
                changeTitlebarBgColor();
            }
        });
        lv_jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Only one item may be selected: every flag is cleared first, then the tapped one
                // is marked, so the adapter draws a single highlight.
                for (NearbyItem item : mItemDatas) {
                    item.setSelected(false);
                }
                NearbyItem nearbyItem = mItemDatas.get(pos);
                nearbyItem.setSelected(true);
                mItemAdapter.notifyDataSetChanged();

                tv_choose_job.setText(nearbyItem.getTitle());
                flayout_jobs.setVisibility(View.GONE);
                // A new filter makes the loaded pages stale, so the list restarts at page 1 with
                // replace semantics.
                mSelectPostId = nearbyItem.getId();
                refreshDatas();
            }
        });
    }

    @Override
    protected void initData() {
        mCurrPage = 1;
        // The point sizes must be ready before setSlideView below builds the indicator dots.
        point_size = SystemUtils.dp2px(POINT_SIZE);
        point_margin = SystemUtils.dp2px(POINT_MARGIN);
        mDatas = new ArrayList<>();
        mItemDatas = new ArrayList<>();
        mSlideIds = new ArrayList<>();
        mAdapter = new NearbyResumeAdapter(mContext, mDatas);
        mAdapter.setListener(new NearbyListListener() {
            @Override
            public void onChatClick(int pos) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat partner's account is derived from the résumé's user id, and the name
                // and avatar are passed along for display.
                intent.putExtra("userId", SecurityUtils.makeChatAccount(mDatas.get(pos).getUser_id()));
                intent.putExtra("nickName", mDatas.get(pos).getName());
                intent.putExtra("avatar", mDatas.get(pos).getAvatar_url());
                startActivity(intent);
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, ResumeDetailActivity.class);
                intent.putExtra("id", mDatas.get(pos).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mItemAdapter = new NearbyItemAdapter(mContext, mItemDatas);
        lv_jobs.setAdapter(mItemAdapter);
        // 广告图
        mSlideIds.add(R.drawable.banner_1);
        mSlideIds.add(R.drawable.banner_2);
        setSlideView(mSlideIds);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the picker overlay so it is not still open when the fragment
        // is shown again; the null check covers calls made before views are bound.
        if (hidden) {
            if (flayout_jobs != null) {
                flayout_jobs.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only once views are ready and only on the first call; later visits keep the list
        // already loaded.
        if (!isPrepared || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        // 职位列表数据
        mItemDatas.add(new NearbyItem("-1", "全部职位"));
        List<Position> positions = PreferenceUtils.loadMyPositions();
        for (Position bean : positions) {
            mItemDatas.add(new NearbyItem(bean.getId(), bean.getName()));
        }
        mItemAdapter.notifyDataSetChanged();
        refreshDatas();
    }

    private void changeTitlebarBgColor() {
        // Alpha grows linearly with scroll: with mSlideHeight 144 and mScrollDy 72, alpha is 0.5 ×
        // 255 = 127, and past 144px it is capped at 255. Float math keeps the ratio from
        // truncating to 0.
        int alpha = (int) (mScrollDy * 1.0f / mSlideHeight * 255f);
        if (alpha > 255) {
            alpha = 255;
        }
        titlebar_background.getBackground().setAlpha(alpha);
    }

    /**
     * Builds one indicator dot and one full-size image page per drawable id, in list order; the
     * first dot starts focused and each dot gets a left margin of point_margin.
     */
    public void setSlideView(final List<Integer> list) {
        final int len = list.size();
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(point_size, point_size);
            p.setMargins(point_margin, 0, 0, 0);
            imageView.setLayoutParams(p);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            slide_points.addView(imageView);
        }
        List<View> slideViews = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(mContext);
            ImageUtils.showRectImage(mContext, list.get(i), imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            slideViews.add(imageView);
        }
        CommonPagerAdapter mAdapter = new CommonPagerAdapter(slideViews);
        slide_images.setAdapter(mAdapter);
        slide_images.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // The modulo maps a page position onto a dot index, e.g. position 3 with 2 images
                // gives dot 1. Exactly that dot is then focused and all others unfocused.
                int currIndex = position % len;
                for (int i = 0; i < len; i++) {
                    if (i == currIndex) {
                        slide_points.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        slide_points.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                }
            }
        });
    }

    private void refreshDatas() {
        mCurrPage = 1;
        // showResumeList reads requestType: 0 clears the list before adding, 1 appends to it.
        requestType = 0;
        presenter.getResumes(mSelectPostId, "", mCurrPage);
    }

    private void getMoreDatas() {
        // The page is advanced before the request, so the first load-more asks for page 2.
        mCurrPage++;
        requestType = 1;
        presenter.getResumes(mSelectPostId, "", mCurrPage);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both completion calls are made because hideLoading does not check which kind of request
        // just ended.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showJobList(List<JobItem> list) {

    }

    @Override
    public void showResumeList(List<ResumeItem> list) {
        // An empty result shows "none" on a refresh and "no more" on a load-more; a refresh still
        // clears the old rows.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
        }
        if (requestType == 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
