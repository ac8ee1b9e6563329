/*
 * Lets the user pick an address on a Baidu map and returns it to the calling activity. initViews
 * finds the widgets, then loadDatas sets up the geocoder and the map. Nonzero "lat"/"lon" extras,
 * or no extras at all (which uses fixed default coordinates), are reverse-geocoded. Otherwise the
 * device location is requested and its fix is reverse-geocoded. Keyword searches and map drags of
 * more than 1000 (by DistanceUtil) feed the same geocode listener. That listener stores
 * mLocationPosition and mLocationAddress and fills the input box, and 完成 returns these values with
 * RESULT_OK.
 */
package com.ixdarel.ezviz.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.CacheUtils;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;

import java.util.List;

public class AddressSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaiduMap.OnMapStatusChangeListener {

    private static String TAG = "AddressSearchActivity";
    private MapView mAddressMapView; // 显示当前位置的地图
    private Button mAddressSearch; // 搜索按钮
    private EditText mAddressInfo; // 输入地址信息
    private ImageView mAddressCenter; // 中心点图标
    private Intent intent = null;
    private Bundle params = null;
    private List<PoiInfo> address_datas = null; // 创建存放搜索地址的List
    private PoiInfo selected_poi = null;
    private LocationClient mLocationClient = null;
    private GeoCoder geo_coder = null;
    /**
     * Screen pixel at the bottom centre of the centre icon, filled by the layout listener. It
     * stays (0,0) until the first layout pass. It is the screen target for setMapViewCenter and
     * the point converted back to map coordinates after each drag.
     */
    private Point mCenterPoint = null;
    /**
     * Set only by the two geocode callbacks and the location listener. While it is null,
     * setAddressResult refuses to return a result.
     */
    private LatLng mLocationPosition = null; // 定位的位置
    private String mLocationAddress = null; // 开启定位后,获取的定位地址

    private LatLng mCenterPosition = null;// 中心点移动时候赋值，现在启动时候需要默认值

    private BaiduMap mBaiduMap = null; // BaseMap

