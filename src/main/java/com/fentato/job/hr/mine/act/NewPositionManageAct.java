/*
 * Shows the user's job positions as a paged, swipeable list with pull-to-refresh and load-more,
 * requesting 20 rows per page through PositionPrt and receiving them in onPositionSuccess.
 * onPositionSuccess holds each result until at least 500 ms have passed since the last onResume,
 * then handleResult chooses between an empty state page and the list, and handlePage merges the
 * rows into mDataList. The floating button switches to a selection mode (ISclick) where taps
 * toggle a row's choice instead of opening its detail, and the confirm bar sends the chosen ids to
 * be refreshed. Swiping a row reveals a delete item.
 */
package com.fentato.job.hr.mine.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.adp.PositionManageAdp;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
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
 * Acts as the view for PositionPrt: list pages arrive in onPositionSuccess, and plain string
 * replies such as the delete result arrive in onSuccess.
 */
public class NewPositionManageAct extends BaseAct<DataList<PositionDetail>> implements PositionView<DataList<PositionDetail>>{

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
    @BindView(R.id.ll_refrsh_show)
    LinearLayout ll_refrsh_show;
    @BindView(R.id.btn_position)
    FloatingActionButton btn_position;

    /**
     * Renders mDataList; every change to the list is followed by updateList or
     * notifyDataSetChanged on it.
     */
    protected PositionManageAdp mAdapter;
    /**
     * One-based page index; it is reset to 1 for reloads and raised by one for each load-more.
     */
    private int currPage = 1;
    /**
     * Rows shown in the list; on page 1 it becomes the rows list from the response itself, and
     * later pages are appended to that same list.
     */
    private List<PositionDetail> mDataList = new ArrayList<>();
    /**
     * Decides whether the publish actions open the release screen or only show a waiting message.
     */
    private boolean releaseAble;
    /**
     * True while selection mode is on; it blocks the reload in onResume and turns item taps into
     * choice toggles.
     */
    private boolean ISclick=false;
    /**
     * Set during the refresh click when at least one chosen row qualifies for refreshing.
     */
    private boolean IsHaveRehfrsh =false;
    /**
     * Ids of the qualifying rows, rebuilt on each refresh click and read when the dialog is
     * confirmed.
     */
    private List<String> refList = new ArrayList<>();

