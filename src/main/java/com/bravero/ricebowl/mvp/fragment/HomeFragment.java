/*
 * Shows a map of job points around the user's location and lets the user filter them by industry,
 * function and position, salary and match level. initData sets the filters to their "all" values,
 * builds the list adapters and the map, and starts one location request once the map view is laid
 * out. onLocationChanged stores the fix in App.geoPoint and animates the camera, and each finished
 * camera move schedules a delayed MSG_REFRESH_DATA on the handler, which sends the visible corners
 * and filters to HomePresenter. getDatasSuccess redraws the markers, and a marker tap starts a
 * walking route search and a company request whose reply fills the job card pager. The
 * isFirstLocate, isLocating and isPathPlanning flags decide when a camera move may reload the
 * points.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.bean.Salary;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.PageChangeAdapter;
import com.bravero.ricebowl.listener.RouteSearchAdapter;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.VideoPlayActivity;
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
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for HomePresenter and as the map, marker, camera and location listener, so
 * every map and location callback comes back to this one object.
 */
public class HomeFragment extends LazyFragment<IHomeView, HomePresenter> implements IHomeView, AMap.OnMapClickListener, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.lv_industry)
    ListView lv_industry;
    @BindView(R.id.lv_salary)
    ListView lv_salary;
    @BindView(R.id.lv_function)
    ListView lv_function;
    @BindView(R.id.lv_position)
    ListView lv_position;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.view_companyInfo)
    View view_companyInfo;
    @BindView(R.id.view_background)
    View view_background;
    @BindView(R.id.llayout_function)
    LinearLayout llayout_function;
    @BindView(R.id.rlayout_match)
    View rlayout_match;
    @BindView(R.id.tv_match_degree)
    TextView tv_match_degree;
    @BindView(R.id.vp_company_jobs)
    ViewPager vp_company_jobs;
    @BindView(R.id.ll_jobs_point)
    LinearLayout ll_jobs_point;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_info)
    TextView tv_company_info;
    /**
     * Not bound by annotation: initView finds it in mRootView, so it stays null until initView has
     * run.
     */
    ImageView iv_company_video_play;
    @BindView(R.id.iv_company_video_cover)
    ImageView iv_company_video_cover;
    @BindView(R.id.view_company_video_none)
    View view_company_video_none;
    @BindView(R.id.iv_location)
    View iv_location;

    private AMap aMap;
    /**
     * Created only in initLocation, which runs from a runnable posted on the map view; deactivate
     * sets it back to null.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Reused for every marker: each addMarker reads whatever position and icon were last set on
     * it, so map points first get the location icon and then have their own icon set on the
     * marker.
     */
    private MarkerOptions markerOption;

    private BitmapDescriptor mBDLocationIcon;
    private BitmapDescriptor mBDMatchIcon1;
    private BitmapDescriptor mBDMatchIcon2;
    /**
     * Starts at 0, so until a match level is picked, every point with a weight of 0 or more is
     * drawn.
     */
    private int mMatchDegree;
    private RouteSearch mRouteSearch;
    /**
     * The route on screen. It is replaced on each successful route search and removed on a map tap
     * or when the fragment is hidden.
     */
    private MyWalkRouteOverlay mWalkRouteOverlay;

    /**
     * Set after the first good location fix. Before that, camera moves never schedule a reload.
     */
    private boolean isFirstLocate;
    /**
     * True from initData until a location reply arrives, and again while a location-button request
     * is running.
     */
    private boolean isLocating;
    /**
     * True from a marker tap until the map is tapped or the fragment is hidden. While it is set,
     * camera moves do not reload points, so the route and company card stay on screen.
     */
    private boolean isPathPlanning;
    /**
     * The map coordinates of the view's two corners. getScreenLaglng recomputes them before each
     * fetch from the cached screen points below.
     */
    private LatLng mLTLatLng;
    private LatLng mRBLatLng;
    /**
     * Screen points of the map view's top-left and bottom-right. They are computed once on the
     * first fetch and kept from then on.
     */
    private Point mLtPoint;
    private Point mRbPoint;

    private List<MapPoint> mMapPoints;

    /**
     * "-1" means no industry or position filter and "0" means no salary filter. These are the
     * values set by initData and by choosing the first "all" row of a list.
     */
    private String mIndustryId;
    private String mPositionId;
    private String mSalary;

    private List<Function> mFunctions;
    private HomeFunctionAdapter mFunctionAdapter;
    private List<Position> mPositions;
    private HomePositionAdapter mPositionAdapter;
    private List<Industry> mIndustries;
    private IndustrySelectAdapter mIndustryAdapter;
    private List<Salary> mSalarys;
    private HomeSalaryAdapter mSalaryAdapter;
    /**
     * Company and job of the last tapped marker. getCompanySuccess and the company info click read
     * them.
     */
    private String mSelectCmpyId;
    private String mSelectJobId;

    private final int MSG_REFRESH_DATA = 1;
    private final int MSG_PLAY_VIDEO = 2;
    private final int MSG_CHANGE_POINT_SELECTED = 3;
    /**
     * All delayed work goes through this handler: debounced data refreshes, video starts and pager
     * dot updates. Messages of one kind can be cancelled with removeMessages.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A refresh re-reads the visible corners when it runs, so it uses the camera position
            // at the end of the delay.
            if (msg.what == MSG_REFRESH_DATA) {
                getDataFromNet();
            } else if (msg.what == MSG_PLAY_VIDEO) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("url", (String) msg.obj);
                startActivity(intent);

            } else {
                // The page number wraps onto the dots. For example, page 2 with 3 dots selects
                // index 2, and page 4 would select index 1.
                int childCount = ll_jobs_point.getChildCount();
                int selectItems = msg.arg1 % childCount;
                for (int i = 0; i < childCount; i++) {
                    int resId = i == selectItems ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused;
                    ll_jobs_point.getChildAt(i).setBackgroundResource(resId);
                }
            }
        }
    };

    @OnClick(R.id.llayout_industy)
    void onIndustryClick(View v) {
        // Each of these toggles works the same way: opening one panel first closes every other
        // panel, then shows it over the dim background. Tapping the same header again closes all
        // panels.
        if (lv_industry.getVisibility() == View.GONE) {
            hideChooseView();
            lv_industry.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_payment)
    void onPaymentClick(View v) {
        if (lv_salary.getVisibility() == View.GONE) {
            hideChooseView();
            lv_salary.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_job_function)
    void onFunctionClick(View v) {
        if (llayout_function.getVisibility() == View.GONE) {
            hideChooseView();
            llayout_function.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.llayout_match)
    void onMatchDegreeClick(View v) {
        if (rlayout_match.getVisibility() == View.GONE) {
            hideChooseView();
            rlayout_match.setVisibility(View.VISIBLE);
            view_background.setVisibility(View.VISIBLE);
        } else {
            hideChooseView();
        }
    }

    @OnClick(R.id.iv_location)
    void onLocationClick(View v) {
        // Any request in progress, the initial one included, or a shown route blocks a new one.
        if (isLocating || isPathPlanning) {
            ToastUtils.showToast(R.string.msg_locating);
        } else {
            // onLocationChanged clears isLocating on every reply, including failed ones, so a
            // failed fix does not leave the button blocked.
            isLocating = true;
            mLocationClient.startLocation();
        }
    }

    @OnClick(R.id.view_match)
    void onMatchViewClick(View view) {

    }

    @OnClick(R.id.view_companyInfo)
    void onViewCompanyInfoClick(View view) {

    }

    @OnClick(R.id.view_fold_company_info)
    void onHideDialogClick(View view) {
        hideChooseView();
    }

    @OnClick(R.id.llayout_company_info)
    void onCompanyInClick(View view) {
        // mSelectCmpyId is null until a marker has been tapped.
        Intent intent = new Intent(mContext, CompanyDetailActivity.class);
        intent.putExtra("id", mSelectCmpyId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_match_level_1)
    void onMatchLevel1Click(View view) {
        // changeMatchLevel redraws the loaded points, so no new network request is made for a
        // match level change.
        changeMatchLevel(BaseConstant.MATCH_DEGREE_1);
        hideChooseView();
    }

    @OnClick(R.id.tv_match_level_2)
    void onMatchLevel2Click(View view) {
        changeMatchLevel(BaseConstant.MATCH_DEGREE_2);
        hideChooseView();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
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
        // The play button is not one of the bound views, so it is looked up here. Its click
        // handler is set per company in getCompanySuccess.
        iv_company_video_play = (ImageView) mRootView.findViewById(R.id.iv_company_video_play);
        // Row 0 is the "all" entry that lazyLoad adds first, so it maps to "-1". Tapping the row
        // that is already selected only closes the panel and does not fetch again.
        lv_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Industry industry = mIndustries.get(pos);
                if (!industry.isSelected()) {
                    for (Industry industry1 : mIndustries) {
                        industry1.setSelected(false);
                    }
                    industry.setSelected(true);
                    mIndustryAdapter.notifyDataSetChanged();
                    mIndustryId = pos == 0 ? "-1" : industry.getId();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
        lv_salary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Salary salary = mSalarys.get(pos);
                if (!salary.isSelected()) {
                    for (Salary salary1 : mSalarys) {
                        salary1.setSelected(false);
                    }
                    salary.setSelected(true);
                    mSalaryAdapter.notifyDataSetChanged();
                    // Salary rows are named by their amount, such as "2500", and that name is sent
                    // as the filter. Row 0, the "all" row, is sent as "0".
                    mSalary = pos == 0 ? "0" : salary.getName();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
        // Picking a function only fills the position list from that function. It fetches and
        // closes the panel only for row 0, where the position filter returns to "-1". For any
        // other row, the panel stays open until a position is picked.
        lv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Function function = mFunctions.get(pos);
                if (!function.isSelected()) {
                    for (Function function1 : mFunctions) {
                        function1.setSelected(false);
                    }
                    function.setSelected(true);
                    mFunctionAdapter.notifyDataSetChanged();
                    mPositions.clear();
                    if (function.getPositions() != null) {
                        mPositions.addAll(function.getPositions());
                    }
                    mPositionAdapter.notifyDataSetChanged();
                    if (pos == 0) {
                        mPositionId = "-1";
                        getDataFromNet();
                        hideChooseView();
                    }
                }
            }
        });
        lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // mPositions holds the positions of the selected function, so the index is into
                // that list.
                Position position = mPositions.get(pos);
                if (!position.isSelected()) {
                    for (Position position1 : mPositions) {
                        position1.setSelected(false);
                    }
                    position.setSelected(true);
                    mPositionAdapter.notifyDataSetChanged();
                    mPositionId = position.getId();
                    getDataFromNet();
                }
                hideChooseView();
            }
        });
    }


    @Override
    protected void initData() {
        // Default filters mean "everything". The lists start empty and are filled in lazyLoad.
        mIndustryId = "-1";
        mPositionId = "-1";
        mSalary = "0";
        mMapPoints = new ArrayList<>();
        mFunctions = new ArrayList<>();
        mPositions = new ArrayList<>();
        mIndustries = new ArrayList<>();
        mSalarys = new ArrayList<>();
        // The three marker bitmaps are decoded once here and reused for every redraw.
        mBDLocationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_point));
        mBDMatchIcon1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_match_1));
        mBDMatchIcon2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_match_2));
        mIndustryAdapter = new IndustrySelectAdapter(mContext, mIndustries);
        lv_industry.setAdapter(mIndustryAdapter);
        mSalaryAdapter = new HomeSalaryAdapter(mContext, mSalarys);
        lv_salary.setAdapter(mSalaryAdapter);
        mFunctionAdapter = new HomeFunctionAdapter(mContext, mFunctions);
        lv_function.setAdapter(mFunctionAdapter);
        mPositionAdapter = new HomePositionAdapter(mContext, mPositions);
        lv_position.setAdapter(mPositionAdapter);

        // MapView needs onCreate before initMap asks it for its map.
        mapView.onCreate(savedInstanceState);
        initMap();
        // Location starts after the map view has been laid out, so screen-to-map conversion has
        // real sizes once the first fix arrives. The location button waits for its reply.
        isLocating = true;
        mapView.post(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        });

        // The route result comes back asynchronously through searchRouteCallback.
        mRouteSearch = new RouteSearch(mContext);
        mRouteSearch.setRouteSearchListener(new RouteSearchAdapter() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                searchRouteCallback(walkRouteResult, errorCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment's resume and pause forwarded to it to keep drawing correctly.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tears down the map, stops and destroys the location client, and unregisters from the
        // event bus that lazyLoad registered with.
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        deactivate();
        AppBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also ends route mode. After that, the next camera move can reload
        // points again.
        if (hidden) {
            hideChooseView();
            view_companyInfo.setVisibility(View.GONE);
            if (mWalkRouteOverlay != null) {
                mWalkRouteOverlay.removeFromMap();
            }
            isPathPlanning = false;
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs once, the first time the fragment is ready and shown.
        if (isPrepared && isFirstLoad) {
            isFirstLoad = false;
            // The "all" entries go first, so row 0 of each list means no filter. The saved choices
            // from preferences follow.
            mIndustries.add(new Industry("-1", "全部行业"));
            mFunctions.add(new Function("-1", "全部职能"));
            mIndustries.addAll(PreferenceUtils.loadMyIndustries());
            mFunctions.addAll(PreferenceUtils.loadMyFunctions());
            mIndustryAdapter.notifyDataSetChanged();
            mFunctionAdapter.notifyDataSetChanged();
            mSalarys.add(new Salary("全部薪酬"));
            // Builds 37 salary rows, from 2000 to 20000 in steps of 500, after the "all" row. The
            // row equal to the user's saved salary starts selected.
            for (int i = 2000; i <= 20000; i += 500) {
                Salary salary = new Salary(i + "");
                mSalarys.add(salary);
                if (App.uManager.salary.equals(salary.getName())) {
                    salary.setSelected(true);
                }
            }
            mSalaryAdapter.notifyDataSetChanged();
            // Registering only after the lists are filled means bus events always find the "all"
            // rows in place.
            AppBus.getInstance().register(this);
        }
    }


    private void initMap() {
        markerOption = new MarkerOptions();
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Tilt gestures and zoom buttons are turned off. The fragment handles its own marker, map
        // and camera events.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    private void initLocation() {
        // Set up for one high-accuracy fix with address, so each startLocation call leads to one
        // onLocationChanged. The location button calls startLocation again for a new fix.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void hideChooseView() {
        // Each view is null-checked, so the method can run when the bound views are absent.
        if (view_background != null)
            view_background.setVisibility(View.GONE);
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
        // For example, a map view at screen (0, 200) of size 1080 by 1500 gives points (0, 200)
        // and (1080, 1700). The points are cached, so later size changes are not picked up.
        if (mLtPoint == null || mRbPoint == null) {
            int location[] = new int[2];
            mapView.getLocationOnScreen(location);
            mLtPoint = new Point(location[0], location[1]);
            mRbPoint = new Point(location[0] + mapView.getWidth(), location[1] + mapView.getHeight());
        }
        // The projection follows the current camera, so these are recomputed on each call even
        // when the screen points are cached.
        mLTLatLng = aMap.getProjection().fromScreenLocation(mLtPoint);
        mRBLatLng = aMap.getProjection().fromScreenLocation(mRbPoint);
    }

    private void getDataFromNet() {
        getScreenLaglng();
        // The request carries the city from the last fix, the two corner coordinates and the three
        // filters. The reply arrives in getDatasSuccess.
        presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);
    }

    private void refreshMap() {
        // clear removes every marker and overlay, including a drawn walking route. The user's
        // location marker is then added again before the points.
        aMap.clear();
        LatLng latLng;
        latLng = new LatLng(App.geoPoint.getLat(), App.geoPoint.getLon());
        markerOption.position(latLng).icon(mBDLocationIcon);
        aMap.addMarker(markerOption);
        refreshMapPoint();
    }

    private void refreshMapPoint() {
        for (MapPoint bean : mMapPoints) {
            // Points with a weight below the chosen match level are not drawn. Level 1 uses
            // MATCH_DEGREE_1, which shows everything, and level 2 uses MATCH_DEGREE_2.
            if (bean.getWeight() < mMatchDegree)
                continue;
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            markerOption.position(latLng);
            Marker marker = aMap.addMarker(markerOption);
            marker.setObject(bean);
            // MATCH_DEGREE_2 is the same boundary used by changeMatchLevel for the level-2 colour.
            if (bean.getWeight() >= BaseConstant.MATCH_DEGREE_2) {
                marker.setIcon(mBDMatchIcon2);
            } else {
                marker.setIcon(mBDMatchIcon1);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(int errono, Object msg) {
        // Presenter errors and messages are shown as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void getDatasSuccess(List<MapPoint> list) {
        mMapPoints.clear();
        mMapPoints.addAll(list);
        // Filter changes, new locations and a refresh after a camera move all clear the map and
        // redraw from scratch, so the markers of the last reply do not stay under the new ones.
        refreshMap();
    }

    @Override
    public void getCompanySuccess(Company bean) {
        // The company line joins nature and scale with " | ". Only the first video of the company
        // is offered.
        tv_company_name.setText(bean.getName());
        tv_company_info.setText(bean.getNature() + " | " + bean.getScale());
        // 企业视频部分
        if (bean.getVideos() != null && bean.getVideos().size() > 0) {
            view_company_video_none.setVisibility(View.GONE);
            ImageUtils.showImage(mContext, bean.getVideos().get(0).getCover_url(), iv_company_video_cover);
            String videoUrl = bean.getVideos().get(0).getVideo_url();
            // The URL travels in the view tag because the listener reads it back from the clicked
            // view.
            iv_company_video_play.setTag(videoUrl);
            iv_company_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendVideoPlayMsg((String) view.getTag());
                }
            });
        } else {
            view_company_video_none.setVisibility(View.VISIBLE);
            // Clearing the listener stops the play button from opening the previous company's
            // video.
            iv_company_video_play.setOnClickListener(null);
        }

        // Old pages and dots are removed first, because the same pager and dot row are reused for
        // every company.
        vp_company_jobs.removeAllViews();
        ll_jobs_point.removeAllViews();
        if (bean.getJobs() != null && bean.getJobs().size() > 0) {
            vp_company_jobs.setVisibility(View.VISIBLE);
            List<JobItem> jobs = bean.getJobs();
            // 选择的岗位放到第一项
            JobItem mTempItem = null;
            for (JobItem item : jobs) {
                // mSelectJobId is set in onMarkerClick before the company request that led here.
                if (mSelectJobId.equals(item.getId())) {
                    mTempItem = item;
                    break;
                }
            }
            // If no job matches mSelectJobId (it went offline since the map loaded), the order
            // is kept.
            if (mTempItem != null) {
                jobs.remove(mTempItem);
                jobs.add(0, mTempItem);
            }

            LayoutInflater inflater = LayoutInflater.from(mContext);
            List<View> views = new ArrayList<>();
            int size = bean.getJobs().size();
            // Three job cards fit on each page. For example, 7 jobs give 2 + 1 = 3 pages, and 6
            // jobs give 2 pages.
            int len = (size / 3) + (size % 3 == 0 ? 0 : 1);
            int viewMargin = SystemUtils.dp2px(8);
            // Card width is the window width minus four margins, split three ways. For example,
            // 1080 px with 24 px margins gives (1080 - 96) / 3 = 328. Only the middle card of each
            // row (j % 3 == 1) gets side margins.
            int viewWidth = (SystemUtils.getWindowWidth((Activity) mContext) - viewMargin * 4) / 3;
            for (int i = 0; i < len; i++) {
                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                views.add(ll);
                for (int j = i * 3; (j < size) && (j < (i + 1) * 3); j++) {
                    final JobItem jobItem = jobs.get(j);
                    View jobView = inflater.inflate(R.layout.view_home_company_job, ll, false);
                    // Index 0 is the job the user tapped on the map, because of the reordering
                    // above, when the company still lists it.
                    if (j == 0 && mTempItem != null) {
                        jobView.setBackgroundResource(R.drawable.bg_home_job_select);
                    }
                    // The job id in the tag is what the click listener passes to
                    // JobDetailActivity.
                    jobView.setTag(jobItem.getId());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jobView.getLayoutParams();
                    lp.width = viewWidth;
                    if (j % 3 == 1) {
                        lp.leftMargin = viewMargin;
                        lp.rightMargin = viewMargin;
                    }
                    jobView.setLayoutParams(lp);
                    TextView tv_job_name = (TextView) jobView.findViewById(R.id.tv_job_name);
                    TextView tv_job_salary = (TextView) jobView.findViewById(R.id.tv_job_salary);
                    tv_job_name.setText(jobItem.getTitle());
                    tv_job_salary.setText("最低" + StringUtils.formatMomey(jobItem.getSalary()) + "K");

                    final ImageView iv_video_play = (ImageView) jobView.findViewById(R.id.iv_video_play);
                    // Only the first job video is used. Without a video, the freshly inflated play
                    // icon is just hidden.
                    if (jobItem.getVideos() != null && jobItem.getVideos().size() > 0) {
                        iv_video_play.setTag(jobItem.getVideos().get(0).getVideo_url());
                        iv_video_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendVideoPlayMsg((String) view.getTag());
                            }
                        });
                    } else {
                        iv_video_play.setVisibility(View.GONE);
                    }
                    jobView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, JobDetailActivity.class);
                            intent.putExtra("id", (String) view.getTag());
                            startActivity(intent);
                        }
                    });
                    ll.addView(jobView);
                }
            }

            CommonPagerAdapter mAdapter = new CommonPagerAdapter(views);
            vp_company_jobs.setAdapter(mAdapter);
            // Dots are shown only when there is more than one page. Each dot is 8 dp square with
            // an 8 dp left margin, and the first one starts focused to match page 0.
            if (len > 1) {
                ll_jobs_point.setVisibility(View.VISIBLE);
                int point_size = viewMargin;
                int point_margin = viewMargin;
                ImageView[] bannerPoints = new ImageView[len];
                for (int i = 0; i < len; i++) {
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(point_size, point_size);
                    p.setMargins(point_margin, 0, 0, 0);
                    imageView.setLayoutParams(p);
                    bannerPoints[i] = imageView;
                    if (i == 0) {
                        bannerPoints[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        bannerPoints[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                    ll_jobs_point.addView(imageView);
                }
                // Page changes are passed through the handler, where the dot for the new page is
                // focused.
                vp_company_jobs.addOnPageChangeListener(new PageChangeAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        sendChangePointMsg(position);
                    }
                });
            } else {
                ll_jobs_point.setVisibility(View.GONE);
            }
        } else {
            vp_company_jobs.setVisibility(View.GONE);
            ll_jobs_point.setVisibility(View.GONE);
        }

        // The card is shown only after all its parts have been filled.
        view_companyInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void getResumeSuccess(Resume bean) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Any reply ends the locating state, even a null or failed one. A failed fix is only
        // logged and keeps the previous position.
        isLocating = false;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            App.geoPoint.setLat(aMapLocation.getLatitude());
            App.geoPoint.setLon(aMapLocation.getLongitude());
            App.geoPoint.setAddress(aMapLocation.getAddress());
            App.geoPoint.setCity(aMapLocation.getCity());
            tv_city.setText(App.geoPoint.getCity());
            // Allows camera-driven reloads. The camera animation in showLocation ends in
            // onCameraChangeFinish, which schedules the first data fetch.
            isFirstLocate = true;
            showLocation();
        } else if (aMapLocation != null) {
            LogUtils.showLogE("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    private void showLocation() {
        LatLng latLng;
        latLng = new LatLng(App.geoPoint.getLat(), App.geoPoint.getLon());
        // Adds a location marker without clearing the map. The next refreshMap clears everything
        // and redraws.
        markerOption.position(latLng).icon(mBDLocationIcon);
        aMap.addMarker(markerOption);
        // The camera zooms to ZOOMLEVEL with no tilt or bearing, over LOCATE_ANIM_DURATION ms.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, BaseConstant.ZOOMLEVEL, 0, 0)), BaseConstant.LOCATE_ANIM_DURATION, null);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The user location marker carries no object, so tapping it does nothing. Returning true
        // marks every marker tap as handled.
        MapPoint mapPoint = (MapPoint) marker.getObject();
        if (mapPoint != null) {
            // A pending reload is cancelled and route mode is set, so the camera staying still or
            // moving does not replace the points while the route and company card load.
            mHanlder.removeMessages(MSG_REFRESH_DATA);
            isPathPlanning = true;
            mSelectJobId = mapPoint.getId();
            mSelectCmpyId = mapPoint.getCompany_id();
            LatLonPoint mStartPoint = new LatLonPoint(App.geoPoint.getLat(), App.geoPoint.getLon());//起点
            LatLonPoint mEndPoint = new LatLonPoint(mapPoint.getLatitude(), mapPoint.getLongitude());//终点
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // 第一个参数表示路径规划的起点和终点，第二个参数表示步行查询的模式
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WALK_DEFAULT);
            // Both requests run at the same time. The route comes back in searchRouteCallback and
            // the company in getCompanySuccess.
            mRouteSearch.calculateWalkRouteAsyn(query);
            presenter.getCompanyInfo(mSelectCmpyId);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Outside route mode, map taps are ignored. Leaving route mode closes the card, removes
        // the route and schedules a reload one second later.
        if (isPathPlanning) {
            view_companyInfo.setVisibility(View.GONE);
            if (mWalkRouteOverlay != null) {
                mWalkRouteOverlay.removeFromMap();
            }
            isPathPlanning = false;
            mHanlder.removeMessages(MSG_REFRESH_DATA);
            mHanlder.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000);
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // The field is nulled afterwards, so calling this again does nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Debounces camera moves: each stop cancels the pending reload and schedules a new one
        // 1000 ms later. For example, pans that stop at 0 ms and 600 ms lead to one fetch, at
        // about 1600 ms. No reloads happen before the first fix, while locating, or while a route
        // is shown.
        if (isFirstLocate && !isLocating && !isPathPlanning) {
            mHanlder.removeMessages(MSG_REFRESH_DATA);
            mHanlder.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000);
        }
    }

    private void searchRouteCallback(WalkRouteResult result, int errorCode) {
        // Only the first walking path is drawn. The previous overlay is removed first, so only one
        // route is on screen at a time.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    if (mWalkRouteOverlay != null) {
                        mWalkRouteOverlay.removeFromMap();
                    }
                    WalkPath walkPath = result.getPaths().get(0);
                    mWalkRouteOverlay = new MyWalkRouteOverlay(mContext, aMap, walkPath, result.getStartPos(), result.getTargetPos());
                    // Node icons and the start and end markers are hidden, so only the route line
                    // shows between the location marker and the job marker.
                    mWalkRouteOverlay.setNodeIconVisibility(false);
                    mWalkRouteOverlay.addToMap();
                    mWalkRouteOverlay.hideStartEndPoint();
                } else {
                    ToastUtils.showToast(R.string.msg_no_search_result);
                }
            } else {
                ToastUtils.showToast(R.string.msg_no_search_result);
            }
        } else {
            ToastUtils.showToast("路径规划失败");
        }
    }

    private void changeMatchLevel(int degree) {
        mMatchDegree = degree;
        Resources res = getResources();
        // The match level button uses the level-2 colours from MATCH_DEGREE_2 upward, the same
        // boundary as the marker icons. After the level changes, the map is redrawn from the
        // points already loaded.
        if (mMatchDegree >= BaseConstant.MATCH_DEGREE_2) {
            tv_match_degree.setTextColor(res.getColor(R.color.white));
            tv_match_degree.setBackgroundColor(res.getColor(R.color.match_level_2));
        } else {
            tv_match_degree.setTextColor(res.getColor(R.color.black));
            tv_match_degree.setBackgroundColor(res.getColor(R.color.match_level_1));
        }
        refreshMap();
    }

    /**
     * Extends the route overlay to reach its inherited start and end markers, which
     * hideStartEndPoint hides after addToMap has created them.
     */
    private class MyWalkRouteOverlay extends WalkRouteOverlay {
        public MyWalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
            super(context, aMap, walkPath, latLonPoint, latLonPoint1);
        }

        public void hideStartEndPoint() {
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
        }
    }

    private void sendVideoPlayMsg(String videoUrl) {
        // A play message still queued is dropped first. Two quick taps before the handler runs
        // open only one player.
        mHanlder.removeMessages(MSG_PLAY_VIDEO);
        Message msg = Message.obtain();
        msg.what = MSG_PLAY_VIDEO;
        msg.obj = videoUrl;
        mHanlder.sendMessage(msg);
    }

    private void sendChangePointMsg(int pos) {
        // Only the latest page selection is applied.
        mHanlder.removeMessages(MSG_CHANGE_POINT_SELECTED);
        Message msg = Message.obtain();
        msg.what = MSG_CHANGE_POINT_SELECTED;
        msg.arg1 = pos;
        mHanlder.sendMessage(msg);
    }

    /**
     * 替换看板岗位
     */
    @Subscribe
    public void onSubscribeEvent(EventBusData data) {
        // Rebuilds the function list from preferences with "all" first. The position list and
        // position filter are reset because they came from the old functions. The request uses the
        // corners from the last getScreenLaglng call instead of recomputing them.
        if (data.getMsgType() == MsgConstant.UPDATE_FUNCTION) {        // 替换职能
            mFunctions.clear();
            mFunctions.add(new Function("-1", "全部职能"));
            mFunctions.addAll(PreferenceUtils.loadMyFunctions());
            mFunctionAdapter.notifyDataSetChanged();
            mPositions.clear();
            mPositionAdapter.notifyDataSetChanged();
            mPositionId = "-1";
            presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);

        } else if (data.getMsgType() == MsgConstant.UPDATE_INDUSTRY) { // 替换行业
            // Rebuilds the industry list with "all" first and resets only the industry filter.
            mIndustries.clear();
            mIndustries.add(new Industry("-1", "全部行业"));
            mIndustries.addAll(PreferenceUtils.loadMyIndustries());
            mIndustryAdapter.notifyDataSetChanged();
            mIndustryId = "-1";
            presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);

        } else if (data.getMsgType() == MsgConstant.UPDATE_SALARY) {
            // Selects the salary row that matches the user's new salary and uses that salary as
            // the filter.
            for (Salary salary : mSalarys) {
                salary.setSelected(false);
                if (App.uManager.salary.equals(salary.getName())) {
                    salary.setSelected(true);
                }
            }
            mSalaryAdapter.notifyDataSetChanged();
            mSalary = App.uManager.salary;
            presenter.getMapDatas(App.geoPoint.getCity(), mLTLatLng, mRBLatLng, mIndustryId, mPositionId, mSalary);
        }
    }
}
