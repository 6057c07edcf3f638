/*
 * Shows a paged list of notices of one type, with swipe-to-delete, and opens a detail screen when
 * a row is tapped. The stored user type ("1" or any other value) decides which ResumePrt request,
 * delete call and detail parsing are used. onResume blocks touches and asks for page 1.
 * onDataSuccess holds each result until at least 500 ms after startTime, then handleResult clears
 * the touch block and either fills the list through handlePage1 or shows the empty state. Refresh,
 * load-more and onFaile keep currPage in step with the last page that loaded.
 */
package com.fentato.job.hr.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.chat.adp.HRNoticeAdapter;
import com.fentato.job.hr.chat.bean.HrNoticeBean;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.mine.bean.Message;
import com.fentato.job.personal.mine.ui.MessageDetailAct;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HRNoticeAct extends BaseAct<DataList<UserNotice>> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;

    private List<UserNotice> dataList = new ArrayList<>();
    private HRNoticeAdapter dataAdapter;

    /**
     * 1-based page index sent with every request; the page size is fixed at 20 in every call, and
     * handlePage1 depends on that size.
     */
    private int currPage = 1;
    /**
     * Set only by the load-more listener, so onFaile can tell whether currPage was advanced and
     * must be stepped back.
     */
    private boolean loadingMore = false;
    private int total = 0;
    /**
     * Notice category taken from the "type" intent extra (default 1); it picks the title, the
     * request filter and what a tap opens.
     */
    private int type = 1;
    /**
     * Set only in onResume, so the 500 ms minimum in onDataSuccess is timed from the last resume,
     * not from a refresh or load-more.
     */
    private long startTime;
    private long endTime;
    private long durTime;
    /**
     * Filled in onResume; the click, swipe and refresh listeners all read this field rather than
     * the local copy in initView.
     */
    private String userType;
    private String title;
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_hr_notice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Touches stay blocked until handleResult or onFaile clears this flag, so the user cannot
        // act on the list while a request is pending.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止用户点击屏幕

        startTime = new Date().getTime();
        // Every resume, including a return from a detail screen, reloads page 1, and handlePage1
        // then replaces the whole list.
        currPage = 1;
        userType = SPUtil.get(SPKey.userType, "");
        SPUtil.getUserId();
        if("1".equals(userType)){
            ResumePrt.getPerNoticeList( type,currPage, 20, this);
        }else {
            ResumePrt.myNoticeList(type,currPage, 20, this);

        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 1);
        String usertype = SPUtil.get(SPKey.userType, "");
        // User type "1" gets system, interview or application-feedback titles; other users get
        // system, emailed-resume or who-viewed-me titles. Any type other than 1 or 2 takes the
        // third title.
        if("1".equals(usertype)){
            if(type==1){
                title = "系统通知";
            }else if(type==2){
                title = "面试通知";
            }else {
                title = "投递反馈";
            }
        }else {
            if(type==1){
                title = "系统通知";
            }else if(type==2){
                title = "邮箱简历";
            }else {
                title = "谁看过我";
            }
        }
        cab_title.setData(title,"",0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                HRNoticeAct.this.finish();
            }
            @Override
            public void onRight2Click() {
            }
            @Override
            public void onRightClick() {
            }
        });
        dataAdapter = new HRNoticeAdapter(this);
        // Type 1 and type 3 rows for user type "1" open a position; type 2 rows for that user open
        // a message. Type 2 or 3 rows for other users open a resume. A type 1 row for other users
        // does nothing.
        dataAdapter.setOnItemClickListener(new HRNoticeAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                if(type==1){
                    if("1".equals(userType)){
                        SPUtil.put(SPKey.HRPOSITIONTYPE,0);
                        Gson gson = new Gson();
                        // The row's detail is a JSON string; the null checks stop navigation when
                        // it yields no object or carries no extend part.
                        UserNotice userNotice = gson.fromJson(dataList.get(position).getDetail(), UserNotice.class);
                        if (userNotice != null && userNotice.getExtend() != null) {
                            PositionDetailAct.startAction(mActivity,userNotice.getExtend().getPositionId());
                        }
                    }
                }else {
                    if("1".equals(userType)){
                        if(type==3){
                            if("1".equals(userType)){
                                SPUtil.put(SPKey.HRPOSITIONTYPE,0);
                                Gson gson = new Gson();
                                UserNotice userNotice = gson.fromJson(dataList.get(position).getDetail(), UserNotice.class);
                                if (userNotice != null && userNotice.getExtend() != null) {
                                    PositionDetailAct.startAction(mActivity,userNotice.getExtend().getPositionId());
                                }
                            }
                        }else {
                            if (!TextUtils.isEmpty(dataList.get(position).getDetail())) {
                            Gson gson = new Gson();
                            Message message = gson.fromJson(dataList.get(position).getDetail(), Message.class);
                            if (message != null) {
                                MessageDetailAct.startAction(mActivity,message.getId());
                            }
                            }
                        }
                    }else {
                        if (!TextUtils.isEmpty(dataList.get(position).getDetail())) {
                            Gson gson = new Gson();
                            HrNoticeBean hrNoticeBean = gson.fromJson(dataList.get(position).getDetail(), HrNoticeBean.class);
                            if (hrNoticeBean != null) {
                                // The position title and id are also stored under "zhiwei" and
                                // "posid" before the resume screen opens, for code that reads them
                                // from storage.
                                SPUtil.put("zhiwei",hrNoticeBean.getExtend().getTitle());
                                SPUtil.put("posid",hrNoticeBean.getPositionId());
                                ResumeDetailAct.startAction(mActivity,hrNoticeBean.getExtend().getResumeid(),hrNoticeBean.getExtend().getTitle(),hrNoticeBean.getPositionId(),true,true);
                            }
                        }
                    }
                }
            }
        });
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        // The header text is set only when the refresh header is a StoreHouseHeader; any other
        // header is left as it is.
        if (refreshHeader instanceof StoreHouseHeader){
            ((StoreHouseHeader)refreshHeader).initWithString("ManJob");
        }
        rl_list.setAdapter(dataAdapter);
        //设置分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_ten));
        rl_list.addItemDecoration(itemDecoration);
        // A refresh does not set loadingMore, so if it fails, currPage stays at 1.
        srl_list.setOnRefreshListener(refreshLayout -> {
            currPage = 1;
            if("1".equals(userType)){
                ResumePrt.getPerNoticeList( type,currPage, 20, this);
            }else {
                ResumePrt.myNoticeList( type,currPage, 20, this);
            }
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // currPage is advanced before the request; onFaile steps it back when this request
            // fails.
            loadingMore = true;
            currPage++;
            if("1".equals(userType)){
                ResumePrt.getPerNoticeList(type,currPage, 20, this);
            }else {
                ResumePrt.myNoticeList(type,currPage, 20, this);
            }
        });
    }
    /**
     * Gives every row one right-side delete button, 70 dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(HRNoticeAct.this).setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            menuBridge.getPosition();
            // -1: menu on the right side, 1: menu on the left side
            if (direction == -1) {
                if ("1".equals(userType)){
                    // The delete call matches the user type, the same split used for loading.
                    ResumePrt.deleteNotice(dataList.get(position).getId(),HRNoticeAct.this);

                }else {
                    ResumePrt.deleteHRNotice(dataList.get(position).getId(),HRNoticeAct.this);

                }
                // The local removal uses the callback position and does not depend on anything the
                // delete call returns.
                dataList.remove(position);
                dataAdapter.updateList(dataList);
            } else if (direction == 1) {
                T.showShort("");
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataSuccess(final DataList<UserNotice> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            // A Handler created here posts back to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HRNoticeAct.this.handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
        }
    }

    private void handleResult(DataList<UserNotice> data) {
        // This local list is only the rows of the page just loaded; the field of the same name
        // holds the whole list.
        List<UserNotice> dataList = data.getRows();
        loadingMore = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (dataList != null&&dataList.size()!=0) {
            srl_list.setEnableLoadMore(true);
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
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
            // 1: empty state
            sp_state.setState(1, R.drawable.nomessage, "暂时没有通知");
        }
    }

    /**
     * Example with total 45: page 1 has 20 rows and 45 > 20, so refresh finishes normally. Page 2
     * brings the list to 40 < 45, so load-more stays open. Page 3 reaches 45, so no more data is
     * reported.
     */
    private void handlePage1(DataList data) {
        total = data.getTotal();
        List dataList = data.getRows();
        if (currPage == 1) {
            // The field now refers to the response's own list, so later addAll and swipe removals
            // change that list.
            this.dataList = dataList;
            dataAdapter.updateList(this.dataList);
            // A total above 20 (one page) means more pages exist.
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
    public void onFaile(String errorMsg) {
        super.onFaile(errorMsg);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        srl_list.finishRefresh();
        srl_list.finishLoadMore();
        if (loadingMore) {
            loadingMore = false;
            currPage--;
        }
        // 2: error state
        sp_state.setState(2);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // An empty list on leaving sends an "EB_NOTICEACT" event through EventBus to any
        // subscriber.
        if (dataList.size()==0){
            EventBus.getDefault().post(new MessageEvent("EB_NOTICEACT", "1"));
        }
    }

    /**
     * The type extra set here is read back in initView.
     */
    public static void startAction(Activity activity,int type){
        Intent intent = new Intent(activity,HRNoticeAct.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