    /**
     * 地理编码的内部监听器
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        // 正向地理编码
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                System.out.println("正向没有检索到结果" + result + "检索错误码" + (result == null ? null : result.error));
                return;
            }
            // Clears any overlays, then moves the map to the found position.
            mBaiduMap.clear();
            /** 地图移动到我的位置 */
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            String address = result.getAddress();
            // The forward-geocode result overwrites the position and address, so 完成 then returns
            // the searched place.
            mLocationPosition = result.getLocation();
            Log.d(TAG, "onGetReverseGeoCodeResult +++ :" + address);
            mLocationAddress = result.getAddress();
            mAddressInfo.setText(result.getAddress());
        }

        @Override
        // 反向地理编码,
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.toastMessage("没有检索到结果");
                return;
            }
            String address = result.getAddress();
            // The geocoder's own coordinate is stored, not the map centre that was queried.
            mLocationPosition = result.getLocation();
            mLocationAddress = result.getAddress();
            mAddressInfo.setText(address);
        }
    };

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_address_search);
    }

    public void loadDatas() {
        params = getIntent().getExtras();
        intent = getIntent();
        // 创建GeoCoder实例对象
        geo_coder = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        geo_coder.setOnGetGeoCodeResultListener(listener);
        mCenterPoint = new Point();
        // The map must exist before initMapViewCenter, whose layout listener calls
        // setMapViewCenter on mBaiduMap.
        mBaiduMap = mAddressMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        /** 地图初始化中间默认设置为长沙 */
        initMapViewCenter(mCenterPosition);
        // 当没有位置的时候，创建一个基础经纬度
        if (params == null) {
            params = new Bundle();
            params.putDouble("lat", 28.222178);
            params.putDouble("lon", 112.902131);
        }
        // Bundle.getDouble returns 0.0 for a missing key. Extras without "lat", or with lat = 0,
        // therefore fall through to the location branch. A null bundle is filled with nonzero
        // defaults, so it always takes the reverse-geocode branch.
        Double lat = params.getDouble("lat");
        Double lon = params.getDouble("lon");
        if (lat != 0 && lon != 0) {
            mCenterPosition = new LatLng(params.getDouble("lat"), params.getDouble("lon"));
            startReverseGeoCode(); // 反向地理编码
        } else {
            initLocation();
            startLocation(); // 启动定位
        }
    }

    public void initWidget() {
        mAddressSearch = (Button) findViewById(R.id.address_search);
        mAddressInfo = (EditText) findViewById(R.id.address_input);
        mAddressMapView = (MapView) findViewById(R.id.address_map);
        mAddressCenter = (ImageView) findViewById(R.id.address_center);
        addClickListener(mAddressSearch);
        showNextButton("完成"); // 顶部Nav栏增加完成按钮，最终的获取地址操作
    }

    @Override
    protected void next() {
        // 完成按钮操作，最终的获取地址操作
        setAddressResult();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
        // 选定结果
        selected_poi = address_datas.get(index);
        setMapViewCenter(selected_poi.location, mCenterPoint);
        // The address is the POI address followed by its name. String.valueOf turns a null address
        // into the text "null".
        params.putString("address", new StringBuilder(String.valueOf(selected_poi.address)).append(selected_poi.name).toString());
        params.putString("addresstitle", selected_poi.name);
        params.putDouble("latitude", selected_poi.location.latitude);
        params.putDouble("longitude", selected_poi.location.longitude);
        // params still holds whatever extras the caller passed, so those return alongside the new
        // keys.
        intent.putExtras(params);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开GPS
        // bd09ll coordinates match the map, and address data is requested with each fix.
        option.setCoorType("bd09ll");// 设置坐标类型 ;
        option.setAddrType("all");// 设置地址信息, ;
        option.setTimeOut(1000);// 设置超时时间为1000ms

        option.setIsNeedAddress(true);
        option.SetIgnoreCacheException(true);

        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setProdName("ixdarel");
        mLocationClient.setLocOption(option);
        // 注册监听函数
        mLocationClient.registerLocationListener(new LocationListener());
    }

    /*** 开启定位 */
    private void startLocation() {
        mLocationClient.start();
        // start() connects the client, and requestLocation() asks for a fix. The fix arrives in
        // LocationListener.onReceiveLocation.
        mLocationClient.requestLocation();
    }

    /*** 初始化地图中心点 */
    private void initMapViewCenter(LatLng position) {
        if (position == null) {
            mCenterPosition = new LatLng(28.222178, 112.902131); // 给一个默认值
        } else {
            mCenterPosition = position;
        }
        ViewTreeObserver vto2 = mAddressCenter.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On the first pass the point is still (0,0), so the listener stays registered and
                // fills the point. On a later pass both coordinates are nonzero, so it unregisters
                // itself but still recomputes and recentres once more.
                if (mCenterPoint.x != 0 && mCenterPoint.y != 0) {
                    mAddressCenter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The icon's bottom edge is taken as the spot the pin marks, not the icon's
                // middle.
                mCenterPoint.y = mAddressCenter.getBottom();
                mCenterPoint.x = mAddressCenter.getLeft() + mAddressCenter.getWidth() / 2;
                setMapViewCenter(mCenterPosition, mCenterPoint);
            }
        });
    }

    /**
     * 搜索关键字
     */
    private void keyWordSearch() {
        String keyWord = mAddressInfo.getText().toString();
        if (keyWord != null && keyWord.length() > 0) {
            // The geocode is limited to the city "长沙". Its result comes back through
            // onGetGeoCodeResult.
            geo_coder.geocode(new GeoCodeOption().city("长沙").address(keyWord));// 搜索地址直接进行地址编码
            // 搜索完输入法隐藏
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            ToastUtil.toastMessage("请输入关键字!");
        }
    }

    /** 反向地址编码 */
    private void startReverseGeoCode() {
        geo_coder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPosition));
    }

    /**
     * 设置地图的 MapStatus
     */
    private void setMapViewCenter(LatLng position, Point point) {
        // targetScreen puts the position at the given pixel instead of the view centre, at zoom
        // level 17.
        MapStatus map_status = new MapStatus.Builder().target(position).targetScreen(point).zoom(17).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(map_status);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置当前位置的标志图表坐标
     */
    private void addMarkerBitmap(LatLng position, int res) {

        BitmapDescriptor icon_bitmap = BitmapDescriptorFactory.fromResource(res);
        OverlayOptions address_options = new MarkerOptions().position(position).icon(icon_bitmap).zIndex(9).draggable(true);
        mBaiduMap.addOverlay(address_options);

    }

    /**
     * 定位监听类
     */
    private class LocationListener implements BDLocationListener {

        @Override
        @SuppressLint("NewApi")
        public void onReceiveLocation(BDLocation location) {
            // With no fix, or after onDestroy has cleared mAddressMapView, the default coordinate
            // is used and no reverse geocode starts. mLocationAddress keeps its previous value.
            if (location == null || mAddressMapView == null) {
                // 当没有定位地址的时候，初始化为一个默认值，系统默认为长沙
                mLocationPosition = new LatLng(28.222178, 112.902131);
                mCenterPosition = mLocationPosition;
            } else {
                mLocationPosition = new LatLng(location.getLatitude(), location.getLongitude());
                mCenterPosition = mLocationPosition;
                // The reverse geocode fills in the address for the fix through
                // onGetReverseGeoCodeResult.
                geo_coder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPosition));
            }
        }
    }

    /**
     * 地图移动完成后的监听事件
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // 隐藏覆盖物弹出信息
        mBaiduMap.hideInfoWindow();
        // Map coordinate currently under the centre pin.
        LatLng latlng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
        boolean isLoad = false;
        if (mCenterPosition == null) {
            mCenterPosition = latlng;
            isLoad = true;
        } else if (DistanceUtil.getDistance(mCenterPosition, latlng) > 1000) {
            mCenterPosition = latlng;
            isLoad = true;
        }
        if (isLoad) {
            startReverseGeoCode(); // 当中心点移动超过一定距离时候进行异步地址编码
        }

    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // mLocationClient exists only if initLocation ran, which is the branch of loadDatas
            // where "lat" or "lon" was 0.
            mLocationClient.stop();
        }
        mAddressMapView.onDestroy();
        // Clearing the field makes a late location callback take its default branch instead of
        // using the destroyed map.
        mAddressMapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAddressMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAddressMapView.onPause();
    }

    @Override
    protected void initViews() {
        addBackButton();
        setTitle("地址");
        // initWidget must run first, because loadDatas uses mAddressMapView and mAddressCenter.
        initWidget();
        loadDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.address_search:
                // 关键字查询
                keyWordSearch();
                break;

            default:
                break;
        }
    }

    /**
     * 设置 intent数据给上级调用
     */
    public void setAddressResult() {
        // Returns the last geocoded address and position. mLocationPosition stays null until a
        // geocode or location result arrives, so pressing 完成 earlier only shows a message.
        if (mLocationPosition == null) {
            ToastUtil.toastMessage("正在获取位置,请稍候");
            return;
        }
        // These keys are added to params, which still holds the caller's extras.
        params.putString("address", mLocationAddress);
        params.putDouble("latitude", mLocationPosition.latitude);
        params.putDouble("longitude", mLocationPosition.longitude);
        System.out.println("按下返回键的时候回调过去的地址为" + mLocationAddress);
        // The chosen address is also saved in the cache under "share_square_address".
        CacheUtils.setString(getApplicationContext(), "share_square_address", mLocationAddress);
        intent.putExtras(params);
        setResult(RESULT_OK, intent);
        finish();
    }

}
