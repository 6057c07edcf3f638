/*
 * Hosts the resume creation steps as four fragment pages in a pager and holds the state they
 * share: the page index used for back navigation, and the ResumeInfo that pages read and write
 * through the getter and setter. Pages are switched by calling changFrg and back.
 */
package com.fentato.job.personal.mine.ui.resume;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.personal.mine.bean.ResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历创建界面
 */
public class CreatResumeAct extends BaseAct {

    @BindView(R.id.vp_main_frg)
    NoScrollViewPager vp_main_frg;
    /**
     * List order is page order: index 0 is CreatResume1Frg and index 3 is CreatResume4Frg.
     */
    private List<NewBaseFrg> mFragments;
    /**
     * Tracks only moves made through changFrg and starts at 0.
     */
    private int currentPage;
    private ResumeInfo mResumeInfo;

    @Override
    public void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(new CreatResume1Frg());
        mFragments.add(new CreatResume2Frg());
        mFragments.add(new CreatResume3Frg());
        mFragments.add(new CreatResume4Frg());
        vp_main_frg.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(), mFragments));
        // Keeps up to two pages on each side of the current one alive, so moving within that range
        // does not rebuild those pages.
        vp_main_frg.setOffscreenPageLimit(2);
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

    public void changFrg(int page) {
        currentPage = page;
        vp_main_frg.setCurrentItem(page);
    }


    /**
     * From page 0 this finishes the activity. Otherwise it goes back one page; for example, from
     * page 2 currentPage becomes 1 and the pager shows CreatResume2Frg.
     */
    public void back() {
        if (this.currentPage== 0) {
            finish();
        } else {
            currentPage--;
            changFrg(currentPage);
        }
    }

    public ResumeInfo getmResumeInfo() {
        return mResumeInfo;
    }

    public void setmResumeInfo(ResumeInfo mResumeInfo) {
        this.mResumeInfo = mResumeInfo;
    }
}
