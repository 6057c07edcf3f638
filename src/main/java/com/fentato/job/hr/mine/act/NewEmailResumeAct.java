/*
 * Shows the HR user's email-resume notices in a swipeable list that loads 20 rows per page. Each
 * request goes through ResumePrt.myNoticeList with type 2, and its result comes back in
 * onDataSuccess. onDataSuccess holds the display for at least 500 ms after startTime, then
 * handleResult and handlePage merge the rows into dataList and the adapter. currPage is shared by
 * every request path: a refresh or a delete event resets it to 1, so the list is replaced, and
 * load-more increments it, so rows are appended. Tapping a row parses the notice's detail JSON,
 * stores position data through SPUtil and opens the resume detail or the interview-invite screen.
 * Rows can be deleted by swiping or through a DELTERESUME event.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.chat.bean.HrNoticeBean;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.hr.mine.adp.NewEmailAdp;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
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

/**
 * The type argument is the result type that the base class delivers to onDataSuccess.
 */
public class NewEmailResumeAct extends BaseAct<DataList<UserNotice>> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;
    private String cityCode = "";
    /**
     * Page number of the latest request; handlePage treats 1 as "replace the list" and any higher
     * value as "append".
     */
    private int currPage = 1;
    /**
     * Rows backing the adapter and indexed by click position. A page-1 result replaces this
     * reference with the response's own list.
     */
    private List<UserNotice> dataList = new ArrayList<>();
    private NewEmailAdp newEmailAdp;
    private String sex, degree, expirences, state, sales;
    /**
     * Set only in initList, so the 500 ms minimum in onDataSuccess is measured from the first
     * load, and later refreshes usually exceed it.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_email_resume;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // Registration lets onEventBus receive the DELTERESUME event that deletes a notice and
        // reloads the list.
        EventBus.getDefault().register(this);
        cab_title.setData("邮箱简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
        // Wires the adapter, swipe menu and refresh listeners, then issues the first page request.
        initList();
    }

    private void initList() {
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(itemDecoration);
        newEmailAdp = new NewEmailAdp(mContext, 1);
        newEmailAdp.setOnItemClickListener(new NewEmailAdp.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                    // Posts a POSTIONCHOOSE event with value 2 before reading the tapped row.
                    EventBus.getDefault().post(new MessageEvent("POSTIONCHOOSE", 2));
                String positionresumeid = dataList.get(position).getResumeId();
                String hrid = SPUtil.getUserId();
                String detail = dataList.get(position).getDetail();
                // The row's detail must hold HrNoticeBean JSON that includes an extend object,
                // because the lines below read extend fields without checks.
                HrNoticeBean bean = new Gson().fromJson(dataList.get(position).getDetail(), HrNoticeBean.class);
                // Saves the choice flag, position id and position title through SPUtil before the
                // next screen opens.
                SPUtil.put("ischoose", false);
                SPUtil.put("posid", bean.getPositionId());
                SPUtil.put("zhiwei", bean.getExtend().getTitle());
                String userid = bean.getId();


                // Resume type "1" opens the detail with ids only. Any other type passes the file
                // path, name and avatar as well.
                if (bean.getExtend().getResumeType().equals("1")) {
                    ResumeDetailAct.startActions(mActivity, dataList.get(position).getResumeId(), dataList.get(position).getTitle(), bean.getExtend().getPositionId(), true, true, dataList.get(position).getUserId(), dataList.get(position).getPositionResumeId(), dataList.get(position).getId());
                } else {
                    ResumeDetailAct.startAction(mActivity, dataList.get(position).getTitle(), dataList.get(position).getFilepath(),
                            dataList.get(position).getUserId(), dataList.get(position).getTrueName(), dataList.get(position).getAvatar(),
                            dataList.get(position).getResumeId(), dataList.get(position).getPositionResumeId(), dataList.get(position).getId(), bean.getExtend().getPositionId());
                }
            }

            @Override
            public void onButton(View view, int position) {
                // Parses the same detail JSON and saves the same values as a row click, then opens
                // the invite screen for that user and position.
                HrNoticeBean bean = new Gson().fromJson(dataList.get(position).getDetail(), HrNoticeBean.class);
                SPUtil.put("ischoose", false);
                SPUtil.put("posid", bean.getPositionId());
                SPUtil.put("zhiwei", bean.getExtend().getTitle());
                InviteInterviewAct.startAction(mActivity, "", dataList.get(position).getUserId(), bean.getExtend().getTitle(), bean.getExtend().getPositionId());
            }
        });
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader header = (StoreHouseHeader) refreshHeader;
            // Sets the text drawn by the refresh header when the layout's header is a
            // StoreHouseHeader.
            header.initWithString("ManJob");
        }
        rl_list.setAdapter(newEmailAdp);
        srl_list.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes handlePage replace dataList instead of appending to it.
            currPage = 1;
            ResumePrt.myNoticeList(2, currPage, 20, NewEmailResumeAct.this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request, so the reply counts as a later page and handlePage
            // appends it.
            currPage++;
            ResumePrt.myNoticeList(2, currPage, 20, NewEmailResumeAct.this);
        });
        // Baseline for the minimum display delay in onDataSuccess.
        startTime = new Date().getTime();
        currPage = 1;
        SPUtil.get(SPKey.hrId, "");
        ResumePrt.myNoticeList(2, currPage, 20, NewEmailResumeAct.this);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    // 菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Swipe button width is 70 dp converted to pixels for this screen's density.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(NewEmailResumeAct.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    // RecyclerView的Item的Menu点击监听。
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The open menu is closed first, so the row is back in place before the dialog or
            // removal.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getPosition(); // RecyclerView的Item的position。

            if (direction == -1) { // 右侧菜单

                JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                myDialog.setTitle("删除简历");
                myDialog.setMessage("您确定要删除邮箱简历吗");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        // The id is read before the removal because removing shifts later rows
                        // down one index. The local row is dropped at once, without waiting for
                        // the delete request's result.
                        ResumePrt.deleteHRNotice(dataList.get(position).getId(), NewEmailResumeAct.this);
                        dataList.remove(position);
                        newEmailAdp.updateList(dataList);
                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            } else if (direction == 1) { // 左侧菜单
                T.showShort("");
            }
        }
    };

    /**
     * Handles three cases. Null rows on a later page end load-more. Null rows on page 1 show the
     * empty state. Otherwise the list is shown and paged. The null check skips everything once
     * unbind has cleared the view fields.
     */
    private void handleResult(DataList<UserNotice> data) {

        List<UserNotice> rows = data.getRows();
        if (srl_list != null) {
            if (rows == null && currPage > 1) {
                srl_list.finishLoadMoreWithNoMoreData();
            } else if (rows == null) {
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);
                // Height -1 (MATCH_PARENT) lets the state page fill the refresh area, and height
                // -2 (WRAP_CONTENT) in the list branch sizes the area to its rows.
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = -1;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.nofuhe, "暂无数据");
            } else {
                srl_list.setEnableLoadMore(true);
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = -2;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                handlePage(data);
            }
        }

    }

    /**
     * For example, with total 45: page 1 (20 rows) calls finishRefresh because 45 > 20. Page 2
     * brings the list to 40 < 45, so finishLoadMore is called. Page 3 brings it to 45, so no more
     * data is shown.
     */
    private void handlePage(DataList data) {
        int total = data.getTotal();
        List<UserNotice> list = data.getRows();
        if (currPage == 1) {
            // The same list object is given to the adapter, so later appends go into the list the
            // adapter was given.
            dataList = list;
            newEmailAdp.updateList(dataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
            // An empty first page overrides the list view with the "no email resumes" state and
            // disables load-more.
            if (list.size() == 0) {
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = -1;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.nofuhe, "暂无邮箱简历");
            }
        } else {
            dataList.addAll(list);
            newEmailAdp.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onEventBus(MessageEvent messageEvent) {
        super.onEventBus(messageEvent);
        // password01 carries the notice id to delete. On success, the list is requested again
        // from page 1.
        if (messageEvent.name.equals("DELTERESUME")) {
            ResumePrt.deleteHRNotice(messageEvent.password01, new BaseView() {
                @Override
                public void onSuccess(String text) {
                    currPage = 1;
                    ResumePrt.myNoticeList(2, currPage, 20, NewEmailResumeAct.this);
                }

                @Override
                public void onFaile(String text) {

                }

                @Override
                public void onToLogin(String text) {

                }
            });
        }
    }

    /**
     * Opens this screen with a fade transition.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, NewEmailResumeAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(DataList<UserNotice> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // For example, a reply 200 ms after startTime is handled 300 ms later, and a reply at 800
        // ms is handled at once. new Handler() binds to the calling thread's looper.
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
}
