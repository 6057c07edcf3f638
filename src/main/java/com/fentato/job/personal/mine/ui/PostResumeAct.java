/*
 * Loads pages of PostResume rows for the user id kept in SPUtil, twenty at a time, and shows them
 * in a pull-to-refresh list. Tapping a row opens the matching position detail screen. Every
 * request passes this activity as its callback, so the page comes back through onDataSuccess or
 * onFaile. currPage records which page was asked for and decides whether the rows replace or
 * extend dataList. onResume blocks touches and starts a page-1 load; both result paths clear that
 * block, and replies that come within 500 ms of startTime are held back until 500 ms have passed.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.mine.bean.PostResume;
import com.fentato.job.personal.mine.prt.PostResumePrt;
import com.fentato.job.personal.mine.ui.adp.PostResumeAdapter;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已投简历
 */
public class PostResumeAct extends BaseAct<DataList<PostResume>> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;

    /**
     * Built in initView, so it is null before then; handlePage1 hands it the whole dataList after
     * each page.
     */
    private PostResumeAdapter dataAdapter;

    /**
     * Rows on screen: replaced by the page-1 list object, appended to on later pages, and indexed
     * by adapter position on item click.
     */
    private List<PostResume> dataList= new ArrayList<>();
    /**
     * 1-based page last requested; incremented before a load-more request and stepped back in
     * onFaile if that request fails.
     */
    private int currPage = 1;
    /**
     * Total row count reported with the latest page; compared with dataList size to decide when
     * paging ends.
     */
    private int total=0;

    /**
     * startTime is stamped in onResume, and durTime = endTime - startTime is used to pad fast
     * replies to 500 ms.
     */
    private long startTime,endTime,durTime;


    @Override
    protected void onResume() {
        super.onResume();
        // Touch stays blocked until handleResult or onFaile clears the flag, so one of them has to
        // run for the window to accept taps again.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);// 加载时屏蔽触摸

        startTime = new Date().getTime();
        // Each return to the screen restarts from page 1, so the reply replaces the list rather
        // than appending to it.
        currPage = 1;
        PostResumePrt.applyList(currPage,20, SPUtil.get(SPKey.userId, ""),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_post_resume;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // Sets the title with no right-side actions; only the close button does anything, and it
        // finishes the activity.
        cab_title.setData("已投简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }
        });

        dataAdapter = new PostResumeAdapter(this);
        dataAdapter.setOnItemClickListener(new PostResumeAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                // pos indexes dataList, which the adapter also received, so the two stay aligned
                // as long as updateList follows every change.
                PositionDetailAct.startAction(mActivity, dataList.get(pos).getPositionId());
            }
        });

        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        // The given text is applied only when the header is a StoreHouseHeader; any other header
        // is left as it is.
        if (refreshHeader instanceof StoreHouseHeader){
            ((StoreHouseHeader)refreshHeader).initWithString("JobHub");
        }
        rl_list.setAdapter(dataAdapter);

        // Draws the divide_gray_ten drawable between rows of the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divide_gray_ten));
        rl_list.addItemDecoration(dividerItemDecoration);

        srl_list.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh goes back to page 1 so the reply replaces the list.
            currPage = 1;
            PostResumePrt.applyList(currPage,20, SPUtil.get(SPKey.userId, ""),this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request so handleResult treats the reply as an
            // append; onFaile undoes this if the request fails.
            currPage++;
            PostResumePrt.applyList(currPage,20, SPUtil.get(SPKey.userId, ""),this);
        });
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onDataSuccess(DataList<PostResume> data) {
        // Example: a reply 120 ms after startTime gives durTime 120, so handleResult runs after a
        // further 380 ms; at 500 ms or more it runs at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if(durTime<500){
            // The no-argument Handler posts to the looper of the thread that calls onDataSuccess.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            },500-durTime);
        }else {
            handleResult(data);
        }
    }

    private void handleResult(DataList<PostResume> data) {
        List<PostResume> rows = data.getRows();
        // Cleared before the null check, so touch comes back even when the views are already
        // unbound.
        PostResumeAct.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // srl_list is null once the views are unbound, so a late reply changes no views.
        if(srl_list!=null){
            // An empty load-more page keeps the shown list and ends paging; an empty first page
            // hides the list, turns off load-more and shows state 1.
            if ((rows == null || rows.size()==0) && currPage > 1){
                srl_list.finishLoadMoreWithNoMoreData();
            }else if (rows == null || rows.size()==0){
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);

                // The cast assumes ll_content sits directly inside the SmartRefreshLayout; both
                // non-append branches stretch it to full height.
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);

                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                // State 1 marks an empty result; onFaile uses state 2.
                sp_state.setState(1);
            }else {
                // Load-more is switched back on because an earlier empty first page may have
                // turned it off.
                srl_list.setEnableLoadMore(true);

                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);

                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);

                handlePage1(data);

            }
        }
    }

    /**
     * Page 1 replaces dataList with the returned rows; later pages append to it.
     */
    private void handlePage1(DataList data) {
        total=data.getTotal();
        List<PostResume> rows= data.getRows();

        if(currPage ==1){
            dataList = rows;
            dataAdapter.updateList(dataList);
            // 20 is the page size in every request. With total 20 or fewer everything fits on page
            // 1, so the refresh ends with no more data; with total 21 it ends normally and
            // load-more stays open.
            if (total > 20)
                srl_list.finishRefresh();
            else
                srl_list.finishRefreshWithNoMoreData();
        }else{
            dataList.addAll(rows);
            dataAdapter.updateList(dataList);
            // Example with total 45: after page 2 the list holds 40, below 45, so load-more stays
            // open; page 3 brings it to 45 and paging ends.
            if (dataList.size() < total)
                srl_list.finishLoadMore();
            else
                srl_list.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void onFaile(String msg) {
        // After the base handling, touch is restored and any pending refresh and load-more
        // indicators are stopped.
        super.onFaile(msg);
        PostResumeAct.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Rolls back the load-more increment so the next load-more asks for the same page again;
        // page 1 stays at 1.
        if (currPage > 1) {
            currPage--;
        }
        if (srl_list != null) {
            srl_list.finishRefresh();
            srl_list.finishLoadMore();
        }
        if (sp_state != null) {
            sp_state.setState(2);
        }
    }

    @Override
    public void onToLogin(String msg) {

    }

    /**
     * Opens this screen from the given activity with a fade-in/fade-out transition.
     */
    public static void startAction(Activity activity){
        Intent intent = new Intent(activity, PostResumeAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