    /**
     * Time of the last onResume in milliseconds, used by onPositionSuccess to work out how long to
     * wait.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public void onResume() {
        super.onResume();
        // Recorded before the page-1 request so the response can be held back to the 500 ms
        // minimum.
        startTime = new Date().getTime();
        // Every return to this screen outside selection mode reloads page 1, so changes made on
        // other screens show up here.
        if (!ISclick) {
            currPage  = 1;
            PositionPrt.getPositionList(currPage, 20, "", "", this);
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Defaults to false when the extra is absent; startAction always sets it.
        releaseAble = getIntent().getBooleanExtra("releaseAble", false);
        // Title with no right action; handleResult replaces it once the first page has arrived.
        cab_title.setData("职位管理", "", 0,0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }
            @Override
            public void onClose() {
                finish();
            }
            @Override
            public void onRight2Click() {
            }
        });
        initList();
    }

    private void initList(){
        mAdapter = new PositionManageAdp(mActivity);
        mAdapter.setOnItemClickListener(new PositionManageAdp.ItemClickListener() {
            @Override
            public void click(View view, int posi) {
                if(!ISclick){
                    // Opens the detail screen for the tapped row's id, passing 0 as the second
                    // value.
                    HRPositionDetailAct.startAction(mActivity, mDataList.get(posi).getId(), 0);
                }else{
                    // Flips the row's choose flag; notifyDataSetChanged redraws every row to show
                    // the new state.
                    mDataList.get(posi).setChoose(!mDataList.get(posi).getChoose());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(decoration);
        // 设置菜单Item创建器。
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击事件。
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        //设置刷新显示
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader header = (StoreHouseHeader) refreshHeader;
            header.initWithString("ManJob");
        }

        rl_list.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        rl_list.setAdapter(mAdapter);
        // A pull reloads from page 1, so handlePage replaces the list instead of appending to it.
        srl_list.setOnRefreshListener(refreshlayout -> {
            currPage=1;
            PositionPrt.getPositionList(currPage, 20, "", "", this);
        });
        // The page is raised before the request, so after page 1 the next call asks for page 2 of
        // size 20.
        srl_list.setOnLoadMoreListener(refreshlayout -> {
            currPage++;
            PositionPrt.getPositionList(currPage, 20, "", "", this);
        });
    }

    @SuppressLint("RestrictedApi")
    @OnClick({R.id.btn_position,R.id.tv_resume_left,R.id.tv_resume_right})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_position:
                // Pull-to-refresh is turned off while choosing so a page-1 reload cannot replace
                // mDataList and lose the choose flags.
                srl_list.setEnableRefresh(false);
                ISclick=true;
                for (int i = 0; i < mDataList.size(); i++) {
                    // Only rows with status 1 get the selector shown; other rows stay plain and
                    // cannot qualify for refreshing.
                    if (mDataList.get(i).getStatus() == 1){
                        mDataList.get(i).setShow(true);
                    }
                }
                btn_position.setVisibility(View.GONE);
                ll_refrsh_show.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_resume_left://取消
                ISclick=false;
                srl_list.setEnableRefresh(true);
                // Clears both flags on every row, so selection mode can be entered again from a
                // clean state.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setShow(false);
                    mDataList.get(i).setChoose(false);
                }
                mAdapter.notifyDataSetChanged();
                ll_refrsh_show.setVisibility(View.GONE);
                btn_position.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_resume_right://刷新
                //点击刷新的时候 查询是否有选定刷新
                IsHaveRehfrsh =false;
                refList.clear();
                for (int i = 0; i < mDataList.size(); i++) {
                    // A row qualifies only if it is chosen, its reNew is 1 and its status is 1;
                    // for example, a chosen row with reNew 0 is skipped.
                    if (mDataList.get(i).getChoose() && mDataList.get(i).getReNew()==1 && mDataList.get(i).getStatus() == 1) {
                        IsHaveRehfrsh =true;
                        refList.add( mDataList.get(i).getId());
                    }
                }
                if (IsHaveRehfrsh) {
                    JobConfirmDialog myDialog = new JobConfirmDialog(NewPositionManageAct.this, R.style.MyDialog);
                    myDialog.setTitle("是否刷新您的职位信息?");
                    myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            // Selection mode ends as soon as the user confirms; the failure
                            // callback turns it back on.
                            ISclick=false;
                            String refString="";
                           // Each id is followed by a comma, so ids a and b give "a,b,".
                           for(int i=0;i<refList.size();i++){
                               refString+=refList.get(i)+",";
                           }
                           PositionPrt.getRefrshPostion(refString, new BaseView() {
                               @Override
                               public void onSuccess(String data) {
                                   // autoRefresh runs the refresh listener, which reloads page 1
                                   // and so brings back rows with cleared flags.
                                   srl_list.setEnableRefresh(true);
                                   srl_list.autoRefresh();
                                   ll_refrsh_show.setVisibility(View.GONE);
                                   btn_position.setVisibility(View.VISIBLE);
                               }
                               @Override
                               public void onFaile(String msg) {
                                   // Turns selection mode back on while the confirm bar stays
                                   // visible, so the same choice can be sent again.
                                   ISclick=true;
                                   T.showShort(msg);
                               }
                               @Override
                               public void onToLogin(String msg) {
                               }
                           });
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }else{
                    // Shown when no chosen row meets the refresh conditions.
                    T.showShort("请选择需要刷新的职位");
                }
                break;
        }
    }

    /**
     * Left empty; list pages are delivered through onPositionSuccess instead.
     */
    @Override
    public void onDataSuccess(DataList<PositionDetail> data) {
    }

