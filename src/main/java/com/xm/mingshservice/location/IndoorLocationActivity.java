/*
 * Lets the user pick a place by centering a map on a stored position, listing points of interest,
 * and returning the entry the user taps. The list is filled from two sources that share one
 * adapter: a city keyword search, which runs on each text change, and a reverse geocode of the map
 * center, which runs when the map loads or is dragged. Whichever reply arrives last replaces the
 * list. onCreate must set latitude and longitude before initMap and must create mPoiSearch before
 * the first search. A tap posts a LocationWrap on EventBus and then finishes with result code 200
 * and the place in the intent extras.
 */
package com.xm.mingshservice.location;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.R;
import com.xm.mingshservice.bean.Location;
import com.xm.mingshservice.home.LocationWrap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndoorLocationActivity extends AppCompatActivity implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    private StripListView stripListView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView mTextView;
    private BaseStripAdapter mFloorListAdapter;
    private MapBaseIndoorMapInfo mMapBaseIndoorMapInfo = null;
    /**
     * Last map center known to this screen. Reverse geocoding runs on it, and the map-status
     * callbacks compare against it to detect a drag.
     */
    private LatLng mCenter;
    private boolean isFirstLoc = true;
    private static final int paddingLeft = 0;
    private static final int paddingTop = 0;
    private static final int paddingRight = 0;
    private static final int paddingBottom = 260;
    private int radius = 0;
    /**
     * When true, the next finished map move only records the new center and skips reverse
     * geocoding; onMapStatusChangeFinish resets it to false.
     */
    private boolean mStatusChangeByItemClick = false;
    private GeoCoder mGeoCoder = null;
    /**
     * Search radius in meters passed to every reverse geocode request.
     */
    private static final int sDefaultRGCRadius = 500;
    /**
     * Main-thread handler that reverse geocode results are posted to before they touch the
     * adapter; onDestroy clears its queue.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_location);
        etContent = (EditText) findViewById(R.id.et_content);
        mHandler = new Handler(this.getMainLooper());
        // Created here because searchNeayBy, a few lines below, uses it immediately.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);

        listview = findViewById(R.id.rcv_poi);
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapterPoi = new AdapterPoi();
        listview.setAdapter(adapterPoi);
        // The list starts empty until the first search reply arrives.
        list = new ArrayList<>();
        adapterPoi.setNewData(list);
        // The position is stored as strings. A missing key gives "0", which centers the map on
        // 0,0, and a non-numeric value makes Double.valueOf throw.
        String _latitude = SPUtils.getInstance().getString("latitude", "0");
        String _longitude = SPUtils.getInstance().getString("longitude", "0");
        latitude = Double.valueOf(_latitude);
        longitude = Double.valueOf(_longitude);
        // The stored pair goes through Utils.gcj02_To_Bd09 with longitude first, and the results
        // overwrite both fields, which initMap reads, so this must run before initMap.
        Utils.Gps gps = Utils.gcj02_To_Bd09(longitude, latitude);
        latitude = gps.lat;
        longitude = gps.lon;
        initMap();

        // An empty keyword runs the first city search, so the list is filled before the user types
        // anything.
        searchNeayBy("");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit, including clearing the field, starts a new city search with no delay
                // or cancel, so each reply replaces the list whenever it arrives.
                String key = charSequence.toString();
                searchNeayBy(key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapterPoi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, which may come from either the city search or
                // the reverse geocode, so position indexes whichever list is shown.
                List<PoiInfo> list = adapterPoi.getData();
                PoiInfo info = list.get(position);
                Log.d("IndoorLocationActivity", "============" + info.province + " " + info.city + " " + info.area);
                Intent intent = new Intent();
                // The intent gets the POI coordinates exactly as the search returned them. The
                // posted Location gets them converted through Utils.bd09_To_Gcj02, so the two
                // receivers see different coordinate values.
                intent.putExtra("latitude", info.getLocation().latitude);
                intent.putExtra("longitude", info.getLocation().longitude);
                // Joins province, city and area with spaces; a null part appears as the text
                // "null".
                intent.putExtra("area", "" + info.province + " " + info.city + " " + info.area);
                intent.putExtra("detail", info.getName());
                intent.putExtra("distrct", info.area);
                Gson gson = new Gson();
                Location location = new Location();
                location.setCity(info.city);
                location.setProvince(info.province);
                location.setDistrict(info.area);
                Utils.Gps gps = Utils.bd09_To_Gcj02(info.getLocation().longitude, info.getLocation().latitude);
                location.setLatitude(gps.lat);
                location.setLongitude(gps.lon);

                location.setDecribe(info.getName());
                // The Location is serialized to JSON and posted under the key "location" before
                // the activity closes.
                EventBus.getDefault().post(LocationWrap.getInstance("location", gson.toJson(location)));

                // The caller receives result code 200 together with the extras set above.
                setResult(200, intent);
                finish();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private EditText etContent;
    private AdapterPoi adapterPoi;
    private PoiSearch mPoiSearch;
    private RecyclerView listview;//列表
    private ArrayList<PoiInfo> list;
    private double latitude;
    private double longitude;

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        /**
         * 获取POI搜索结果
         * 包括searchInCity，searchNearby，searchInBound返回的搜索结果
         * @param poiResult 搜索结果
         */
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // getAllPoi may return null, in which case the null list is passed to setNewData
            // unchanged.
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            if (poiInfos != null) {
                PoiInfo poiInfo = poiInfos.get(0);
                Log.i("indoor", "==near==poiInfos=====" + poiInfo.province + "/" + poiInfo.city + "/" + poiInfo.getArea() + "/" + poiInfo.distance + "/" + poiInfo.getName() + "/" + poiInfo.getDetail());
            }
            poiResult.getAllAddr();
            // Replaces whatever the list showed, including any reverse geocode results.
            adapterPoi.setNewData(poiInfos);
        }

        /**
         * 获取POI室内详情搜索结果，得到searchPoiIndoor返回的搜索结果
         * @param poiIndoorResult 搜索结果
         */
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        /**
         * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果。详情请参考{@link PoiDetailResult}
         * @param poiDetailResult 搜索结果
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        /**
         * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果。详情请参考{@link PoiDetailSearchResult}
         * @param poiDetailSearchResult 搜索结果
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }


    };

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        // If the map view or the map is missing, the method stops here, so no listener is
        // registered and no reverse geocode runs, but the city search still fills the list.
        if (mMapView == null) {
            return;
        }
        mBaiduMap = mMapView.getMap();
        if (mBaiduMap == null) {
            return;
        }
        Log.i("indoor", latitude + "=========" + longitude);
        mCenter = new LatLng(latitude, longitude);
        // Centers the map on the converted position at zoom level 16.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(mCenter, 16f);
        mBaiduMap.setMapStatus(status);
        // Registers this activity so that a finished drag reaches onMapStatusChangeFinish.
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Reverse geocoding waits until the map has loaded, then uses the mCenter set
                // above.
                createCenterMarker();
                // 反向编码，获取地址
                reverseRequest(mCenter);
            }
        });
    }

    /**
     * 在城市内按关键字检索POI
     */
    private void searchNeayBy(String keyWord) {
        // The city comes from the "city" intent extra, falls back to the stored "city" value, and
        // then to an empty string; only page 0 of the results is requested.
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        String spCity = SPUtils.getInstance().getString("city", "");
        city = TextUtils.isEmpty(city) ? spCity : city;
        Log.i("indoor", "111111111111111111city" + city);
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyWord).pageNum(0));
    }

    private void createCenterMarker() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the search and geocoder instances. mPoiSearch is always created in onCreate, so
        // it is not null-checked.
        mPoiSearch.destroy();
        super.onDestroy();
        // Dropping queued runnables stops a late reverse geocode result from updating the adapter
        // after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGeoCoder != null) {
            //释放反地理编码检索实例
            mGeoCoder.destroy();
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }


    /**
     * 地图状态改变结束事件
     *
     * @param mapStatus MapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng center = mapStatus.target;
        // A move flagged by mStatusChangeByItemClick only records the new center and clears the
        // flag, skipping the reverse geocode.
        if (mStatusChangeByItemClick) {
            if (!isLatlngEqual(mCenter, center)) {
                mCenter = center;
            }
            mStatusChangeByItemClick = false;
        } else {
            // Otherwise a changed center means the user moved the map, so the list is refreshed
            // for the new point; an unchanged center does nothing.
            if (!isLatlngEqual(mCenter, center)) {
                //产生了滑动效果
                mCenter = center;
                // 反向编码，获取地址
                reverseRequest(mCenter);
            }
        }
    }

    /**
     * 地图状态改变事件
     *
     * @param mapStatus MapStatus
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 请求反地理编码
     *
     * @param latlng 指定位置的经纬度
     */
    private void reverseRequest(LatLng latlng) {
        if (latlng == null) {
            return;
        }

        ReverseGeoCodeOption option = new ReverseGeoCodeOption()
                .location(latlng)
                .newVersion(1)
                // 查询的半径为sDefaultRGCRadius米
                .radius(sDefaultRGCRadius);

        // A single GeoCoder is created on first use and reused for later requests; onDestroy
        // destroys it.
        if (mGeoCoder == null) {
            //反地理编码检索通过GeoCoder类来实现，通过该类的静态方法，返回一个在地理编码过程中接受结果的对象
            mGeoCoder = GeoCoder.newInstance();
        }
        //设置编码查询结果的回调监听函数
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        //发起反地理编码请求
        mGeoCoder.reverseGeoCode(option);
    }

    /**
     * 两个经纬度对比
     *
     * @param l1 lat1,lon1
     * @param l2 lat2,lon2
     * @return boolean
     */
    public boolean isLatlngEqual(LatLng l1, LatLng l2) {
        // Uses exact double equality, so any tiny change counts as a move; for example, 39.9
        // compared with 39.900001 returns false.
        if (l1.latitude == l2.latitude && l1.longitude == l2.longitude) {
            return true;
        }
        return false;
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * 获取经纬度地址信息，响应反地理编码的结果
     *
     * @param reverseGeoCodeResult 结果为null或出错则直接返回，否则在主线程更新列表
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // mHandler is bound to the main looper in onCreate, so the adapter is changed on the UI
        // thread whatever thread delivers this callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 调用方法，更新UI
                updateUI(reverseGeoCodeResult);
            }
        });
    }

    /**
     * 更新UI
     *
     * @param reverseGeoCodeResult ReverseGeoCodeResult
     */
    private void updateUI(ReverseGeoCodeResult reverseGeoCodeResult) {
        // If the POI list is null or empty, no fields are touched and that value still replaces
        // the adapter data.
        List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
        Log.i("indoor", "=====" + reverseGeoCodeResult.getAdcode() + "/" + reverseGeoCodeResult.getAddressDetail().province + "/" + reverseGeoCodeResult.getAddressDetail().district);
        if (list != null && list.size() > 0) {

            // Overwrites each POI's province and area with the address detail's province and
            // district, so the tap handler can build the area string and the Location from them.
            for (PoiInfo info : list) {
                info.province = reverseGeoCodeResult.getAddressDetail().province;
                info.area = reverseGeoCodeResult.getAddressDetail().district;
            }

        }
        adapterPoi.setNewData(list);
    }


}
