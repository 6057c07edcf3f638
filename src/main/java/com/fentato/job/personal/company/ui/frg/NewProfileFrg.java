/*
 * Shows a company's profile: a static map preview with a marker at the company's coordinates, the
 * address, welfare labels, a collapsible description and a horizontal photo carousel. iniView
 * takes the map from the child map fragment and locks its gestures. The host then calls initData
 * with a CompanyDetail, which stores it, places the camera and marker, and fills each section
 * through initWelfare, initDesc and initPics, hiding any section that has no data. The stored
 * detail and the adress point are shared with the click handler and with onMapLoaded, which
 * repeats the camera move once the map is ready.
 */
package com.fentato.job.personal.company.ui.frg;

import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.MapGuideActivity;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.ui.adp.CardAdapter;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.card.CardScaleHelper;
import com.fentato.job.util.card.SpeedRecyclerView;
import com.fentato.job.util.labels.LabelsView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class NewProfileFrg extends NewBaseFrg implements AMap.OnMapLoadedListener {
    @BindView(R.id.ll_profile_welfare)
    LinearLayout ll_profile_welfare;
    @BindView(R.id.v_map_layout)
    View v_map_layout;
    @BindView(R.id.ll_profile_pics)
    LinearLayout ll_profile_pics;
    @BindView(R.id.lv_profile_welfare)
    LabelsView lv_profile_welfare;
    @BindView(R.id.ll_pd_describe)
    LinearLayout ll_pd_describe;
    @BindView(R.id.tv_pd_describe)
    TextView tv_pd_describe;
    @BindView(R.id.tv_pd_scope)
    TextView tv_pd_scope;
    @BindView(R.id.v_bottom_gradient)
    View v_bottom_gradient;
    @BindView(R.id.tv_profile_address)
    TextView tv_profile_address;
    @BindView(R.id.ll_company_address)
    FrameLayout ll_company_address;
    @BindView(R.id.recyclerView)
    SpeedRecyclerView recyclerView;
    /**
     * 是否展开
     */
    private boolean isShowDes;
    /**
     * Taken from the child map fragment in iniView; initData uses it without a check, so iniView
     * has to run before initData.
     */
    private AMap aMap;
    private CompanyDetail mCompanyDetail;
    /**
     * Marker position; it stays null until initData finds a latitude, and while it is null
     * onMapLoaded skips the camera move.
     */
    private LatLng adress;
    private CardScaleHelper mCardScaleHelper = null;

    @Override
    protected int setContentView() {
        return R.layout.frg_profile;
    }

    @Override
    protected void iniView() {
        // The map is a non-interactive preview: all gestures and the zoom buttons are off, and a
        // tap on v_map_layout opens the full guidance screen instead.
        aMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
    }

    @OnClick({R.id.tv_pd_scope, R.id.v_map_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pd_scope:
                // isShowDes starts false, meaning collapsed, so the first tap expands. Collapsing
                // restores the six-line, end-ellipsized text and the fade overlay that initDesc
                // sets for long descriptions.
                if (isShowDes) {
                    v_bottom_gradient.setVisibility(View.VISIBLE);
                    tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);
                    tv_pd_describe.setLines(6);
                    tv_pd_scope.setText("查看全部");
                } else {
                    v_bottom_gradient.setVisibility(View.GONE);
                    tv_pd_describe.setEllipsize(null);
                    tv_pd_describe.setSingleLine(false);
                    tv_pd_scope.setText("收起");
                }
                isShowDes = !isShowDes;
                break;
            case R.id.v_map_layout:
                // Passes the stored address and the raw latitude and longitude strings, so
                // initData must have run before the map area can be tapped.
                MapGuideActivity.startAction(getActivity(), mCompanyDetail.getCompanyAdderss(), mCompanyDetail.getLatitude(), mCompanyDetail.getLongitude());
                break;
        }
    }

    public void initData(CompanyDetail companyDetail) {
        mCompanyDetail = companyDetail;

        // Only latitude is tested; when it is present, both strings go to Double.parseDouble,
        // which throws NumberFormatException if the longitude is empty or not numeric. INVISIBLE
        // keeps the address block's space in the layout.
        if (TextUtils.isEmpty(companyDetail.getLatitude())) {
            ll_company_address.setVisibility(View.INVISIBLE);
        } else {
            ll_company_address.setVisibility(View.VISIBLE);
            String lat = companyDetail.getLatitude();
            String lon = companyDetail.getLongitude();

            adress = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            // The bounds hold a single point, so the camera centres on the address with 100 px of
            // padding; onMapLoaded repeats this same move.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(adress)
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .position(adress)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_location_icon)))
                    .draggable(false);
            // The marker's info window is opened at once rather than waiting for a tap.
            Marker marker3 = aMap.addMarker(markerOption);
            marker3.showInfoWindow();
            // Returning true marks every marker tap as handled, so the map's default marker-click
            // behaviour does not run.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }
            });
        }
        // The address text is set even when coordinates are missing, although its container is
        // invisible in that case.
        tv_profile_address.setText(companyDetail.getCompanyAdderss());
        initWelfare(companyDetail.getFulisName());
        initDesc(companyDetail.getCompanyDesc());
        initPics(companyDetail.getPics());
    }

    /**
     * 初始化公司福利
     *
     * @param list
     */
    private void initWelfare(List<String> list) {
        // A null or empty list hides the whole welfare block; otherwise each string becomes one
        // label with its text unchanged.
        if (list == null || list.size() == 0) {
            ll_profile_welfare.setVisibility(View.GONE);
        } else {
            ll_profile_welfare.setVisibility(View.VISIBLE);
            lv_profile_welfare.setIndicator(true);
            lv_profile_welfare.setLabels(list, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
        }
    }

    /**
     * 初始化公司描述
     *
     * @param companyDesc
     */
    private void initDesc(String companyDesc) {
        if (TextUtils.isEmpty(companyDesc)) {
            ll_pd_describe.setVisibility(View.GONE);
        } else {
            ll_pd_describe.setVisibility(View.VISIBLE);
            UIUtil.setTxt(tv_pd_describe, companyDesc);

            // The line count is read in a posted runnable because it is only known after the
            // TextView has laid out the text. For example, 4 lines hide the toggle and gradient,
            // while 9 lines are cut to 6 with an ellipsis and the toggle appears.
            tv_pd_describe.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_pd_describe.getLineCount() < 6) {
                        tv_pd_scope.setVisibility(View.GONE);
                        v_bottom_gradient.setVisibility(View.GONE);
                    } else {
                        tv_pd_scope.setVisibility(View.VISIBLE);
                        v_bottom_gradient.setVisibility(View.VISIBLE);
                        tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);
                        tv_pd_describe.setLines(6);
                    }
                }
            });
        }
    }

    /**
     * 初始化公司照片
     *
     * @param pics
     */
    private void initPics(List<LocalMedia> pics) {
        // A null or empty list hides the photo block. Otherwise each call installs a new
        // horizontal adapter and a fresh CardScaleHelper, set to position 2 before it is attached.
        if (pics == null || pics.size() == 0) {
            ll_profile_pics.setVisibility(View.GONE);
        } else {
            ll_profile_pics.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            CardAdapter mAdapter = new CardAdapter(getContext(), pics);
            recyclerView.setAdapter(mAdapter);
            mCardScaleHelper = new CardScaleHelper();
            mCardScaleHelper.setCurrentItemPos(2);
            mCardScaleHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onChecked() {

    }

    @Override
    public void onMapLoaded() {
        // initData and map loading can finish in either order. If the map loads first, adress is
        // still null and initData makes the move itself; if initData runs first, this repeats its
        // move once the map is ready.
        if (adress == null) {
            return;
        }
        final LatLngBounds bounds = new LatLngBounds.Builder()
                .include(adress)
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }
}