    /**
     * Handles taps on the swipe menu; closeMenu runs first so the row slides back before any
     * dialog opens.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            menuBridge.getPosition();
            // Direction -1 is the right-hand menu, which is where swipeMenuCreator places the
            // delete item.
            if (direction == -1) {
                JobConfirmDialog   myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                myDialog.setTitle("删除职位");
                myDialog.setMessage("您确定要删除改职位吗");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                    //删除
                        PositionPrt.deletePosition(mDataList.get(position).getId(),NewPositionManageAct.this);
                        mDataList.remove(position);
                        mAdapter.updateList(mDataList);
                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();

            }else if (direction == 1) {
                T.showShort("");
            }
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The width of the delete item, converted from the dp_70 dimension to pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(NewPositionManageAct.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, and the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };

    /**
     * Runs on every page result; the null check on srl_list skips results that arrive after the
     * views are unbound.
     */
    @SuppressLint("RestrictedApi")
    private void handleResult(DataList<PositionDetail> data) {
        List<PositionDetail> rows = data.getRows();
        if(null == srl_list){
            return;
        }
        // An empty page after the first means the end of the data: load-more stops and the rows
        // already shown stay.
        if ((null == rows||rows.size()==0) && currPage > 1) {
            srl_list.finishLoadMoreWithNoMoreData();
            return;
        }
        // Empty or missing rows on page 1 switch to the empty state page: the floating button is
        // hidden, load-more is off, and the title loses its release button.
        if (null == rows||rows.size()==0) {
            btn_position.setVisibility(View.GONE);
            srl_list.finishRefresh();
            srl_list.setEnableLoadMore(false);
            cab_title.setData("职位管理", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onRightClick() {
                }
                @Override
                public void onClose() {
                    EventBus.getDefault().post(new MessageEvent(SPKey.REFRESHPOSI, 1));
                    finish();
                }
                @Override
                public void onRight2Click() {
                }
            });
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            // -1 is MATCH_PARENT, so the content area fills the refresh layout and the state page
            // can be centered.
            layoutParams.height = -1;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.talent_empty_img, "");
            sp_state.setOperate("发布职位", new StatePage.OperateListener() {
                @Override
                public void onOperate() {
                    // Without releaseAble the user only gets the waiting-for-approval message and
                    // stays on this screen.
                    if (releaseAble) {
                        ReleasePositonAct.startAction(mActivity, null);
                        finish();
                    } else {
                        T.showShort("等待审核通过后才可以发布");
                    }
                }
            });
        } else {
            // Load-more is turned back on here because the empty branch may have turned it off.
            srl_list.setEnableLoadMore(true);
            cab_title.setData("职位管理", "发布", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onRightClick() {
                    if (releaseAble) {
                        ReleasePositonAct.startAction(mActivity, null);
                        finish();
                    } else {
                        T.showShort("等待审核通过后才可以发布");
                    }
                }
                @Override
                public void onClose() {
                    EventBus.getDefault().post(new MessageEvent(SPKey.REFRESHPOSI, 1));
                    finish();
                }
                @Override
                public void onRight2Click() {
                }
            });
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            // -2 is WRAP_CONTENT, which undoes the full height set for the empty state.
            layoutParams.height = -2;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            handlePage(data);

        }
    }

    /**
     * Page 1 replaces the list and ends the refresh, leaving load-more open only if total is above
     * 20. Later pages are appended, and loading stops once the list reaches total; for example,
     * with total 35, page 1 brings 20 rows, page 2 brings 15, and 35 is not below 35, so no more
     * data is shown.
     */
    private void handlePage(DataList data) {
        int total = data.getTotal();
        List<PositionDetail> rows = data.getRows();
        if (currPage == 1) {
            mDataList = rows;
            mAdapter.updateList(mDataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            mDataList.addAll(rows);
            mAdapter.updateList(mDataList);
            if (mDataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Opens this screen with the releaseAble flag read in initView, using a fade transition.
     */
    public static void startAction(Activity mActivity, boolean releaseAble) {
        Intent intent = new Intent(mActivity, NewPositionManageAct.class);
        intent.putExtra("releaseAble", releaseAble);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onSuccess(String data) {
        // Only the exact delete success text triggers a reply; autoRefresh then reloads page 1
        // from the server.
        if("删除成功".equals(data)){
            T.showShort("删除成功");
            srl_list.autoRefresh();
        }
    }

    @Override
    public void onPositionSuccess(DataList<PositionDetail> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Keeps the refresh header shown for at least 500 ms; for example, a reply after 200 ms is
        // handled 300 ms later.
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            },500 - durTime);
        } else {
            handleResult(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Posts REFRESHPOSI with 1 before finishing, the same as the close button once a page has
        // loaded.
        EventBus.getDefault().post(new MessageEvent(SPKey.REFRESHPOSI, 1));
        finish();
    }



}
