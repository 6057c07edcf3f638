/*
 * Lists inbox resumes page by page, filtered by a city and by sex, state, degree, experience and
 * sales conditions. The user can delete a resume by swiping it or open an interview invitation
 * from it. Every load calls ResumePrt.inboxList with the current filters, the page number currPage
 * and a page size of 20, and the reply comes back to onDataSuccess or onFaile. onResume and
 * pull-to-refresh restart at page 1, load-more advances currPage, and handleResult and handlePage
 * then choose between an empty page, a fresh list and an appended list. The city picker's result
 * reaches onActivityResult before onResume, so the reload on return already uses the new cityCode.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.PersonnelSelectorDialog;
import com.fentato.job.common.widgets.PersonnelSelectorPop;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EmailResumeAct extends BaseAct<DataList<Personnel>> {

    @BindView(R.id.cab_title) CustomActionBar cab_title;
    @BindView(R.id.mask_layout) AlphaMaskLayout mask_layout;

    @BindView(R.id.ll_er_selector) RelativeLayout ll_er_selector;

    @BindView(R.id.srl_list) SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content) LinearLayout ll_content;
    @BindView(R.id.rl_list) SwipeRecyclerView rl_list;
    @BindView(R.id.sp_state) StatePage sp_state;

    @BindView(R.id.rb_city) RadioButton rb_city;
    @BindView(R.id.rb_selector) RadioButton rb_selector;
    private PersonnelAdapter mTestAdapter;

    private PersonnelSelectorPop mPopwindow;
    /**
     * cityName labels the city radio button, and an empty cityCode goes with the 全国 label set in
     * initView; both are sent to the request as they are.
     */
    private String cityName="";
    private String  cityCode="";

    /**
     * Filter values from the selector dialog; they stay null until it reports a choice and are
     * passed unchanged to every inbox request.
     */
    private String sex;
    private String state;
    private String degree;
    private String expirences;
    private String sales;

    /**
     * 页数从1开始
     */
    private int currPage = 1;
    /**
     * Rows shown by the adapter: page 1 replaces this with the response list itself and later
     * pages append to it. Its indices must match adapter positions, because the click and delete
     * handlers index into it.
     */
    private List<Personnel> dataList = new ArrayList<>();

    /**
     * A value above 0 marks a condition as chosen; the dialog's dismiss listener checks or clears
     * rb_selector from these values.
     */
    private Map<String, Integer> selectedMap = null;//筛选中已选中的条件
    private Map<String, Integer> tempSelectedMap = null;//筛选中临时选中的条件
    private long startTime;//接口开始请求的时间
    private long endTime;//接口请求结束的时间
    /**
     * Elapsed request time in milliseconds, from startTime to endTime, used to hold results back
     * to at least 500 ms.
     */
    private long durTime;
    @Override
    public int getLayoutId() {
        return R.layout.act_email_resume;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each time the screen comes back, the mask fade is set to run from transparent to alpha
        // 0x7F over 250 ms.
        mask_layout.setAlphaFrom(0);
        mask_layout.setAlphaTo(0x7F);
        mask_layout.setDuration(250);
        // Clears the check set when the city picker was opened, so the button stays checked only
        // while that picker is up.
        rb_city.setChecked(false);

        //开始请求的时间
        startTime = new Date().getTime();
        // Every resume, including a return from the city picker or the invite screen, reloads from
        // page 1 with the current filters and replaces any pages already loaded.
        currPage = 1;
        ResumePrt.inboxList(cityCode, sex, state, degree, expirences, sales, currPage, 20, this);
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        selectedMap = new HashMap<>();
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
        // On a first start cityName is empty, so the label falls back to 全国 with an empty
        // cityCode.
        if (TextUtils.isEmpty(cityName))
        {
            cityName="全国";
            rb_city.setText("全国");
            cityCode="";
        }else
        {
            rb_city.setText(cityName);
        }
        initList();
    }

    @OnClick({R.id.rb_city, R.id.rb_selector})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rb_city:
                rb_city.setChecked(true);
                // The picker is given the current city name, and its choice comes back through
                // onActivityResult.
                SelectCityAct.startAction(mActivity,cityName ,true);
                break;
            case R.id.rb_selector:
                // The dialog starts from selectedMap, so conditions chosen earlier show as chosen
                // when it reopens.
                final PersonnelSelectorDialog dialog = new PersonnelSelectorDialog(mActivity, R.style.MyDialog, selectedMap, 2);//筛选
                dialog.setShowSex(true);
                dialog.setSelectorListener(new PersonnelSelectorDialog.SelectorListener() {
                    @Override
                    public void checkedData(String sex, String state, String degree, String expirences, String sales, Map<String, Integer> selectedMap,boolean bSave) {
                        EmailResumeAct.this.sex = sex;
                        EmailResumeAct.this.state = state;
                        EmailResumeAct.this.degree = degree;
                        EmailResumeAct.this.expirences = expirences;
                        EmailResumeAct.this.sales = sales;
                        // The new filters take effect through autoRefresh, which fires the refresh
                        // listener set in initList and reloads page 1.
                        EmailResumeAct.this.selectedMap = selectedMap;
                        if (srl_list!=null)
                        {
                            srl_list.autoRefresh() ;
                        }
                    }
                });
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // After every close, rb_selector is checked only if some condition in
                        // selectedMap has a value above 0. For example, {sex=0, degree=2} checks
                        // it, while all zeros or a null map clear it.
                        HashMap<String, Integer> paramMap = (HashMap<String, Integer>) selectedMap;
                        boolean isSel = false;
                        if (paramMap != null) {
                            for (Map.Entry<String, Integer> entry : paramMap.entrySet()) {
                                int value = entry.getValue();
                                if (value > 0) {
                                    rb_selector.setChecked(true);
                                    isSel = true;
                                    break;
                                }
                            }
                            if (!isSel) {
                                rb_selector.setChecked(false);
                            }
                        } else {
                            rb_selector.setChecked(false);
                        }
                    }

                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result pair 110 and 220 updates the city; any other result leaves cityName and
        // cityCode unchanged.
        if (requestCode== 110&& resultCode==220)
        {
            cityName=data.getStringExtra("name");
            cityCode=data.getStringExtra("code");
            rb_city.setText(cityName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so every menu selection is consumed here.
        return true;
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, EmailResumeAct.class));
        // Replaces the default window animation with a fade for the new screen.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        // Only the DELTERESUME event triggers a reload; other event names are ignored here.
        if (!TextUtils.isEmpty(event.name) && event.name.equals("DELTERESUME")) {
            srl_list.autoRefresh();
        }
    }

    private void initList() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(itemDecoration);
        mTestAdapter = new PersonnelAdapter(mContext, 1);
        // Both handlers read dataList by adapter position, so they rely on dataList matching the
        // adapter's list.
        mTestAdapter.setOnItemClickListener(new PersonnelAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                // Before its SPUtil writes, a row click posts a POSTIONCHOOSE event with the value
                // 2. It then stores the row's position id and title under posid and zhiwei, with
                // ischoose set to false.
                EventBus.getDefault().post(new MessageEvent("POSTIONCHOOSE", 2));
                SPUtil.put("ischoose", false);
                SPUtil.put("posid", dataList.get(position).getPositionId());
                SPUtil.put("zhiwei", dataList.get(position).getTitle());
                String id=dataList.get(position).getId();
                String resid=dataList.get(position).getResumeId();
                String userid=SPUtil.getUserId();
            }

            @Override
            public void onButton(View v, int position) {
                SPUtil.put("ischoose", false);
                SPUtil.put("posid", dataList.get(position).getPositionId());
                SPUtil.put("zhiwei", dataList.get(position).getTitle());
                // Opens the invite screen with an empty first argument plus the row's user id,
                // title and position id. Before that it saves the same position values that a row
                // click saves.
                InviteInterviewAct.startAction(mActivity,"",dataList.get(position).getUserId(),dataList.get(position).getTitle(),dataList.get(position).getPositionId());
            }
        });

        /**
         * 滑动菜单
         */
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        // The refresh header shows the text ManJob only when it is a StoreHouseHeader; other
        // header types are left as they are.
        RefreshHeader header = (RefreshHeader) srl_list.getRefreshHeader();
        if (header instanceof StoreHouseHeader) {
            StoreHouseHeader storeHouseHeader = (StoreHouseHeader) header;
            storeHouseHeader.initWithString("ManJob");
        }
        rl_list.setAdapter(mTestAdapter);
        srl_list.setOnRefreshListener(refreshlayout -> {
            currPage = 1;
            // Pull-to-refresh restarts at page 1, so handlePage replaces dataList instead of
            // appending to it.
            ResumePrt.inboxList(cityCode, sex, state, degree, expirences, sales, currPage, 20, this);
        });

        srl_list.setOnLoadMoreListener(refreshlayout -> {
            // currPage is advanced before the request, so handlePage sees a page above 1 and
            // appends; on failure, onFaile hands the page to endFailedLoad.
            currPage += 1;
            ResumePrt.inboxList(cityCode, sex, state, degree, expirences, sales, currPage, 20, this);
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button is dp_70 wide and, with MATCH_PARENT height, as tall as the row it
            // slides out of.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            swipeRightMenu.addMenuItem(new SwipeMenuItem(EmailResumeAct.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition();
            // A direction of -1 is the right-side menu, the only one onCreateMenu fills, so the
            // delete confirmation opens for it.
            if (direction == -1) {
                final JobConfirmDialog myDialog = new JobConfirmDialog(EmailResumeAct.this.mContext, R.style.MyDialog);
                myDialog.setTitle("删除简历");
                myDialog.setMessage("您确定要删除邮箱简历吗");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        // The row is removed from dataList and the adapter as soon as the delete
                        // request is sent, without waiting for its reply. position is the one
                        // captured when the menu item was tapped.
                        PositionPrt.deleteInbox(dataList.get(position).getId(), EmailResumeAct.this);
                        dataList.remove(position);
                        mTestAdapter.updateList(dataList);
                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            } else if (direction == 1) {
                T.showShort("");
            }
        }
    };

    @Override
    public void onDataSuccess(DataList<Personnel> data) {
        //结束请求的时间
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Results are held back so the loading state lasts at least 500 ms. For example, a reply
        // after 180 ms is handled 320 ms later, while a reply after 600 ms is handled at once.
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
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

    private void handleResult(DataList<Personnel> data) {
        List<Personnel> list = data.getRows();
        // Returns early once the bound views have been cleared, which a delayed result can reach
        // after the screen is gone.
        if (srl_list == null) {
            return;
        }
        ll_er_selector.setVisibility(View.VISIBLE);
        // An empty later page keeps the loaded rows and ends paging.
        if ((list == null || list.size() == 0) && currPage > 1) {
            srl_list.finishLoadMoreWithNoMoreData();
            return;
        }
        // An empty first page shows the state page: ll_content is stretched to MATCH_PARENT so the
        // state page fills the area, the list is hidden and load-more is turned off.
        if (list == null || list.size() == 0) {//空数据

            ll_er_selector.setVisibility(View.VISIBLE);
            //是否有选中的筛选条件
            if ("全国".equals(cityName)&& TextUtils.isEmpty(sex)&&TextUtils.isEmpty(state)&&TextUtils.isEmpty(degree)&&TextUtils.isEmpty(expirences)&&TextUtils.isEmpty(sales)) {
                ll_er_selector.setVisibility(View.GONE);
            }

            //关闭刷新与加载状态
            srl_list.finishRefresh();
            srl_list.setEnableLoadMore(false);

            //控制状态视图
            SmartRefreshLayout.LayoutParams frameLytParam = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            frameLytParam.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(frameLytParam);

            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.nofuhe, "暂无数据");
        } else {
            // Rows arrived, so load-more is turned back on and ll_content shrinks to WRAP_CONTENT
            // around the visible list.
            srl_list.setEnableLoadMore(true);
            ll_er_selector.setVisibility(View.VISIBLE);
            //控制状态视图
            SmartRefreshLayout.LayoutParams frameLytParam = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            frameLytParam.height = SmartRefreshLayout.LayoutParams.WRAP_CONTENT;
            ll_content.setLayoutParams(frameLytParam);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            //正常分页数据
            handlePage(data);
        }
    }

    /**
     * Compares the server's total with the page size of 20 and the loaded count to decide whether
     * more pages exist. For example, with a total of 45, page 1 shows 20 rows and keeps load-more,
     * page 2 reaches 40 and keeps it, and page 3 reaches 45 and ends paging. A total of 15 ends
     * paging on page 1.
     */
    private void handlePage(DataList data) {
        int total = data.getTotal();
        List<Personnel> list = data.getRows();
        if (currPage == 1) {//刷新
            // The response list itself becomes dataList, so later pages are appended to that same
            // list.
            dataList = list;
            mTestAdapter.updateList(dataList);
            if (total > 20) {
                srl_list.finishRefresh();   //设置加载成功
            } else {
                srl_list.finishRefreshWithNoMoreData();//将不会再次触发加载更多事件
            }

        } else {//加载
            dataList.addAll(list);
            mTestAdapter.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();   //设置加载成功
            } else {
                srl_list.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
