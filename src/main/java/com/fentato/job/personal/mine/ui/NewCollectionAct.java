/*
 * Shows the user's saved jobs and saved companies as two pages of a pager, switched by two title
 * tabs. initView builds the positions page at index 0 and the companies page at index 1. The tab
 * click handler moves the pager and swaps the tabs' text sizes and colors. isCompany records which
 * tab is active, so tapping the active tab does nothing.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.personal.mine.ui.frg.FavarateCompanyFrg;
import com.fentato.job.personal.mine.ui.frg.FavaratePositionFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class NewCollectionAct extends BaseAct {

    @BindView(R.id.tv_actionbar_position)
    TextView tv_actionbar_position;
    @BindView(R.id.tv_actionbar_company)
    TextView tv_actionbar_company;
    @BindView(R.id.vp_main_frg)
    NoScrollViewPager vp_main_frg;
    private boolean isCompany = false;//默收藏岗位tab界面  false 收藏岗位  true收藏企业
    /**
     * Order matters: index 0 is positions and index 1 is companies, matching the setCurrentItem
     * calls in OnClick.
     */
    private List<NewBaseFrg> mFragments;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_collection;
    }

    @Override
    public void initView() {
        mFragments=new ArrayList<>();
        mFragments.add(new FavaratePositionFrg());
        mFragments.add(new FavarateCompanyFrg());
        vp_main_frg.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(),mFragments));
        // With only two pages, a limit of 1 keeps the other page alive while either one is shown,
        // so switching tabs does not rebuild it.
        vp_main_frg.setOffscreenPageLimit(1);
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_actionbar_company, R.id.tv_actionbar_position})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.tv_actionbar_position:
                // The active tab gets 18 sp text in the theme color; the other gets 14 sp in the
                // secondary text color.
                if (isCompany) {//目前是company界面,则切换到position界面
                    isCompany = false;
                    vp_main_frg.setCurrentItem(0);
                    tv_actionbar_company.setTextSize(14);
                    tv_actionbar_company.setTextColor(getResources().getColor(R.color.txt6_color));
                    tv_actionbar_position.setTextSize(18);
                    tv_actionbar_position.setTextColor(getResources().getColor(R.color.txt_theme));
                }
                break;
            case R.id.tv_actionbar_company:
                if (!isCompany) {//目前是position界面,则切换到company界面
                    isCompany = true;
                    vp_main_frg.setCurrentItem(1);
                    tv_actionbar_position.setTextSize(14);
                    tv_actionbar_position.setTextColor(getResources().getColor(R.color.txt6_color));
                    tv_actionbar_company.setTextSize(18);
                    tv_actionbar_company.setTextColor(getResources().getColor(R.color.txt_theme));
                }
                break;
        }
    }

    /**
     * Opens the collection screen with a fade transition; the pager starts on page 0, the
     * positions page.
     */
    public static void startAction(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, NewCollectionAct.class));
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
