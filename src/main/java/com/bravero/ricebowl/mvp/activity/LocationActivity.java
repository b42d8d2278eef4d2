/*
 * Lets the user pick a place on an AMap map and returns it to the caller as a GeoPoint under the
 * extra bean with RESULT_OK. On start, a one-shot high-accuracy location fix centres the map,
 * drops a marker and lists points of interest within range of it. Tapping the map moves the
 * marker, reverse-geocodes the spot to learn its city and repeats the nearby search. Typing in the
 * search box triggers a keyword search over the whole city after a one-second pause. These paths
 * share mGeoPoint, mKeyword and the query field, and each accepted search result replaces the
 * list; tapping a row copies that place into mGeoPoint and finishes.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.MyItemClickListener;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.adapter.SearchAddressAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements AMapLocationListener,
        PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener,
        MyRefreshLayout.OnRefreshLayoutListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_input_clean)
    ImageView iv_input_clean;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private AMap aMap;
    private MarkerOptions markerOption;
    private BitmapDescriptor mBDLocationIcon;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter sees
     * each new result set.
     */
    private List<PoiItem> mGeoPointList;
    private SearchAddressAdapter mAdapter;
    private int range = 2000;
    private String mKeyword;
    private GeoPoint mGeoPoint;
    /**
     * Map height measured after layout; the search box's focus handler moves the map up by this
     * much to slide it out of view.
     */
    private int mMapHeight;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @OnClick(R.id.iv_back)
    void onBackClick(View view) {
        SystemUtils.closeKeybord(mContext, et_search);
        finish();
    }

    @OnClick(R.id.iv_input_clean)
    void onInputCleanClick(View view) {
        et_search.setText("");
    }

    @OnClick(R.id.tv_search)
    void onSearchClick(View view) {
        et_search.clearFocus();
        SystemUtils.closeKeybord(mContext, et_search);
        // Resetting the top margin to 0 brings the map back after the focus handler hid it; the
        // search itself is started by the text watcher, not here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        lp.topMargin = 0;
        mMapView.setLayoutParams(lp);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_location;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mGeoPointList = new ArrayList<>();
        mAdapter = new SearchAddressAdapter(mContext, mGeoPointList);

        mRefreshLayout.setPageSize(BaseConstant.PAGE_SIZE);
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setListener(this);
        mRefreshLayout.setPullRefreshEnable(false);
        mRefreshLayout.setLoadMoreEnable(false);
        // Neither pull-to-refresh nor load-more is enabled, so the list changes only when a search
        // result arrives.
        mRefreshLayout.loadingCompleted(false);

        mAdapter.setListener(new MyItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                SystemUtils.closeKeybord(mContext, et_search);
                // pos indexes mGeoPointList, which the adapter displays, so the row maps straight
                // to its PoiItem.
                PoiItem poiItem = mGeoPointList.get(pos);
                mGeoPoint.setLat(poiItem.getLatLonPoint().getLatitude());
                mGeoPoint.setLon(poiItem.getLatLonPoint().getLongitude());
                // The address is the POI's snippet followed by its title with no separator, e.g.
                // snippet "12 Park Rd" and title "City Library" give "12 Park RdCity Library".
                mGeoPoint.setAddress(poiItem.getSnippet() + poiItem.getTitle());

                Intent intent = new Intent();
                intent.putExtra("bean", mGeoPoint);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        et_search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels the pending search and queues a new one a second later, so
                // typing "caf" quickly runs a single search for "caf" one second after the last
                // key.
                if(s.length()>0) {
                    iv_input_clean.setVisibility(View.VISIBLE);
                    mKeyword = s.toString();
                    mHandler.removeMessages(MSG_SEARCH_ADDR);
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH_ADDR, 1000);
                } else {
                    // Clearing the text also cancels a search already queued.
                    mHandler.removeMessages(MSG_SEARCH_ADDR);
                    mKeyword = "";
                    iv_input_clean.setVisibility(View.GONE);
                }
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus gives the map a negative top margin equal to its height, which
                // moves it out of view; if focus comes before the posted measurement runs,
                // mMapHeight is still 0 and the map stays put.
                if(hasFocus) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
                    lp.topMargin = -mMapHeight;
                    mMapView.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mMapView.onCreate(savedInstanceState);
        // Posted so the height is read after the first layout pass; read directly at this point it
        // would be 0.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                mMapHeight = mMapView.getHeight();
            }
        });
        mGeoPoint = (GeoPoint) getIntent().getSerializableExtra("bean");

        // Icon decoded once and reused for every marker.
        mBDLocationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_point));
        initMap();
        initLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMapView!=null) {
            mMapView.onDestroy();
        }
        // The location client is stopped and destroyed, and a queued search dropped, so neither
        // calls back into the finished activity.
        mHandler.removeMessages(MSG_SEARCH_ADDR);
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
    }

    private void initMap() {
        // One MarkerOptions is reused; each placement repositions it and adds a new marker from
        // it.
        markerOption = new MarkerOptions();
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//设置缩放按钮不可见
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//设置高德logo位置
        aMap.setOnMapClickListener(this);

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void initLocation() {
        mGeoPoint = new GeoPoint();
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //获取一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 发起POI搜索查询周边
     */
    private void startSearch(boolean isRange) {
        // Nearby searches after a fix or map tap run with an empty mKeyword, and searches queued
        // by typing use the typed keyword; both are limited to mGeoPoint's city.
        query = new PoiSearch.Query(mKeyword, "", mGeoPoint.getCity());
        //keyWord表示搜索字符串，
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称
        query.setPageSize(BaseConstant.PAGE_SIZE);//设置每页最多返回多少条poiItem
        // Only the first page is fetched, and page number is never changed elsewhere, so later
        // pages are never requested.
        query.setPageNum(0);//设置查第一页
        poiSearch = new PoiSearch(this, query);
        // Nearby searches restrict results to a circle of radius range around mGeoPoint; keyword
        // searches from the handler pass false and cover the whole city.
        if(isRange) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mGeoPoint.getLat(), mGeoPoint.getLon()), range, true));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步的
    }

    /**
     * 定位结果回调
     * @param aMapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-null result with error code 0 counts as a good fix; anything else only shows a
        // toast, and logs the code when a result object exists.
        if(aMapLocation!=null && aMapLocation.getErrorCode() == 0) {
            mGeoPoint.setLat(aMapLocation.getLatitude());
            mGeoPoint.setLon(aMapLocation.getLongitude());
            mGeoPoint.setCity(aMapLocation.getCity());
            setLocateMarker();

            // Clears any keyword so the first search lists places around the fix.
            mKeyword = "";
            startSearch(true);

        } else {
            ToastUtils.showToast(R.string.msg_location_fail);
            if (aMapLocation != null) {
                LogUtils.showLogE("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if(rCode == AMapException.CODE_AMAP_SUCCESS && result!=null && result.getQuery()!=null) {
            // query is replaced by every startSearch, so a reply to an earlier, slower search
            // fails this check and is ignored.
            if (result.getQuery().equals(query)) {
                // Results replace the list rather than append to it.
                mGeoPointList.clear();
                List<PoiItem> poiItems = result.getPois();
                mGeoPointList.addAll(poiItems);
                mRefreshLayout.loadingCompleted(true);
            }
        } else {
            ToastUtils.showToast(R.string.msg_no_search_result);
        }
        mRefreshLayout.loadingCompleted(false);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    private void setLocateMarker() {
        if(mGeoPoint!=null) {
            LatLng latLng = new LatLng(mGeoPoint.getLat(), mGeoPoint.getLon());
            // Zoom ZOOMLEVEL, no tilt or bearing, animated over LOCATE_ANIM_DURATION ms.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, BaseConstant.ZOOMLEVEL, 0, 0)), BaseConstant.LOCATE_ANIM_DURATION, null);
            markerOption.position(latLng).icon(mBDLocationIcon);
            aMap.addMarker(markerOption);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        SystemUtils.closeKeybord(mContext, et_search);
        // Removes the previous marker first, so only the tapped spot is marked.
        aMap.clear();
        mGeoPoint.setLat(latLng.latitude);
        mGeoPoint.setLon(latLng.longitude);
        markerOption.position(latLng).icon(mBDLocationIcon);
        aMap.addMarker(markerOption);

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The reverse geocode runs asynchronously; onRegeocodeSearched sets the city and starts
        // the nearby search once it answers.
        getAddress(latLonPoint);
        mRefreshLayout.refresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private GeocodeSearch geocoderSearch;
    public void getAddress(LatLonPoint latLonPoint) {
        // Radius 200 around the point, with coordinates of type GeocodeSearch.AMAP.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful reply with a formatted address updates the city and starts the nearby
        // search; otherwise the list keeps its old results.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress raddr = result.getRegeocodeAddress();
            if (result != null && raddr != null && raddr.getFormatAddress() != null) {
                mGeoPoint.setCity(result.getRegeocodeAddress().getCity());
                startSearch(true);
            }
        }
    }

    private final int MSG_SEARCH_ADDR = 0x01;
    /**
     * The Handler is created with the activity on the main thread, so startSearch runs there;
     * onDestroy removes any pending message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only debounced keyword searches arrive here, and they run without the range bound.
            if(msg.what == MSG_SEARCH_ADDR) {
                startSearch(false);
            }
        }
    };
}
