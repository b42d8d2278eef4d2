/*
 * Shows a paged list of nearby jobs under a banner header, filtered by a position picked from a
 * drop-down list. lazyLoad fills that filter list once and starts the first refresh. refreshDatas
 * and getMoreDatas ask the presenter for a page, and the presenter answers through showJobList and
 * hideLoading, which replace or extend mDatas. mCurrPage, mSelectPostId and the inherited
 * requestType are shared between the request methods and these callbacks, so each request sets
 * requestType before calling the presenter. Scrolling the list adds up an offset that fades in the
 * title bar background.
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
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.NearbySearchActivity;
import com.bravero.ricebowl.mvp.base.LazyFragment;
import com.bravero.ricebowl.mvp.presenter.NearByPresenter;
import com.bravero.ricebowl.mvp.view.INearbyView;
import com.bravero.ricebowl.ui.adapter.CommonPagerAdapter;
import com.bravero.ricebowl.ui.adapter.NearbyItemAdapter;
import com.bravero.ricebowl.ui.adapter.NearbyJobAdapter;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：附近
 * ClassName:NearbyFragment
 * PackageName:com.bravero.ricebowl.mvp.fragment
 */
public class NearbyFragment extends LazyFragment<INearbyView, NearByPresenter> implements INearbyView {
    /**
     * Overlay holding the position filter list; the filter label toggles it, and it is hidden by a
     * tap on it, by a pick from the list or by hiding the fragment.
     */
    @BindView(R.id.flayout_jobs)
    View               flayout_jobs;
    @BindView(R.id.lv_jobs)
    ListView           lv_jobs;
    @BindView(R.id.tv_choose_job)
    TextView           tv_choose_job;
    @BindView(R.id.tv_city)
    TextView           tv_city;
    @BindView(R.id.recyclerView)
    XRecyclerView      mRecyclerView;

    @BindView(R.id.titlebar_background)
    View titlebar_background;
    ViewPager                  slide_images;
    LinearLayout               slide_points;
    private int point_size;
    private int point_margin;
    /**
     * Total vertical scroll of the list in pixels, summed from onScrolled deltas and kept at zero
     * or above.
     */
    private int mScrollDy;
    /**
     * Scroll distance over which the title bar fades in: the slide height minus the action bar
     * height, set in initView.
     */
    private int mSlideHeight;
    /**
     * Number of the newest page held in mDatas; load-more requests mCurrPage + 1.
     */
    private int mCurrPage;

    private NearbyJobAdapter  mAdapter;
    private List<JobItem>     mDatas;
    private NearbyItemAdapter mItemAdapter;
    private List<NearbyItem>  mItemDatas;
    /**
     * Position id sent with every job request; "-1" matches the first filter entry added in
     * lazyLoad.
     */
    private String mSelectPostId = "-1";
    private List<Integer> mSlideIds;

    /**
     * Indicator dot size and margin in dp, converted to pixels in initData before the dots are
     * built.
     */
    final private int POINT_SIZE   = 8;
    final private int POINT_MARGIN = 8;

    @OnClick(R.id.iv_search)
    void onSearchClick(View v) {
        startActivity(new Intent(mContext, NearbySearchActivity.class));
    }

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

