/*
 * Shows the user's point total and a seven-day sign-in strip, and lets the user sign in for today.
 * initView fills a list with seven placeholder day items, shows them in a one-row grid and asks
 * IntergeralPrt for the totals. onDataSuccess then rewrites the same items in place from the day
 * count and sets the button state. Tapping the button calls signInToday, and only the exact
 * success text in onSuccess triggers a fresh totals request.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.mine.bean.IntergeralAllBean;
import com.fentato.job.personal.mine.bean.SignInBean;
import com.fentato.job.personal.mine.prt.IntergeralPrt;
import com.fentato.job.personal.mine.ui.adp.SignAdapter;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.ArrayList;
import java.util.List;

public class SignInAct extends BaseAct<IntergeralAllBean> {
    @BindView(R.id.ry_SignIn)
    RecyclerView ry_SignIn;
    private SignAdapter signAdapter;
    private SignInBean signInBean;
    /**
     * Shared by initView and onDataSuccess; its seven items are changed in place and handed to the
     * adapter again.
     */
    private List<SignInBean> list = new ArrayList<>();
    @BindView(R.id.tv_sign_jf)
    TextView tv_sign_jf;
    @BindView(R.id.tv_sign_click)
    TextView tv_sign_click;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;

    private GridLayoutManager manager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initView() {
        for (int i = 0; i < 7; i++) {
            signInBean = new SignInBean(R.drawable.qiandao_sign_icon, (i + 1) + "天");
            list.add(signInBean);
        }
        // Seven columns, so the seven day items fill a single row.
        manager = new GridLayoutManager(mContext, 7, RecyclerView.VERTICAL, false);
        ry_SignIn.setLayoutManager(manager);
        signAdapter = new SignAdapter(mContext);
        ry_SignIn.setAdapter(signAdapter);
        signAdapter.updateList(list);
        IntergeralPrt.MyselectScoreTotle(SPUtil.getUserId(),this);
    }

    @Override
    public void onDataSuccess(IntergeralAllBean result) {
        sp_state.setVisibility(View.GONE);
        tv_sign_jf.setText(result.getScoreTotle()+"");
        tv_sign_day.setText(result.getDays()+"天 ");
        for (int i = 0; i <7 ; i++) {
            // Example: getDays() of 3 marks items 0 to 2 as claimed and resets items 3 to 6 to
            // their day labels. A value of 0 marks none, and 7 or more marks all seven.
            if (result.getDays()-1>=i){
                list.get(i).setImgDraw(R.drawable.qiandao_sign_click);
                list.get(i).setSignTxt("已领取");
            }else {
                list.get(i).setImgDraw(R.drawable.qiandao_sign_icon);
                // Resetting the unclaimed items matters because the same list is reused on every
                // reload.
                list.get(i).setSignTxt((i + 1) + "天");
            }
        }
        // Only 0 leaves the button enabled with the sign-in text; any other value disables it and
        // shows the signed-in style.
        if (result.getSignIn()==0){
            tv_sign_click.setText("立即签到");
            tv_sign_click.setBackground(getResources().getDrawable(R.drawable.bg_green_corner));
            tv_sign_click.setEnabled(true);
            tv_sign_click.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_sign_click.setText("已签到");
            tv_sign_click.setBackground(getResources().getDrawable(R.drawable.bg_fff8_shape5));
            tv_sign_click.setEnabled(false);
            tv_sign_click.setTextColor(getResources().getColor(R.color.txt6_color));
        }
        signAdapter.updateList(list);
    }

    @OnClick({R.id.ig_finish, R.id.tv_sign_click})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ig_finish:
                finish();
                break;
            case R.id.tv_sign_click:
                IntergeralPrt.signInToday(SPUtil.getUserId(),this);
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        T.showShort(result);
        // Only this exact text reloads the totals; any other message is just passed to
        // T.showShort.
        if (result.equals("签到成功")){
            IntergeralPrt.MyselectScoreTotle(SPUtil.getUserId(),this);
        }
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SignInAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
