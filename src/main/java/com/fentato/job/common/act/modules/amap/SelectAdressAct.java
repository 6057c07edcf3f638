/*
 * Map-based location picker. initView wires up the map, the nearby-place list, the search box with
 * its tip list and the reverse geocoder, then moves the camera to the start point. Whenever the
 * user stops moving the map, the centre is reverse geocoded and the result refills the place list.
 * Picking a tip found from typed text moves the camera and so leads to the same refresh. The
 * shared isItemMove flag marks camera moves made by code so that their finish callback skips this
 * refresh, and sure returns the chosen place's address and coordinates as string extras.
 */
package com.fentato.job.common.act.modules.amap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.tools.extract.SelectAdressTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：拖动地图或搜索地点，选中周边地点后返回地址和经纬度（请求码 100，结果码 200，
 * 数据 selectAdress / mLatitude / mLongitude）
 */
public class SelectAdressAct extends BaseAct {
    public static final int REQUESTCODE = 100;
    public static final int RESULTCODE = 200;

    private MapView mMapView;
    private AMap mAMap;
    private Marker mLocationMarker;
    private GeocodeSearch mGeocoderSearch;
    private AutoCompleteTextView mSearchView;
    private ListView mPoiListView;
    private RecyclerView mTipListView;
    private SearchResultAdapter mSearchResultAdapter;
    private AddressTipAdp mTipAdp;
    /**
     * The places currently listed. The list click and sure read it by the adapter's position, so
     * it must stay in the same order as the adapter's data.
     */
    private List<PoiItem> mPoiItems = new ArrayList<>();
    private List<Tip> mTips = new ArrayList<>();
    /**
     * The last non-empty city from reverse geocoding; it limits tip searches and stays empty until
     * the first successful result.
     */
    private String mCityName = "";
    /** 代码移动的地图（点列表项）不重新查周边 */
    private boolean isItemMove;

