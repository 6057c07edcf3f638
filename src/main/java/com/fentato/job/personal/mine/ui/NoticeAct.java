/*
 * Shows a paged list of notices filtered by a status of "0" or "1", with two tabs that switch
 * between the two values. Each fetch goes through MessagePresenter.interviewList with a page size
 * of 20 and comes back through onDataSuccess or onFaile. A successful page is held back until at
 * least 500 ms after startTime, then handleResult picks the list, empty-state or end-of-data view,
 * and handlePage1 merges the rows into dataList. currPage is shared by the refresh and load-more
 * listeners and by both callbacks, so it must always match the page last requested.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.chat.prt.MessagePresenter;
import com.fentato.job.personal.mine.bean.Message;
import com.fentato.job.personal.mine.ui.adp.MessageAdapter;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息通知
 */
public class NoticeAct extends BaseAct<DataList<Message>> {

    @BindView(R.id.tv_actionbar_unstart)
    TextView tv_actionbar_unstart;
    @BindView(R.id.tv_actionbar_started)
    TextView tv_actionbar_started;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    /**
     * Adapter rows and dataList must stay in the same order, because item clicks look up the
     * notice id by position in dataList.
     */
    private MessageAdapter dataAdapter;
    private List<Message> dataList = new ArrayList<Message>();
    /**
     * Page last requested, starting at 1; load-more raises it before the request and a failed
     * load-more lowers it back.
     */
    private int currPage = 1;
    /**
     * Total row count the server reports for the current status; handlePage1 compares it with the
     * rows held to decide whether more pages exist.
     */
    private int total = 0;
    /**
     * Filter sent with each request; "1" marks the started tab as selected, and any other value,
     * null included, marks the unstart tab.
     */
    private String status;
    /**
     * Set only in onResume, so for refresh or load-more responses the wait in onDataSuccess is
     * measured from the last resume.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Blocks touches on the whole window until handleResult or onFaile clears the flag, so the
        // tabs and the list can't start a second request while this one loads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startTime = new Date().getTime();
        // Every resume, including a return from MessageDetailAct, reloads from the first page.
        currPage = 1;
        MessagePresenter.interviewList(currPage, 20, status, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_per_notice;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // Read before changUI so the tab styling matches the starting filter.
        status = getIntent().getStringExtra("status");
        changUI();
        dataAdapter = new MessageAdapter(this);
        dataAdapter.setOnItemClickListener(new MessageAdapter.ItemClickListener() {
            @Override
            public void click(View view, int i) {
                // Looks up the id in dataList rather than in the adapter, so dataList must hold
                // exactly the rows the adapter shows.
                MessageDetailAct.startAction(mActivity,dataList.get(i).getId());
            }
        });
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        // Only a StoreHouseHeader receives the text; other header types keep their own setup.
        if (refreshHeader instanceof StoreHouseHeader) {
            ((StoreHouseHeader) refreshHeader).initWithString("ManJob");
        }
        rl_list.setAdapter(dataAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divide_gray_ten);
        dividerItemDecoration.setDrawable(drawable);
        rl_list.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh restarts at page 1 with the current status, so handlePage1 replaces
        // dataList instead of appending to it.
        srl_list.setOnRefreshListener(refreshLayout -> {
            currPage = 1;
            MessagePresenter.interviewList(currPage, 20, status, NoticeAct.this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so the callbacks know a later page is loading; onFaile
            // undoes the step.
            currPage++;
            MessagePresenter.interviewList(currPage, 20, status, NoticeAct.this);
        });
    }

    @Override
    public void onDataSuccess(DataList<Message> data) {
        endTime = new Date().getTime();
        durTime = endTime-startTime;
        // Keeps the loading state visible for at least 500 ms: a reply after 200 ms is handled 300
        // ms later, while a reply after 700 ms is handled at once.
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500-durTime);
        } else {
            handleResult(data);
        }
    }

    private void handleResult(DataList<Message> data) {
        List<Message> rows = data.getRows();
        // Cleared first, so touches come back whichever branch below runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Checked because handleResult may run from a delayed post after unbind has set the views
        // to null.
        if (srl_list != null) {
            // A non-empty page shows the list. An empty or null later page ends load-more; an empty
            // or null first page shows the empty state and turns load-more off.
            if (rows != null && rows.size() != 0) {
                srl_list.setEnableLoadMore(true);
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                // Only a non-empty page reaches handlePage1, so its later-page branch always
                // appends at least one row.
                handlePage1(data);
            } else if (currPage > 1) {
                srl_list.finishLoadMoreWithNoMoreData();
            } else {
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.nomessage, "暂时没有通知");
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A failed later page steps currPage back so the next load-more asks for the same page
        // again; a failed first page just ends the refresh.
        if (currPage > 1) {
            currPage--;
            srl_list.finishLoadMore();
        } else {
            srl_list.finishRefresh();
        }
        // Runs for first and later pages alike.
        sp_state.setState(2);
    }

    private void handlePage1(DataList data) {
        total = data.getTotal();
        List rows = data.getRows();
        if (currPage == 1) {
            // The response's own list becomes dataList, and later pages are appended into that
            // same list.
            dataList = rows;
            dataAdapter.updateList(dataList);
            // With 20 rows per page, a total of 20 or less fits on page 1, so load-more is shut
            // off at once.
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(rows);
            dataAdapter.updateList(dataList);
            // Example with total 45: page 2 brings the count to 40 and allows more, and page 3
            // reaches 45 and ends loading.
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_actionbar_unstart, R.id.tv_actionbar_started})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.tv_actionbar_unstart:
                // Acts only when switching away from "1", so tapping the tab that is already
                // selected does nothing; if status is neither "0" nor "1", neither tab reacts.
                if ("1".equals(status)) {
                    status = "0";
                    // autoRefresh fires the refresh listener, which requests page 1 with the new
                    // status.
                    srl_list.autoRefresh();
                    changUI();
                }
                break;
            case R.id.tv_actionbar_started:
                if ("0".equals(status)) {
                    status = "1";
                    srl_list.autoRefresh();
                    changUI();
                }
                break;
        }
    }


    private void changUI(){
        // The selected tab is drawn at 18sp in the theme color and the other at 14sp in the
        // secondary color.
        if ("1".equals(status)){
            tv_actionbar_unstart.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv_actionbar_unstart.setTextColor(getResources().getColor(R.color.txt6_color));
            tv_actionbar_started.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tv_actionbar_started.setTextColor(getResources().getColor(R.color.txt_theme));
        }else{
            tv_actionbar_started.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv_actionbar_started.setTextColor(getResources().getColor(R.color.txt6_color));
            tv_actionbar_unstart.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tv_actionbar_unstart.setTextColor(getResources().getColor(R.color.txt_theme));
        }
    }

    /**
     * status becomes the extra read in initView; the tabs only switch if it is "0" or "1".
     */
    public static void startAction(Activity mActivity,String status) {
        Intent intent = new Intent(mActivity, NoticeAct.class);
        intent.putExtra("status", status);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
