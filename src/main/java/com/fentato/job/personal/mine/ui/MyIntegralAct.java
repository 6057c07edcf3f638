/*
 * Shows the user's points total and a paged list of point records, with buttons to invite friends
 * or to withdraw points. initView sends two requests: the total comes back through an inline
 * callback, and list pages come back through onDataSuccess or onFaile on this activity. currPage
 * is shared by refresh, load-more and the result handlers, and each handler reads it to tell a
 * first-page reload from an appended page. Results that arrive too soon after opening are held
 * back, so the first load lasts at least 500 ms.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.act.InviteFriendAct;
import com.fentato.job.personal.mine.bean.IntergeralAllBean;
import com.fentato.job.personal.mine.bean.IntergeralBean;
import com.fentato.job.personal.mine.prt.IntergeralPrt;
import com.fentato.job.personal.mine.ui.adp.IntergeralAdp;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的积分
 */

public class MyIntegralAct extends BaseAct<DataList<IntergeralBean>> {
    private int currPage = 1;//列表的页面，第一次加载为1

    private int total = 0;//列表总数
    /**
     * Set once in initView and reused by later refreshes, so only replies within 500 ms of opening
     * the screen are delayed.
     */
    private long startTime;//开始请求的时间戳
    private long endTime;//结束的时间戳
    private long durTime;
    /**
     * Holds the rows shown so far; page 1 replaces it and each later page grows it.
     */
    private List<IntergeralBean> dataList = new ArrayList<>();
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    private IntergeralAdp intergeralAdp;
    @BindView(R.id.tv_myintegral_count)
    TextView tv_myintegral_count;

    /**
     * Points total as text, passed to the withdraw screen; stays null until the total request
     * succeeds.
     */
    private String integral;
    @BindView(R.id.tv_jf_none)
    TextView tv_jf_none;
    @BindView(R.id.ig_jf_none)
    ImageView ig_jf_none;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ig_finish)
    ImageView ig_finish;
    @BindView(R.id.sp_state)
    StatePage sp_state;


    /**
     * Opens this screen from another activity with a fade transition.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyIntegralAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initView() {
        ig_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startTime = new Date().getTime();

        //启动时请求第一页数据
        currPage = 1;
        intergeralAdp = new IntergeralAdp(mContext);
        rl_list.setAdapter(intergeralAdp);
        //获取积分明细列表信息
        IntergeralPrt.MyAccountScoreList(currPage, 20, SPUtil.getUserId(), MyIntegralAct.this);
        //获取总的积分数量
        IntergeralPrt.MyselectScoreTotle(SPUtil.getUserId(), new DataBaseView<IntergeralAllBean>() {
            @Override
            public void onDataSuccess(IntergeralAllBean bean) {
                // A nonzero total gets thousands separators, so 12345 shows as "12,345"; zero is
                // shown as plain text.
                if (bean.getScoreTotle() != 0) {
                    tv_myintegral_count.setText(addComma(bean.getScoreTotle() + ""));
                    integral = bean.getScoreTotle() + "";
                } else {
                    tv_myintegral_count.setText(bean.getScoreTotle() + "");
                    integral = bean.getScoreTotle() + "";
                }

            }

            @Override
            public void onToLogin(String resultMsg) {
                // Acts only if the app still thinks the user is logged in: it drops the stored
                // token, logs out, warns that the account signed in elsewhere and opens the login
                // screen.
                if (UserTool.getLoginState()) {
                    SPUtil.remove(SPKey.token);
                    JobApp.doLogout();
                    T.showShort("你的账号已在其他设备登录，请重新登陆");
                    LoginAct.startAction(mActivity, true);
                }
            }

            @Override
            public void onFaile(String faileMsg) {

            }

            @Override
            public void onSuccess(String msg) {

            }
        });

        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so handlePage replaces the list instead of
                // appending to it.
                currPage = 1;
                // Every request uses a page size of 20, which is also the limit checked by total >
                // 20 in handlePage, so these must change together.
                IntergeralPrt.MyAccountScoreList(currPage, 20, SPUtil.getUserId(), MyIntegralAct.this);
            }
        });
        srl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The page number goes up before the request so the handlers see the page being
                // loaded; onFaile steps it back if the request fails.
                currPage++;
                IntergeralPrt.MyAccountScoreList(currPage, 20, SPUtil.getUserId(), MyIntegralAct.this);

            }
        });
    }

    @Override
    public void onDataSuccess(final DataList<IntergeralBean> data) {
        // For example, a reply 200 ms after startTime waits another 300 ms, while a reply at 700
        // ms is handled at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
        }
    }

    /**
     * An empty later page only ends loading. Empty or null rows on page 1 switch to the empty
     * state: content stretched to full height, list hidden, placeholder image and text shown, no
     * further loading.
     */
    private void handleResult(DataList<IntergeralBean> data) {
        List<IntergeralBean> rows = data.getRows();
        if (rows == null || rows.size() == 0) {
            if (currPage > 1) {
                srl_list.finishLoadMoreWithNoMoreData();
                return;
            }
            srl_list.finishRefreshWithNoMoreData();
            SmartRefreshLayout.LayoutParams layoutParam1 = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParam1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(layoutParam1);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.GONE);
            ig_jf_none.setVisibility(View.VISIBLE);
            tv_jf_none.setVisibility(View.VISIBLE);
        } else {
            // For a non-empty result, the content wraps its rows, the list is shown, the state
            // page and both empty-state views are hidden, and then the rows are merged.
            if (ll_content != null) {
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                ig_jf_none.setVisibility(View.GONE);
                tv_jf_none.setVisibility(View.GONE);
                handlePage(data);
            }
        }
    }

    @Override
    public void onFaile(String faileMsg) {
        T.showShort(faileMsg);
        // If page 3 fails, currPage goes back to 2, so the next load-more asks for page 3 again; a
        // failed page 1 only ends the refresh.
        boolean loadingMore = currPage > 1;
        if (loadingMore) {
            currPage--;
        }
        if (srl_list != null) {
            if (loadingMore) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishRefresh();
            }
        }
    }

    /**
     * Withdraw passes the current points text, which is still null if the total has not arrived.
     */
    @OnClick({R.id.tv_drawlwith, R.id.tv_invertFriend})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invertFriend:
                InviteFriendAct.startAction(mActivity);
                break;
            case R.id.tv_drawlwith:
                DrawalWithAct.startAction(mActivity, integral);
                break;
        }
    }

    /**
     * The local total is the server's count from this response and shadows the field. With 45
     * rows: page 1 brings 20 and 45 > 20, so load-more stays on; page 2 brings the list to 40 <
     * 45, so more is allowed; page 3 adds 5 to reach 45, and load-more is closed.
     */
    private void handlePage(DataList<IntergeralBean> data) {
        int total = data.getTotal();
        List<IntergeralBean> rows = data.getRows();
        if (currPage == 1) {
            // Page 1 uses the response's own list as the backing list, so later pages append into
            // it.
            dataList = rows;
            intergeralAdp.updateList(dataList);

            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(rows);

            intergeralAdp.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }

    }

    /**
     * Parses the text as a double and groups digits by threes with no decimals, so "1234567"
     * becomes "1,234,567"; a fraction is rounded in DecimalFormat's default half-even mode. A
     * non-numeric string throws NumberFormatException.
     */
    public String addComma(String str) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(str));
    }
}