    /** lat/lng 为初始位置，可为空 */
    public static void startAction(Activity activity, String lat, String lng) {
        Intent intent = new Intent(activity, SelectAdressAct.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_adress;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_sa_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_sa_sure).setOnClickListener(v -> sure());
        mSearchView = findViewById(R.id.et_sa_search);
        mPoiListView = findViewById(R.id.lv_sa_poi);
        mTipListView = findViewById(R.id.rv_sa_tip);
        mMapView = findViewById(R.id.mv_sa_map);
        // MapView needs the lifecycle calls forwarded; null means no saved map state is restored.
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();

        mSearchResultAdapter = new SearchResultAdapter(this);
        mPoiListView.setAdapter(mSearchResultAdapter);
        // Highlights the tapped row and centres the map on it; isItemMove makes the resulting
        // camera-finish callback skip reverse geocoding, so the list and selection are not
        // replaced.
        mPoiListView.setOnItemClickListener((parent, view, position, id) -> {
            mSearchResultAdapter.setSelectedPosition(position);
            mSearchResultAdapter.notifyDataSetChanged();
            LatLonPoint point = mPoiItems.get(position).getLatLonPoint();
            isItemMove = true;
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        });

        mTipAdp = new AddressTipAdp(this);
        mTipListView.setLayoutManager(new LinearLayoutManager(this));
        mTipListView.setAdapter(mTipAdp);
        // Choosing a tip hides the tip list. When the tip has a point, the camera moves there at
        // zoom 16 without isItemMove being set, so onCameraChangeFinish refreshes the places
        // around it. A tip without a point only closes the list.
        mTipAdp.setOnItemClickListener((v, position) -> {
            LatLonPoint point = mTips.get(position).getPoint();
            mTipListView.setVisibility(View.GONE);
            if (point != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 16));
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchTips(s.toString().trim());
            }
        });

        mGeocoderSearch = new GeocodeSearch(this);
        mGeocoderSearch.setOnGeocodeSearchListener(this::onRegeocodeSearched);

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Runs once the map is drawn: it places the pin at the screen position of the camera
        // target and loads places for that point.
        mAMap.setOnMapLoadedListener(() -> {
            // 屏幕中心的定位标记，拖动地图时不动
            Point center = mAMap.getProjection().toScreenLocation(mAMap.getCameraPosition().target);
            mLocationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
            // Pixel positioning keeps the marker fixed on screen while the map moves underneath,
            // so it marks the camera centre.
            mLocationMarker.setPositionByPixels(center.x, center.y);
            mLocationMarker.setZIndex(1);
            regeo(mAMap.getCameraPosition().target);
        });
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Consumes the flag set by a code-driven move: it resets the flag and skips the
                // animation and geocoding once.
                if (isItemMove) {
                    isItemMove = false;
                    return;
                }
                SelectAdressTool.startJumpAnimation(mAMap, mLocationMarker, mContext);
                regeo(position.target);
            }
        });
        if (!SelectAdressTool.checkGPSIsOpen(this)) {
            T.showShort("定位未开启，可拖动地图或搜索选择位置");
        }
        moveToStart();
    }

    /** 初始位置：传入的经纬度，没有时用公司位置 */
    private void moveToStart() {
        // When the extras are null or empty, the coordinates stored in preferences under
        // SPKey.latitude and SPKey.longitude are used instead.
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = SPUtil.get(SPKey.latitude, "");
            lng = SPUtil.get(SPKey.longitude, "");
        }
        // If parsing fails, for example when both sources are empty and parseDouble gets "", only
        // zoom 16 is applied and the camera keeps its target.
        try {
            // The flag is cleared right after moveCamera, so it only covers a finish callback
            // delivered during that call; a later callback geocodes the start point like any user
            // move.
            isItemMove = true;
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 16));
        } catch (NumberFormatException e) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
        isItemMove = false;
    }

    private void regeo(LatLng target) {
        SelectAdressTool.geoAddress(mSearchView, new LatLonPoint(target.latitude, target.longitude), mGeocoderSearch);
    }

    private void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed code, a missing result or a missing address shows a network hint and leaves the
        // current list untouched.
        if (rCode != GeocodeSearch.CODE_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            T.showShort("获取地址失败，请检查网络");
            return;
        }
        if (!TextUtils.isEmpty(result.getRegeocodeAddress().getCity())) {
            mCityName = result.getRegeocodeAddress().getCity();
        }
        // Copies the SDK's list so a fallback entry can be added without changing the result
        // object.
        List<PoiItem> pois = new ArrayList<>(result.getRegeocodeAddress().getPois());
        if (pois.isEmpty()) {
            // 周边没有地点时用解析出的地址本身
            LatLng target = mAMap.getCameraPosition().target;
            // The fallback entry has an empty id, the current camera centre and the formatted
            // address as its title, so the list is not left empty.
            pois.add(new PoiItem("", new LatLonPoint(target.latitude, target.longitude),
                    result.getRegeocodeAddress().getFormatAddress(), ""));
        }
        // Held true around updateListview, so any camera-finish callback it triggers skips another
        // geocode.
        isItemMove = true;
        SelectAdressTool.updateListview(pois, mPoiListView, mTipListView, mPoiItems, mSearchResultAdapter,
                mCityName, "", "", false, mAMap);
        isItemMove = false;
    }

    private void searchTips(String keyword) {
        if (keyword.isEmpty()) {
            mTipListView.setVisibility(View.GONE);
            return;
        }
        // The query uses mCityName, which is empty before the first reverse geocode succeeds.
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(keyword, mCityName));
        inputtips.setInputtipsListener((tips, rCode) -> {
            // A failure or an empty result keeps the previous tip list and its visibility. A
            // successful reply replaces mTips, which the tip click reads by position.
            if (rCode == GeocodeSearch.CODE_SUCCESS && tips != null && !tips.isEmpty()) {
                mTips = tips;
                mTipAdp.updateList(mTips);
                mTipListView.setVisibility(View.VISIBLE);
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    private void sure() {
        if (mPoiItems.isEmpty()) {
            T.showShort("请选择位置");
            return;
        }
        PoiItem item = mPoiItems.get(mSearchResultAdapter.getSelectedPosition());
        StringBuilder address = new StringBuilder();
        // Joins the city, district, snippet and title, skipping empty parts and any part already
        // contained in the text so far. With city Springfield, district Downtown, snippet Main St
        // 5 and title Main St, the result is SpringfieldDowntownMain St 5, because Main St is
        // already present.
        for (String part : new String[]{item.getCityName(), item.getAdName(), item.getSnippet(), item.getTitle()}) {
            if (!TextUtils.isEmpty(part) && address.indexOf(part) < 0) {
                address.append(part);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("selectAdress", address.toString());
        // Coordinates go back as strings, matching the string lat and lng extras that startAction
        // accepts.
        intent.putExtra("mLatitude", String.valueOf(item.getLatLonPoint().getLatitude()));
        intent.putExtra("mLongitude", String.valueOf(item.getLatLonPoint().getLongitude()));
        // The result code is RESULTCODE (200), so the caller has to check for that value.
        setResult(RESULTCODE, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDataSuccess(Object o) {
    }
}
