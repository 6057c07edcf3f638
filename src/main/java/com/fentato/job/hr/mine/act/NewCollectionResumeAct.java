/*
 * Lists the resumes the HR user has saved, in pages of 20 rows, inside a pull-to-refresh layout.
 * onResume, pull-to-refresh and load-more all call ResumePrt.getFarvResumeList with currPage, and
 * the result comes back through onDataSuccess. That method passes it to handleResult either at
 * once or after a delay, so at least 500 ms pass from the last resume. handlePage then replaces or
 * extends dataList. Swiping a row reveals a delete item that cancels the favourite, and the
 * resulting "取消收藏" reply through onSuccess triggers a full refresh.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.util.MessageEvent;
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
import com.zaaach.alphamasklayout.AlphaMaskLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCollectionResumeAct extends BaseAct<DataList<Personnel>> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.mask_layout)
    AlphaMaskLayout mask_layout;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    private PersonnelAdapter mTestAdapter;
    /**
     * The page to request next; it is 1 for a reload and rises by one for each load-more.
     */
    private int currPage = 1;
    /**
     * Backs the adapter; position indexes from the adapter and the swipe menu are looked up in
     * this list.
     */
    private List<Personnel> dataList = new ArrayList<>();
    /**
     * startTime is set only in onResume, so the delay only applies to the first load after a
     * resume; a later refresh usually measures more than 500 ms and is handled at once.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public void onResume() {
        // The list is reloaded from page 1 each time the screen comes back to the front, for
        // example after returning from a resume detail.
        super.onResume();
        startTime = new Date().getTime();
        currPage = 1;
        ResumePrt.getFarvResumeList("", "", "", "", "", currPage, 20, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_collection_resume;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        cab_title.setData("收藏简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        initList();
    }

    private void initList() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(itemDecoration);
        // Builds the adapter with mode 3.
        mTestAdapter = new PersonnelAdapter(mContext, 3);
        mTestAdapter.setOnItemClickListener(new PersonnelAdapter.ItemClickListener() {
            @Override
            public void onButton(View v, int position) {
            }

            @Override
            public void click(View view, int position) {
                // Opens the tapped resume by its resume id, then posts a "POSTIONCHOOSE" event and
                // stores the "ischoose" flag.
                ResumeDetailAct.startAction(mActivity, dataList.get(position).getResumeId(), "", "", false, false);
                EventBus.getDefault().post(new MessageEvent("POSTIONCHOOSE", 1));
                SPUtil.put("ischoose", true);
            }
        });
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader header = (StoreHouseHeader) refreshHeader;
            // Only a StoreHouseHeader can show text, so other header types are left as they are.
            header.initWithString("ManJob");
        }
        rl_list.setAdapter(mTestAdapter);
        srl_list.setOnRefreshListener(refreshLayout -> {
            // A pull resets to page 1 so that handlePage replaces the list instead of appending.
            currPage = 1;
            ResumePrt.getFarvResumeList("", "", "", "", "", currPage, 20, this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; a failed request hands it to endFailedLoad in
            // onFaile, which sets its new value.
            currPage++;
            ResumePrt.getFarvResumeList("", "", "", "", "", currPage, 20, this);
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one delete item on its right side, 70dp wide and as tall as the
                // row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(NewCollectionResumeAct.this)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);  // 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first, before the row may be removed from the list.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // In the SwipeRecyclerView library -1 means the right-side menu, the side where the
            // delete item is added.
            if (direction == -1) {
                // The request uses the favourite record id, not the resume id, and the row is
                // removed locally at once; the server's reply then refreshes the list through
                // onSuccess.
                PositionPrt.cancelFavirateResume(dataList.get(position).getId(), NewCollectionResumeAct.this);
                dataList.remove(position);
                mTestAdapter.updateList(dataList);
            } else if (direction == 1) {
                T.showShort("");
            }
        }
    };


    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, NewCollectionResumeAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(DataList<Personnel> persons) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Example: a reply 120 ms after startTime is handled 380 ms later; a reply after 700 ms is
        // handled at once.
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    handleResult(persons);
                }
            }, 500 - durTime);
        } else {
            handleResult(persons);
        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // Deletes share this callback, so only a pending load-more or refresh is ended here.
        if (srl_list != null) {
            currPage = endFailedLoad(srl_list, currPage);
        }
    }

    private void handleResult(DataList<Personnel> persons) {
        List<Personnel> datas = persons.getRows();
        if (srl_list != null) {
            // A page with rows turns load-more back on and lets the content wrap the list again,
            // undoing the full-height empty state.
            if (datas != null && datas.size() != 0) {
                srl_list.setEnableLoadMore(true);
                SmartRefreshLayout.LayoutParams mParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_content.setLayoutParams(mParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                handlePage(persons);
            } else {
                // An empty load-more page ends the load-more and keeps the loaded list.
                if (currPage > 1) {
                    srl_list.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Empty or missing rows on page 1 end the refresh, disable load-more, stretch the
                // content to full height and show the empty state.
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);
                SmartRefreshLayout.LayoutParams mParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(mParams);
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.nofuhe, "暂无数据");
            }
        }
    }

    private void handlePage(DataList persons) {
        // total is the server's count over all pages and is compared against the 20-row page size.
        int total = persons.getTotal();
        List datas = persons.getRows();
        if (currPage == 1) {
            // Page 1 takes the returned rows list itself, so later pages are appended into that
            // same list.
            dataList = datas;
            mTestAdapter.updateList(dataList);
            // Example: total 35 means page 1 ends with a normal refresh; page 2 then adds 15 rows,
            // 35 is not below 35, and load-more ends with no more data.
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(datas);
            mTestAdapter.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        // Only the reply text from a cancelled favourite leads to a reload; any other string is
        // ignored.
        if ("取消收藏".equals(result)) {
            // autoRefresh runs the refresh listener, which reloads page 1 and so matches the list
            // to the server after a delete.
            srl_list.autoRefresh();
        }
    }
}
