/*
 * Shows a paged list of interview invitations under two tabs, state "0" and state "1", fetched 20
 * rows at a time through ResumePrt.getInterviewList with this activity as the callback. onResume,
 * pull-to-refresh and a tab switch all set currPage to 1 and reload; load more raises currPage
 * first. A reply reaches onDataSuccess, which holds it until at least 2000 ms after startTime.
 * handleResult then picks the empty state page, a no-more-data end, or handlePage1, which replaces
 * or appends rows. onFaile clears the touch block and rolls back the page counter. Each reply is
 * merged using currPage and state as they stand when it arrives, not as they were when it was
 * sent.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.adp.InterviewAdp;
import com.fentato.job.hr.personnel.bean.InviteInterviewListBean;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InterviewListAct extends BaseAct<DataList<InviteInterviewListBean>> {
    @BindView(R.id.tv_actionbar_unstart)
    TextView tv_actionbar_unstart;
    @BindView(R.id.tv_actionbar_started)
    TextView tv_actionbar_started;
    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;//面试列表
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;//刷新控件
    @BindView(R.id.sp_state)
    StatePage sp_state;//状态控件
    @BindView(R.id.ll_content)
    LinearLayout ll_content;//状态界面容器
    /**
     * Rows the adapter shows. Page 1 swaps in the list getRows returned, and later pages are
     * appended to that same list.
     */
    private List<InviteInterviewListBean> dataList = new ArrayList<>();//数据列表
    private InterviewAdp dataAdapter;//数据适配器
    /**
     * Page number sent with each request, starting at 1. It is raised before a load more and
     * lowered again if that request fails.
     */
    private int currPage = 1;//当前页
    /**
     * True while the state "1" tab is active. A click on the tab that is already active does
     * nothing.
     */
    private boolean isCompany = false;
    /**
     * Filter sent with every request. It also decides which screen an item click opens.
     */
    private String state = "0";
    /**
     * startTime is taken only in onResume. A refresh or load more keeps the old value, so its
     * reply usually passes the 2000 ms check at once.
     */
    private long startTime, endTime, durTime;

    /**
     * 获取数据列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getWindow() != null) {
            // Blocks all touches on the window until handleResult or onFaile clears the flag, so
            // tabs and list can't be used while this load is pending.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            startTime = new Date().getTime();
            currPage = 1;
            // The page size of 20 must match the total > 20 test in handlePage1.
            ResumePrt.getInterviewList(state, currPage, 20, this);
        }
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        //加载列表
        dataAdapter = new InterviewAdp(mContext);
        dataAdapter.setOnItemClickListener(new InterviewAdp.ItemClickListener() {
            @Override
            public void click(View view, int postion) {
                // The invitation's create time is compared with the current time. A create time
                // later than now shows a toast and opens nothing. Otherwise state "0" opens the
                // invite screen with the id and three empty strings, and state "1" opens the
                // detail screen. Any other state value opens nothing.
                long time = DateUtil.getTime(dataList.get(postion).getCreateTime());
                long systTime = new Date().getTime();
                if (time > systTime) {
                    T.showShort("\u4e0d\u80fd\u4fee\u6539\u8fc7\u671f\u7684\u9762\u8bd5\u9080\u8bf7");
                } else {
                    switch (state) {
                        case "0":
                            InviteInterviewAct.startAction(mActivity, dataList.get(postion).getId(), "", "", "");
                            break;
                        case "1":
                            InviteInterviewDetailAct.startAction(mActivity, dataList.get(postion).getId());
                            break;
                    }
                }
            }
        });
        //设置分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_ten));
        rl_list.addItemDecoration(itemDecoration);
        // The header text is set only when the layout's refresh header is a StoreHouseHeader. With
        // any other header this step is skipped.
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader header = (StoreHouseHeader) refreshHeader;
            header.initWithString("JobHub");
        }

        rl_list.setAdapter(dataAdapter);
        //设置刷新事件监听
        srl_list.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts from page 1, so handlePage1 replaces the rows instead of
            // appending to them.
            currPage = 1;
            ResumePrt.getInterviewList(state, currPage, 20, this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // currPage is raised before the request is sent. onFaile lowers it again, so a failed
            // page is asked for again on the next load more.
            currPage++;
            ResumePrt.getInterviewList(state, currPage, 20, this);
        });
    }


    @OnClick({R.id.iv_actionbar_left, R.id.tv_actionbar_unstart, R.id.tv_actionbar_started})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.tv_actionbar_unstart:
                // Each tab branch runs only when switching away from the other tab. It resets to
                // page 1, requests the new state, and swaps the two labels between 14 sp in
                // txt6_color and 18 sp in txt_theme. Unlike onResume, it does not block touches.
                if (isCompany) {
                    isCompany = false;
                    state = "0";
                    currPage = 1;
                    ResumePrt.getInterviewList(state, currPage, 20, this);
                    tv_actionbar_started.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_actionbar_started.setTextColor(getResources().getColor(R.color.txt6_color));
                    tv_actionbar_unstart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_actionbar_unstart.setTextColor(getResources().getColor(R.color.txt_theme));
                }
                break;
            case R.id.tv_actionbar_started:
                if (!isCompany) {
                    isCompany = true;
                    state = "1";
                    currPage = 1;
                    ResumePrt.getInterviewList(state, currPage, 20, this);
                    tv_actionbar_unstart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_actionbar_unstart.setTextColor(getResources().getColor(R.color.txt6_color));
                    tv_actionbar_started.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_actionbar_started.setTextColor(getResources().getColor(R.color.txt_theme));
                }
                break;
        }
    }

    /**
     * 显示页面
     *
     * @param activity 上下文
     */
    public static void startAction(Activity activity) {
        // Opens the list with a fade in and fade out transition.
        Intent intent = new Intent(activity, InterviewListAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(final DataList<InviteInterviewListBean> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Keeps the loading state visible for at least 2000 ms after startTime. For example, a
        // reply after 600 ms is posted to the current thread's looper to run 1400 ms later, while
        // a reply after 2500 ms is handled at once.
        if (durTime < 2000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 2000 - durTime);
        } else {
            handleResult(data);
        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // The touch block is cleared before the null check, so the window is unblocked even when
        // the views are already unbound.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (srl_list == null) {
            return;
        }
        // currPage > 1 means a load more failed. For example, if page 3 fails, currPage goes back
        // to 2 and the next load more asks for page 3 again. A failed page 1 only ends the refresh
        // animation.
        if (currPage > 1) {
            currPage--;
            srl_list.finishLoadMore();
        } else {
            srl_list.finishRefresh();
        }
    }

    private void handleResult(DataList<InviteInterviewListBean> data) {
        // This local list shadows the field and holds only this reply's rows. If getWindow() is
        // null, the whole reply is dropped and the window stays as it was.
        List<InviteInterviewListBean> dataList = data.getRows();
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // With null or empty rows, load more is turned off, the container fills the height and
            // the state page shows state 1. On a later page, empty rows only end load more and
            // keep the rows already loaded.
            if (currPage > 1 && (dataList == null || dataList.size() == 0)) {
                if (srl_list != null) {
                    srl_list.finishLoadMoreWithNoMoreData();
                }
            } else if (dataList == null || dataList.size() == 0) {
                if (srl_list != null) {
                    srl_list.finishRefresh();
                    srl_list.setEnableLoadMore(false);
                }
                if (ll_content != null) {
                    SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ll_content.setLayoutParams(params);
                    rl_list.setVisibility(View.GONE);
                    sp_state.setVisibility(View.VISIBLE);
                    sp_state.setState(1);
                }
            } else {
                // With rows present, load more is turned back on, the container wraps its content,
                // and the list replaces the state page before handlePage1 merges the rows.
                if (srl_list != null) {
                    srl_list.setEnableLoadMore(true);
                    SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ll_content.setLayoutParams(params);
                    rl_list.setVisibility(View.VISIBLE);
                    sp_state.setVisibility(View.GONE);
                    handlePage1(data);
                }
            }
        }
    }

    /**
     * 处理分页数据
     *
     * @param data 数据
     */
    private void handlePage1(DataList data) {
        //获取数据总数
        int total = data.getTotal();
        //获取数据列表
        List<InviteInterviewListBean> dataList = data.getRows();
        // For example, with total 35, page 1 brings 20 rows. Since 35 > 20, finishRefresh leaves
        // load more open. Page 2 adds 15 rows, making the size 35, which is not below 35, so no
        // more data is signalled. With total 20 or less, page 1 ends with no more data straight
        // away.
        if (currPage == 1) {
            this.dataList = dataList;
            dataAdapter.updateList(this.dataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            this.dataList.addAll(dataList);
            dataAdapter.updateList(this.dataList);
            if (this.dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_interview_list;
    }

}
