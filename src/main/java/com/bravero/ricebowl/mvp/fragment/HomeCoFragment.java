/*
 * Shows a map of resume points around the user's current location and lets the user filter them by
 * industry, salary, function and position, and match degree. initData builds the lists, adapters,
 * icons and map, then centres on the user; lazyLoad fills the filter lists once and registers on
 * the event bus. Each time the camera settles, a delayed handler message runs getDataFromNet,
 * which turns the map view's screen corners into LatLng bounds and passes them with the current
 * filter fields to the presenter. getDatasSuccess stores the returned points and redraws the
 * markers, keeping only those at or above the chosen match degree. Tapping an in-range marker
 * loads a resume into a card with paged position tags and indicator dots, and bus events reload
 * the saved filter options and fetch again.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.bean.Salary;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.PageChangeAdapter;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.base.LazyFragment;
import com.bravero.ricebowl.mvp.presenter.HomePresenter;
import com.bravero.ricebowl.mvp.view.IHomeView;
import com.bravero.ricebowl.ui.adapter.CommonPagerAdapter;
import com.bravero.ricebowl.ui.adapter.HomeFunctionAdapter;
import com.bravero.ricebowl.ui.adapter.HomePositionAdapter;
import com.bravero.ricebowl.ui.adapter.HomeSalaryAdapter;
import com.bravero.ricebowl.ui.adapter.IndustrySelectAdapter;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeCoFragment extends LazyFragment<IHomeView, HomePresenter> implements IHomeView,
        AMap.OnMarkerClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapClickListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.lv_industry)
    ListView lv_industry;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.vp_jobs_tab)
    ViewPager vp_jobs_tab;
    @BindView(R.id.ll_tabs_point)
    LinearLayout ll_tabs_point;


    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_match_degree)
    TextView tv_match_degree;
    @BindView(R.id.view_resumeInfo)
    View view_resumeInfo;
    @BindView(R.id.lv_salary)
    ListView lv_salary;
    @BindView(R.id.llayout_function)
    LinearLayout llayout_function;
    @BindView(R.id.view_background)
    View view_background;
    @BindView(R.id.rlayout_match)
    View rlayout_match;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.lv_function)
    ListView lv_function;
    @BindView(R.id.lv_position)
    ListView lv_position;

    /**
     * Stays false until the first onCameraChangeFinish, so the locate button does nothing before
     * the initial camera animation has settled.
     */
    private boolean isFirstLocate;

    private AMap aMap;
    private BitmapDescriptor mBDLocationIcon;
    private BitmapDescriptor mBDMatchIcon1;
    private BitmapDescriptor mBDMatchIcon2;
    /**
     * Screen corners of the map view, measured once by getScreenLaglng; the LatLng pair below is
     * recomputed from them on every fetch and reused as-is by the bus-triggered fetches.
     */
    private Point mLtPoint;
    private Point mRbPoint;
    private LatLng mLTLatLng;
    private LatLng mRBLatLng;
    /**
     * A single MarkerOptions is reused for every marker, with its position overwritten before each
     * addMarker; the location icon set on it carries over, so refreshMapPoint sets each point's
     * icon on the Marker after adding it.
     */
    private MarkerOptions markerOption;

    /**
     * Minimum weight a point needs to be drawn; it holds the int default 0 until a match button
     * calls changeMatchLevel.
     */
    private int mMatchDegree;
    /**
     * Id of the last tapped in-range point, read when the resume card is clicked.
     */
    private String mSelectResumeId;
    /**
     * Filter values sent with each fetch; initData sets them to "-1", "-1" and "0", the same
     * values sent when a list's index-0 catch-all row is picked.
     */
    private String mIndustryId;
    private String mPositionId;
    private String mSalary;

    /**
     * These lists are shared with the adapters, so they are only changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<MapPoint> mMapPoints;
    private List<Function> mFunctions;
    private List<Position> mPositions;
    private List<Industry> mIndustries;
    private List<Salary> mSalarys;

    private IndustrySelectAdapter mIndustryAdapter;
    private HomeSalaryAdapter mSalaryAdapter;
    private HomeFunctionAdapter mFunctionAdapter;
    private HomePositionAdapter mPositionAdapter;

    @OnClick(R.id.llayout_resume_info)
    void onResumeInClick(View view) {
        // Opens the detail screen for the resume whose marker was tapped last, passing its id
        // under the key "id".
        Intent intent = new Intent(mContext, ResumeDetailActivity.class);
        intent.putExtra("id", mSelectResumeId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_user_info)
    void onViewUserInfoClick(View view) {

    }

    @OnClick(R.id.llayout_industry)
    void onIndustryClick(View view) {
        // The four panel toggles share one rule: tapping the open panel closes it, and tapping a
        // closed one first closes any other, so at most one panel plus the dimming background
        // shows at a time.
        if (lv_industry.getVisibility() == View.GONE) {
            hideChooseView();
            lv_industry.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_payment)
    void onPaymentClick(View view) {
        if (lv_salary.getVisibility() == View.GONE) {
            hideChooseView();
            lv_salary.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_job_function)
    void onFunctionClick(View view) {
        if (llayout_function.getVisibility() == View.GONE) {
            hideChooseView();
            llayout_function.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_matchDegree)
    void onMatchDegreeClick(View view) {
        if (rlayout_match.getVisibility() == View.GONE) {
            hideChooseView();
            rlayout_match.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.ibtn_location)
    void onLocationClick(View view) {
        // Recentres on the coordinates held by App.geoPoint at zoom BaseConstant.ZOOMLEVEL, but
        // only once the first camera move has finished.
        if (isFirstLocate) {
            LatLng latlng = new LatLng(App.geoPoint.getLat(), App.geoPoint.getLon());
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latlng, BaseConstant.ZOOMLEVEL, 0, 0)), BaseConstant.LOCATE_ANIM_DURATION, null);
        }
    }

    @OnClick(R.id.rlayout_match)
    void onMatchViewClick(View view) {

    }

    @OnClick(R.id.view_background)
    void onHideDialogClick(View view) {
        hideChooseView();
    }

    @OnClick(R.id.btn_normal)
    void onMatchLevel1Click(View view) {
        // Changing the level only redraws from the points already held; no new request is made.
        changeMatchLevel(BaseConstant.MATCH_DEGREE_1);
        hideChooseView();
    }

    @OnClick(R.id.btn_match)
    void onMatchLevel2Click(View view) {
        // MATCH_DEGREE_2 selects only high-match points; the same value picks the highlight color
        // and marker icon.
        changeMatchLevel(BaseConstant.MATCH_DEGREE_2);
        hideChooseView();
    }

    public static HomeCoFragment newInstance() {
        return new HomeCoFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.frg_home;
    }

    @Override
    public HomePresenter setPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView() {
        // Wires the list clicks; the lists are still empty here and are filled in lazyLoad.
        tv_city.setText(App.geoPoint.getCity());

        lv_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Industry bean = mIndustries.get(position);
                if (!bean.isSelected()) {
                    for (Industry industryBean : mIndustries) {
                        industryBean.setSelected(false);
                    }
                    bean.setSelected(true);
                    mIndustryAdapter.notifyDataSetChanged();
                    // Index 0 is the catch-all row, sent as "-1"; other rows send their id.
                    // Picking the row that is already selected just closes the panel without
                    // fetching again.
                    mIndustryId = position == 0 ? "-1" : bean.getId();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
        lv_salary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Salary bean = mSalarys.get(position);
                if (!bean.isSelected()) {
                    for (Salary salaryBean : mSalarys) {
                        salaryBean.setSelected(false);
                    }
                    bean.setSelected(true);
                    mSalaryAdapter.notifyDataSetChanged();
                    // Salary rows send their name, so the second row sends "2000"; index 0 sends
                    // "0".
                    mSalary = position == 0 ? "0" : bean.getName();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
        lv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Function bean = mFunctions.get(position);
                if (!bean.isSelected()) {
                    for (Function functionBean : mFunctions) {
                        functionBean.setSelected(false);
                    }
                    bean.setSelected(true);
                    mFunctionAdapter.notifyDataSetChanged();

                    // A function pick only swaps the position list shown beside it and leaves the
                    // panel open; no fetch happens until a position is picked, except for index 0,
                    // which clears the position filter, fetches and closes the panel.
                    mPositions.clear();
                    if (bean.getPositions() != null)
                        mPositions.addAll(bean.getPositions());
                    mPositionAdapter.notifyDataSetChanged();
                    if (position == 0) {
                        mPositionId = "-1";
                        getDataFromNet();
                        hideChooseView();
                    }
                }
            }
        });
        lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Position bean = mPositions.get(position);
                if (!bean.isSelected()) {
                    for (Position positionBean : mPositions) {
                        positionBean.setSelected(false);
                    }
                    bean.setSelected(true);
                    mPositionAdapter.notifyDataSetChanged();
                    // Only the position id is sent to the presenter; the chosen function itself
                    // never becomes a request parameter.
                    mPositionId = bean.getId();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
    }

    @Override
    protected void initData() {
        mIndustryId = "-1";
        mPositionId = "-1";
        mSalary = "0";
        mMapPoints = new ArrayList<>();
        mFunctions = new ArrayList<>();
        mPositions = new ArrayList<>();
        mIndustries = new ArrayList<>();
        mSalarys = new ArrayList<>();
        // Three icons are decoded once here and reused for every redraw: the user's location,
        // lower-match points and high-match points.
        mBDLocationIcon = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_point));
        mBDMatchIcon1 = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_match_1));
        mBDMatchIcon2 = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_match_2));

        mIndustryAdapter = new IndustrySelectAdapter(mContext, mIndustries);
        lv_industry.setAdapter(mIndustryAdapter);

        mSalaryAdapter = new HomeSalaryAdapter(mContext, mSalarys);
        lv_salary.setAdapter(mSalaryAdapter);

        mFunctionAdapter = new HomeFunctionAdapter(mContext, mFunctions);
        lv_function.setAdapter(mFunctionAdapter);

        mPositionAdapter = new HomePositionAdapter(mContext, mPositions);
        lv_position.setAdapter(mPositionAdapter);

        // mapView.onCreate must run before initMap calls getMap, and initMap must run before
        // showLocation, which uses both aMap and markerOption.
        mapView.onCreate(savedInstanceState);
        initMap();
        showLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView lifecycle calls mirror the fragment's own, so the map pauses, resumes and is
        // destroyed along with it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // A refresh or dot change still pending would run against the destroyed map and views.
        mHanlder.removeCallbacksAndMessages(null);
        AppBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any open filter panel and the resume card, so neither is
        // still showing when it is shown again.
        if (hidden) {
            hideChooseView();
            view_resumeInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Guarded by the inherited isPrepared and isFirstLoad flags, so the list filling and bus
        // registration below run only once; later calls return at once.
        if (!isPrepared || !isFirstLoad) {
            return;
        } else
            isFirstLoad = false;

        // Index 0 of each list is a catch-all row built here, and the user's saved choices from
        // PreferenceUtils follow it.
        mIndustries.add(new Industry("-1", "全部行业"));
        mFunctions.add(new Function("-1", "全部职能"));
        mIndustries.addAll(PreferenceUtils.loadMyIndustries());
        mFunctions.addAll(PreferenceUtils.loadMyFunctions());
        mIndustryAdapter.notifyDataSetChanged();
        mFunctionAdapter.notifyDataSetChanged();

        mSalarys.add(new Salary("全部薪酬"));
        // Rows run from 2000 to 20000 in steps of 500, which is 37 rows; with the catch-all row
        // the list holds 38.
        for (int i = 2000; i <= 20000; i += 500) {
            mSalarys.add(new Salary(i + ""));
        }
        mSalaryAdapter.notifyDataSetChanged();
        // This registration is paired with the unregister call in onDestroyView.
        AppBus.getInstance().register(this);
    }

    /**
     * 初始化高德地图
     */
    private void initMap() {
        markerOption = new MarkerOptions();
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Tilt gestures and zoom buttons are turned off; the three listeners below send marker
        // taps, camera settles and map taps to this fragment.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);

        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
    }

    private void hideChooseView() {
        // The null checks let this run from onHiddenChanged and the item listeners even when a
        // bound view is missing.
        if (view_background != null) {
            view_background.setVisibility(View.GONE);
        }
        if (lv_industry != null)
            lv_industry.setVisibility(View.GONE);
        if (lv_salary != null)
            lv_salary.setVisibility(View.GONE);
        if (llayout_function != null)
            llayout_function.setVisibility(View.GONE);
        if (rlayout_match != null)
            rlayout_match.setVisibility(View.GONE);
    }

    private void getScreenLaglng() {
        // The corners come from the view's on-screen position plus its size: a view at (0, 200)
        // sized 1080 by 1500 gives (0, 200) and (1080, 1700). The projection is read on every call
        // because the camera moves.
        if (mLtPoint == null || mRbPoint == null) {
            int[] location = new int[2];
            mapView.getLocationOnScreen(location);
            mLtPoint = new Point(location[0], location[1]);
            mRbPoint = new Point(location[0] + mapView.getWidth(), location[1] + mapView.getHeight());
        }

        mLTLatLng = aMap.getProjection().fromScreenLocation(mLtPoint);
        mRBLatLng = aMap.getProjection().fromScreenLocation(mRbPoint);
    }

    /**
     * 网络请求
     */
    private void getDataFromNet() {
        // The bounds are recomputed right before the request so they match the current camera.
        getScreenLaglng();
        presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);
    }

    /**
     * 刷新地图
     */
    private void refreshMap() {
        // clear removes every marker, including the user's own, so the location marker is added
        // again before the points.
        aMap.clear();

        LatLng latlng = new LatLng(App.geoPoint.getLat(), App.geoPoint.getLon());
        markerOption.position(latlng).icon(mBDLocationIcon);
        aMap.addMarker(markerOption);
        refreshMapPoint();
    }

    /**
     * 刷新地图标点
     */
    private void refreshMapPoint() {
        for (MapPoint bean : mMapPoints) {
            // Points below the chosen match degree are left off the map; with MATCH_DEGREE_1 every
            // point is shown.
            if (bean.getWeight() < mMatchDegree) {
                continue;
            }
            LatLng latlng = new LatLng(bean.getLatitude(), bean.getLongitude());
            markerOption.position(latlng);
            Marker marker = aMap.addMarker(markerOption);
            marker.setObject(bean);
            // MATCH_DEGREE_2 is the same threshold the "match" button passes to changeMatchLevel, so
            // the high-match icon lines up with that filter.
            if (bean.getWeight() >= BaseConstant.MATCH_DEGREE_2) {
                marker.setIcon(mBDMatchIcon2);
            } else {
                marker.setIcon(mBDMatchIcon1);
            }
        }
    }

    /**
     * 改变匹配等级
     *
     * @param degree
     */
    private void changeMatchLevel(int degree) {
        // Before redrawing, the label colours follow the level: at MATCH_DEGREE_2 or above it gets
        // white text on match_level_2, otherwise black text on match_level_1.
        mMatchDegree = degree;
        Resources res = getResources();
        if (mMatchDegree >= BaseConstant.MATCH_DEGREE_2) {
            tv_match_degree.setTextColor(res.getColor(R.color.white));
            tv_match_degree.setBackgroundColor(res.getColor(R.color.match_level_2));
        } else {
            tv_match_degree.setTextColor(res.getColor(R.color.black));
            tv_match_degree.setBackgroundColor(res.getColor(R.color.match_level_1));
        }
        refreshMap();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(int errono, Object msg) {
        // Only the message is shown; errono is ignored.
        ToastUtils.showToast(msg);
    }

    /**
     * 显示当前位置
     */
    private void showLocation() {
        // Called once from initData; when this camera animation settles, onCameraChangeFinish
        // enables the locate button and schedules the first fetch.
        LatLng latlng = new LatLng(App.geoPoint.getLat(), App.geoPoint.getLon());
        markerOption.position(latlng).icon(mBDLocationIcon);
        aMap.addMarker(markerOption);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, BaseConstant.ZOOMLEVEL, 0, 0)), BaseConstant.LOCATE_ANIM_DURATION, null);
    }

    /**
     * 标点点击事件
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap. The location marker carries no attached object, so it
        // returns false and the map handles the tap in its default way.
        boolean flag = false;
        MapPoint resume = (MapPoint) marker.getObject();
        if (resume != null) {
            // Only flag 1 loads the resume and updates mSelectResumeId; any other value shows a
            // toast and leaves the current card and id unchanged.
            if (resume.getFlag() == 1) {
                mSelectResumeId = resume.getId();
                presenter.getResumeInfo(resume.getId());
            } else {
                ToastUtils.showToast("超出范围");
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map outside a marker hides the resume card.
        view_resumeInfo.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Acts as a debounce: a pending refresh is dropped and a new one is scheduled 1000 ms
        // later, so a drag that settles several times within a second causes one fetch.
        isFirstLocate = true;
        mHanlder.removeMessages(MSG_REFRESH_DATA);
        mHanlder.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000);
    }

    @Override
    public void getDatasSuccess(List<MapPoint> datas) {
        mMapPoints.clear();
        mMapPoints.addAll(datas);
        // A filter change and a refresh after a camera move both clear the map and redraw from
        // scratch, so the markers of the last reply do not stay under the new ones.
        refreshMap();
    }

    @Override
    public void getCompanySuccess(Company company) {

    }

    @Override
    public void getResumeSuccess(Resume resume) {

        // Fills the text fields, then rebuilds the pages and dots from scratch; the removeAllViews
        // calls drop those of the previous resume.
        tv_user_name.setText(resume.getName() + "\t\t" + resume.getSex());
        tv_user_info.setText(resume.getExp_requirement() + " | " + resume.getEdu_requirement());
        tv_salary.setText("最低薪酬 " + StringUtils.formatMomey(resume.getSalary()) + "K");

        vp_jobs_tab.removeAllViews();
        ll_tabs_point.removeAllViews();
        List<Position> posts = resume.getPositions();
        if (posts == null || posts.size() <= 0) {
            vp_jobs_tab.setVisibility(View.GONE);
            ll_tabs_point.setVisibility(View.GONE);
        } else {
            vp_jobs_tab.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            List<View> views = new ArrayList<>();
            int size = posts.size();
            // Tags go three to a page, so len is size divided by 3, rounded up: 7 positions give 2
            // + 1 = 3 pages.
            int len = (size / 3) + (size % 3 == 0 ? 0 : 1);
            int maginPx = SystemUtils.dp2px(8);
            int totalMaginPx = maginPx * 4;
            // Four 8dp gaps are taken from the window width and the rest is split three ways: at
            // 1080 px with a 24 px margin, (1080 - 96) / 3 gives 328 px per tag.
            int itemWidth = (SystemUtils.getWindowWidth((Activity) mContext) - totalMaginPx) / 3;
            for (int i = 0; i < len; i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                views.add(linearLayout);
                for (int j = i * 3; j < size && j < (i + 1) * 3; j++) {
                    Position postItem = posts.get(j);
                    TextView posView = (TextView) inflater.inflate(R.layout.view_home_resume_post, linearLayout, false);
                    posView.setText(postItem.getName());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posView.getLayoutParams();
                    params.width = itemWidth;
                    // Only the middle tag of each page (j % 3 == 1) gets margins on both sides,
                    // which spaces the three tags apart.
                    if (j % 3 == 1) {
                        params.leftMargin = maginPx;
                        params.rightMargin = maginPx;
                    }
                    posView.setLayoutParams(params);
                    linearLayout.addView(posView);
                }
            }
            CommonPagerAdapter mAdapter = new CommonPagerAdapter(views);
            vp_jobs_tab.setAdapter(mAdapter);
            // Dots appear only when there is more than one page; they are 8dp squares spaced 8dp
            // apart, and the first one starts focused.
            if (len > 1) {
                ll_tabs_point.setVisibility(View.VISIBLE);

                int point_size = maginPx;
                int point_margin = maginPx;
                ImageView[] bannerPoints = new ImageView[len];
                for (int i = 0; i < len; i++) {
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point_size, point_size);
                    params.setMargins(point_margin, 0, 0, 0);
                    imageView.setLayoutParams(params);

                    bannerPoints[i] = imageView;
                    if (i == 0) {
                        bannerPoints[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        bannerPoints[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                    ll_tabs_point.addView(imageView);
                }
                // The listener of an earlier resume is dropped first, so one page change moves the
                // dots once.
                vp_jobs_tab.clearOnPageChangeListeners();
                vp_jobs_tab.addOnPageChangeListener(new PageChangeAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        sendChangePointMsg(position);
                    }
                });
            } else {
                ll_tabs_point.setVisibility(View.GONE);
            }
        }
        view_resumeInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Message codes for mHanlder: one runs a fetch after the camera settles, and the other moves
     * the focused page dot.
     */
    private final int MSG_REFRESH_DATA = 1;
    private final int MSG_CHANGE_POINT_SELECTED = 3;

    private Handler mHanlder = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_REFRESH_DATA) {
                getDataFromNet();
            } else {
                // Every message other than a refresh moves the focus to the dot at arg1 modulo the
                // dot count: arg1 4 with 3 dots focuses index 1.
                int childCount = ll_tabs_point.getChildCount();
                int selectItems = msg.arg1 % childCount;
                for (int i = 0; i < childCount; i++) {
                    int resId = i == selectItems ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused;
                    ll_tabs_point.getChildAt(i).setBackgroundResource(resId);
                }
            }
        }
    };

    // 发送改变轮播图标志的消息
    private void sendChangePointMsg(int pos) {
        // Only the newest page position is kept, because an earlier change that has not been
        // delivered yet is removed first.
        mHanlder.removeMessages(MSG_CHANGE_POINT_SELECTED);
        Message msg = Message.obtain();
        msg.what = MSG_CHANGE_POINT_SELECTED;
        msg.arg1 = pos;
        mHanlder.sendMessage(msg);
    }

    @Subscribe
    public void onSubscribeEvent(EventBusData data) {
        // UPDATE_FUNCTION reloads saved functions and resets the position filter; UPDATE_INDUSTRY
        // reloads saved industries and resets the industry filter. Both redraw the map.
        if (data.getMsgType() == MsgConstant.UPDATE_FUNCTION) {
            mFunctions.clear();
            mFunctions.add(new Function("-1", "全部职能"));
            mFunctions.addAll(PreferenceUtils.loadMyFunctions());
            mFunctionAdapter.notifyDataSetChanged();

            mPositions.clear();
            mPositionAdapter.notifyDataSetChanged();

            mPositionId = "-1";
            // Reuses the bounds from the last getScreenLaglng call instead of measuring again; the
            // industry and salary filters stay as they are.
            presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);
        } else if (data.getMsgType() == MsgConstant.UPDATE_INDUSTRY) {
            mIndustries.clear();
            mIndustries.add(new Industry("-1", "全部行业"));
            mIndustries.addAll(PreferenceUtils.loadMyIndustries());
            mIndustryAdapter.notifyDataSetChanged();

            mIndustryId = "-1";
            // Only the industry filter is reset here; the position and salary filters are kept for
            // this request.
            presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);
        }
    }
}