    public static NearbyFragment newInstance() {
        return new NearbyFragment();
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
        // The city comes from the app-wide location point and is set once, when the view is built.
        tv_city.setText(App.geoPoint.getCity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The banner is inflated with the root view only for its layout params, then added as the
        // list header, so it scrolls away with the jobs.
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

        mSlideHeight = getResources().getDimensionPixelSize(R.dimen.slide_height) - getResources().getDimensionPixelSize(R.dimen.actionBarSize);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running sum of deltas stands in for the offset; clamping it at zero keeps
                // the alpha derived from it from going negative.
                mScrollDy += dy;
                if(mScrollDy < 0) mScrollDy = 0;
                changeTitlebarBgColor();
            }
        });
        lv_jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Single selection: every item is cleared, the tapped one is marked, then its
                // title is shown, the overlay closes and page 1 is reloaded for its id.
                for (NearbyItem item : mItemDatas) {
                    item.setSelected(false);
                }
                NearbyItem nearbyItem = mItemDatas.get(pos);
                nearbyItem.setSelected(true);
                mItemAdapter.notifyDataSetChanged();
                tv_choose_job.setText(nearbyItem.getTitle());
                flayout_jobs.setVisibility(View.GONE);
                mSelectPostId = nearbyItem.getId();
                refreshDatas();
            }
        });
    }

    @Override
    protected void initData() {
        // Pages start at 1; refreshDatas resets to 1 and a loaded further page advances it.
        mCurrPage = 1;
        point_size = SystemUtils.dp2px(POINT_SIZE);
        point_margin = SystemUtils.dp2px(POINT_MARGIN);

        mDatas = new ArrayList<>();
        mSlideIds = new ArrayList<>();
        mItemDatas = new ArrayList<>();
        mAdapter = new NearbyJobAdapter(mContext, mDatas);
        mAdapter.setListener(new NearbyListListener() {
            @Override
            public void onChatClick(int pos) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                // Positions index straight into mDatas; the chat screen gets an account built from
                // the job's hr id, plus the company name and avatar.
                intent.putExtra("userId", SecurityUtils.makeChatAccount(mDatas.get(pos).getHr_id()));
                intent.putExtra("nickName", mDatas.get(pos).getCompany_name());
                intent.putExtra("avatar", mDatas.get(pos).getCompany_avatar_url());
                startActivity(intent);
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("id", mDatas.get(pos).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mItemAdapter = new NearbyItemAdapter(mContext, mItemDatas);
        lv_jobs.setAdapter(mItemAdapter);

        // setSlideView needs slide_points and slide_images from initView and point_size from
        // above, so it must stay after both.
        mSlideIds.add(R.drawable.banner_1);
        mSlideIds.add(R.drawable.banner_2);
        setSlideView(mSlideIds);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers calls that arrive while no view is bound.
        if (hidden && flayout_jobs != null) {
            flayout_jobs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs once per isFirstLoad cycle: the filter list starts with the "-1" entry, followed by
        // the positions saved in preferences, and then the first page is requested.
        if (isPrepared && isFirstLoad) {
            isFirstLoad = false;
            mItemDatas.add(new NearbyItem("-1", "全部职位"));
            List<Position> positions = PreferenceUtils.loadMyPositions();
            for (Position bean : positions) {
                mItemDatas.add(new NearbyItem(bean.getId(), bean.getName()));
            }
            mItemAdapter.notifyDataSetChanged();
            refreshDatas();
        }
    }

    private void changeTitlebarBgColor() {
        // alpha = scrolled / fade distance × 255, capped at 255; e.g. a 400 px fade distance with
        // 200 px scrolled gives 0.5 × 255 = 127 after truncation, about half opacity.
        int alpha = (int) ((mScrollDy * 1.0f / mSlideHeight) * 255);
        if (alpha > 255) alpha = 255;
        titlebar_background.getBackground().setAlpha(alpha);
    }

    public void setSlideView(final List<Integer> list) {
        // Builds one indicator dot per image, the first one focused, then one full-size page per
        // drawable id; len is captured for the page listener.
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
                // The modulo maps the pager position into the dot range, e.g. with 2 images
                // position 3 selects dot 1; every dot is reset, so only the current one stays
                // focused.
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
        // requestType 0 marks a refresh, so showJobList replaces the list; mCurrPage goes back to
        // 1 before the request.
        mCurrPage = 1;
        requestType = 0;
        presenter.getJobs(mSelectPostId, "", mCurrPage);
    }

    private void getMoreDatas() {
        // mCurrPage is not advanced here; showJobList raises it only when the next page returns
        // items, so a page that came back empty is asked for again next time.
        requestType = 1;
        presenter.getJobs(mSelectPostId, "", mCurrPage + 1);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both spinners are stopped whichever request was made, since either one may be running.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showJobList(List<JobItem> list) {
        // Example: on load-more with mCurrPage 1, a non-empty page 2 is appended and mCurrPage
        // becomes 2, while an empty one shows the no-more toast and leaves it at 1. A refresh
        // clears the old items first, even when the new list is empty.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
        }
        if (requestType == 0) mDatas.clear();
        else if (!list.isEmpty()) mCurrPage++;
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResumeList(List<ResumeItem> list) {

    }
}
