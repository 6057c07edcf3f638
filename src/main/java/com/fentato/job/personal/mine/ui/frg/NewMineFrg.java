/*
 * Personal-center fragment: it inflates its layout, hands the background image to the pull scroll
 * view as the header it stretches, and adjusts the status bar each time the tab is checked.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.widget.ImageView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.widgets.PullScrollView;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.util.statusbar.StatusBarCompat;

/**
 * 个人中心
 */
public class NewMineFrg extends NewBaseFrg implements DataBaseView<PerUser>, CountView<CountBean> {


    @BindView(R.id.scroll_view)
    PullScrollView mScrollView;
    @BindView(R.id.background_img)
    ImageView mHeadImg;

    private PerUser userInfo;

    @Override
    protected int setContentView() {
        return R.layout.frg_mine;
    }

    @Override
    protected void iniView() {
        // Registers the background image as the header the scroll view stretches when the user
        // pulls down.
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(new PullScrollView.OnTurnListener() {
            @Override
            public void onTurn() {
            }
        });
    }

    @Override
    public void onChecked() {
        // Runs when this tab is selected: the translucent bar lets the header image draw behind
        // it, and light status-bar mode is cleared.
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        StatusBarCompat.cancelLightStatusBar(getActivity());
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFaile(String msg) {

    }

    @Override
    public void onToLogin(String msg) {
    }

    @Override
    public void onDataSuccess(PerUser data) {

    }

    @Override
    public void onCountSuccess(CountBean data) {

    }
}
