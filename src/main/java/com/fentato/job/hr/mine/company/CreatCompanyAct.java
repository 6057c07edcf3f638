/*
 * Hosts company setup as four fragments in a NoScrollViewPager: BindCompanyFrg at page 0, then
 * CreatCompany1Frg, CreatCompany2Frg and CreatCompany3Frg. The fragments share one CompanyDetail
 * through the getter and setter, and they move between pages with changFrg and back. The back key
 * steps back one page and finishes the activity on page 0. onActivityResult routes results to the
 * fragments: address and city choices go into the detail and into CreatCompany1Frg, images go to
 * CreatCompany3Frg, and a logo goes to CreatCompany1Frg.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.hr.mine.company.frg.BindCompanyFrg;
import com.fentato.job.hr.mine.company.frg.CreatCompany1Frg;
import com.fentato.job.hr.mine.company.frg.CreatCompany2Frg;
import com.fentato.job.hr.mine.company.frg.CreatCompany3Frg;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CreatCompanyAct extends BaseAct {

    private List<NewBaseFrg> mFragments;
    /**
     * Index of the page shown. changFrg sets it, and back decrements it.
     */
    private int currentPage;
    @BindView(R.id.vp_main_frg)
    NoScrollViewPager vp_main_frg;
    private CompanyDetail mCompanyDetail;
    private List<LocalMedia> selectLists = new ArrayList<>();
    private CreatCompany1Frg mCreatCompany1Frg;
    private CreatCompany3Frg mCreatCompany3Frg;


    /**
     * Index 1 is CreatCompany1Frg, and entering that page calls changeCompanyName on it every
     * time.
     */
    public void changFrg(int index) {
        currentPage = index;
        vp_main_frg.setCurrentItem(currentPage);
        if (currentPage == 1) {
            mCreatCompany1Frg.changeCompanyName();
        }
    }

    /**
     * On page 0 the activity closes. Otherwise, for example, page 3 goes to page 2 through
     * changFrg, so stepping back onto page 1 also triggers changeCompanyName.
     */
    public void back() {
        if (currentPage == 0) {
            finish();
        } else {
            currentPage--;
            changFrg(currentPage);
        }
    }


    /**
     * 设置公司信息
     */
    public void setmCompanyDetail(CompanyDetail mCompanyDetail) {
        this.mCompanyDetail = mCompanyDetail;
    }

    /**
     * 获取公司信息
     */
    public CompanyDetail getmCompanyDetail() {
        return mCompanyDetail;
    }

    @Override
    public void initView() {
        // A fresh detail for each launch, filled by the fragments and by the results below.
        mCompanyDetail = new CompanyDetail();
        mFragments = new ArrayList<>();
        mFragments.add(new BindCompanyFrg());
        mCreatCompany1Frg = new CreatCompany1Frg();
        mFragments.add(mCreatCompany1Frg);
        mFragments.add(new CreatCompany2Frg());
        mCreatCompany3Frg = new CreatCompany3Frg();
        mFragments.add(mCreatCompany3Frg);

        vp_main_frg.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(), mFragments));
        // Retains up to two pages on each side of the current one. From page 0, for example, pages
        // 1 and 2 are kept alive.
        vp_main_frg.setOffscreenPageLimit(2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with result 200 carries the address and coordinates as strings. They are
        // written into the shared detail, and the address is shown on CreatCompany1Frg.
        if (requestCode == 100 && resultCode == 200) {
            String selectAdress = data.getStringExtra("selectAdress");
            String mLatitude = data.getStringExtra("mLatitude");
            String mLongitude = data.getStringExtra("mLongitude");

            mCompanyDetail.setCompanyAdderss(selectAdress);
            mCompanyDetail.setLatitude(mLatitude);
            mCompanyDetail.setLongitude(mLongitude);
            mCreatCompany1Frg.setAdress(selectAdress);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectLists.addAll(PictureSelector.obtainMultipleResult(data));
                    for (LocalMedia media : selectLists) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    mCreatCompany3Frg.setPicList(selectLists);
                    break;
                case 189:
                    // 图片选择结果回调
                    List<LocalMedia> l = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : l) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());

                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    mCreatCompany1Frg.setLogo(l.get(0).getCompressPath());
                    break;
            }

        }
        // Request 110 with result 220 gives a city name and code. The code goes to setCity and the
        // name to setCityName.
        if (requestCode == 110 && resultCode == 220) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");
            mCompanyDetail.setCity(code);
            mCompanyDetail.setCityName(name);
            mCreatCompany1Frg.setCity(name);
        }

        // Called after all the checks above, so the base handling still runs for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, CreatCompanyAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_creat_company;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object data) {

    }


}
