/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more, asking
 * IntergeralPrt.getCashList for 20 rows per page with this activity as callback. currPage is the
 * shared cursor: refresh resets it to 1, load-more raises it before the request, and onFaile
 * lowers it again when a later page fails. onDataSuccess holds each result until at least 500 ms
 * after setup. handleResult then chooses between the empty state and the list, and handlePage
 * replaces or appends rows and decides whether more can be loaded.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.mine.bean.DrawalistBean;
import com.fentato.job.personal.mine.prt.IntergeralPrt;
import com.fentato.job.personal.mine.ui.adp.DrawaListAdpter;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提现记录界面
 */

public class DrawalWithListAct extends BaseAct<DataList<DrawalistBean>> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    /**
     * Counts from 1; the handlers compare it with 1 to tell a fresh first page from an appended
     * one.
     */
    private int currPage = 1;
    private int total = 0;
    /**
     * After a first page this is the response's own row list, and later pages addAll into that
     * same list.
     */
    private List<DrawalistBean> dataList = new ArrayList<>();
    private DrawaListAdpter adpter;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    /**
     * startTime is set once in initView, so the delay in onDataSuccess is measured from screen
     * setup, not from each request.
     */
    private long startTime;
    private long endTime;
    private long durTime;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ig_jf_none)
    ImageView ig_jf_none;
    @BindView(R.id.tv_jf_none)
    TextView tv_jf_none;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        cab_title.setData("提现明细", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        startTime = new Date().getTime();
        currPage = 1;
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_community_one));
        rl_list.addItemDecoration(decoration);
        adpter = new DrawaListAdpter(mContext);
        rl_list.setAdapter(adpter);
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currPage = 1;
                // The page size of 20 must match the threshold that handlePage compares the total
                // with.
                IntergeralPrt.getCashList(currPage,20,SPUtil.getUserId(),DrawalWithListAct.this);
            }
        });
        srl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; if the request fails, onFaile lowers it so the next
                // load-more asks for the same page.
                currPage++;
                IntergeralPrt.getCashList(currPage,20,SPUtil.getUserId(),DrawalWithListAct.this);
            }
        });
        IntergeralPrt.getCashList(currPage, 20, SPUtil.getUserId(), this);
    }

    @Override
    public void onDataSuccess(final DataList<DrawalistBean> rows) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Example: a response 200 ms after setup is handled 300 ms later, while one at 700 ms is
        // handled at once. Only responses within 500 ms of setup are delayed.
        if (durTime < 500) {
            // A Handler built without arguments posts to the calling thread's looper, so this must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(rows);
                }
            }, 500 - durTime);
        } else {
            handleResult(rows);
        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // The view field may already be cleared when a failure arrives, so in that case nothing
        // else is touched.
        if (srl_list == null) {
            return;
        }
        // A failed first page only stops the refresh animation.
        if (currPage > 1) {
            currPage--;
            srl_list.finishLoadMore();
        } else {
            srl_list.finishRefresh();
        }
    }

    /**
     * An empty later page only turns off load-more. A null or empty first page switches to the
     * empty state and turns off further load-more. The
     * content stretches to full height, the list and state page are hidden, and the empty image
     * and text are shown.
     */
    private void handleResult(DataList<DrawalistBean> list) {
        // list must be non-null; only its row list may be null or empty.
        List<DrawalistBean> rows = list.getRows();
        if (rows == null || rows.size() == 0) {
            if (currPage > 1) {
                srl_list.finishLoadMoreWithNoMoreData();
                return;
            }
            srl_list.finishRefreshWithNoMoreData();//将不会再次触发加载更多事件
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.GONE);
            ig_jf_none.setVisibility(View.VISIBLE);
            tv_jf_none.setVisibility(View.VISIBLE);
        } else {
            if (ll_content != null) {
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                // WRAP_CONTENT undoes the full height set by an earlier empty first page, so the
                // list is sized by its rows again.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                ig_jf_none.setVisibility(View.GONE);
                tv_jf_none.setVisibility(View.GONE);
                handlePage(list);
            }
        }
    }

    /**
     * Example with total 45: page 1 brings 20 rows, and since 45 > 20 load-more stays on. Page 2
     * makes 40, which is below 45, so it stays on again. Page 3 adds 5, and 45 is not below 45, so
     * no more data is loaded. A total of 20 or less ends loading after page 1.
     */
    private void handlePage(DataList<DrawalistBean> rows) {
        int total = rows.getTotal();
        List<DrawalistBean> rows1 = rows.getRows();
        if (currPage == 1) {
            dataList = rows1;
            adpter.updateList(dataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(rows1);
            adpter.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onToLogin(String info) {
        super.onToLogin(info);
        // Token removal, logout and the login screen happen only while UserTool still reports the
        // user as logged in.
        if (UserTool.getLoginState()) {
            //移除用户信息
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    /**
     * Needs no extras; DrawalWithAct opens it from its record-list view.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, DrawalWithListAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawal_with_list;
    }
}
