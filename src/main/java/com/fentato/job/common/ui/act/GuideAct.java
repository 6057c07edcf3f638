/*
 * Shows a three-page ViewPager of guide fragments in full screen; what each page does, including
 * leaving, is left to the fragments.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.ui.frg.GuideFrg1;
import com.fentato.job.common.ui.frg.GuideFrg2;
import com.fentato.job.common.ui.frg.GuideFrg3;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页，三页滑动，最后一页的按钮进入身份选择
 */
public class GuideAct extends BaseAct {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, GuideAct.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    public int getType() {
        return FULLSCREEN;
    }

    @Override
    public void initView() {
        // The adapter pages in list order, so GuideFrg1 is the first page and GuideFrg3 the last.
        List<NewBaseFrg> fragments = new ArrayList<>();
        fragments.add(new GuideFrg1());
        fragments.add(new GuideFrg2());
        fragments.add(new GuideFrg3());
        ViewPager vp_guide = findViewById(R.id.vp_guide);
        // Uses the activity's support FragmentManager, so this activity holds the pages.
        vp_guide.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onDataSuccess(Object data) {

    }
}
