/*
 * Shows the current user's own community posts in a pull-to-refresh list of 20 per page and lets
 * the user open, like, share, edit or delete each one. initView registers for EventBus events,
 * wires the adapter callbacks and makes the only automatic page-1 request. Later loads come from
 * pull-to-refresh, load-more, a successful delete, or a REFRSHCREATE event. Page replies pass
 * through onDataSuccess, which pads fast replies to 500 ms, then handleResult and handlePage,
 * where currPage decides whether rows replace or extend dataList. The EventBus subscription lasts
 * until onDestroy unregisters it.
 */
package com.fentato.job.personal.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.personal.community.prt.CommunityPresenter;
import com.fentato.job.personal.community.ui.CommunityDestailAct;
import com.fentato.job.personal.community.ui.PublishCardAct;
import com.fentato.job.personal.community.ui.adp.CommunityAdp;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的帖子
 */
public class PostTextAct extends BaseAct<DataList<CommunityListB>> {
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
     * 1-based page last requested; incremented before load-more and reset to 1 on refresh or after
     * a delete.
     */
    private int currPage=1;
    private int total=0;
    private CommunityAdp communityAdp;
    /**
     * Rows on screen; every adapter callback indexes it by position, so it has to match what the
     * adapter last received.
     */
    private List<CommunityListB> dataList = new ArrayList<>();
    /**
     * Timestamps used to hold back replies that arrive within 500 ms of startTime; both initView
     * and onResume set startTime.
     */
    private long startTime,endTime,durTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_text;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; without this registration MessageStateBus would
        // receive no events.
        EventBus.getDefault().register(this);

        cab_title.setData("我的帖子", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

        // Stamped before the first request so its reply is timed from here.
        startTime = new Date().getTime();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divide_gray_one));
        rl_list.addItemDecoration(dividerItemDecoration);

        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader){
            ((StoreHouseHeader)refreshHeader).initWithString("JobHub");
        }

        communityAdp = new CommunityAdp(mContext,true);
        communityAdp.setOnItemClickListener(new CommunityAdp.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                // Opens the detail screen with the post object and its list position.
                CommunityDestailAct.startAction(mActivity,dataList.get(pos),pos);
            }

            @Override
            public void zanClick(View v, int pos, boolean isZan) {
                // The adapter reports the new like state: true submits a like for the post id and
                // false cancels it, both reporting back to this activity.
                if(isZan){  //点赞
                    CommunityPresenter.SubmitDianZan(dataList.get(pos).getId(),PostTextAct.this);
                }else {
                    CommunityPresenter.CancelDianZan(dataList.get(pos).getId(),PostTextAct.this);
                }

            }

            @Override
            public void ImgClick(View v, int pos) {
                // Opens the edit/delete popup beside the tapped view for this post's id, title and
                // content.
                initPoPou(v,dataList.get(pos).getId(),dataList.get(pos).getTitle(),dataList.get(pos).getContent());
            }

            @Override
            public void ShareClick(View v,int pos) {


                // Sharing runs in three steps: the dialog picks a share target, the storage-write
                // permission is requested, and the post is shared only once that permission is
                // granted.
                final MyShareDialog myShareDialog =new MyShareDialog(mContext, R.style.MyDialog);
                myShareDialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(final SHARE_MEDIA media) {
                        // Request code 100 is handed back to each result callback below.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(PostTextAct.this)
                                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        // Shares the post title, an empty second text, and a link
                                        // that carries the post id.
                                        ShareTool.shareCommu(mActivity, media,
                                                dataList.get(pos).getTitle(), "",
                                                "http://personal.jobhub.example/theme?themeId="+dataList.get(pos).getId());

                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                        super.onPermissionsDismiss(requestCode, permissions);
                                        // When the permission is denied, a short message is shown
                                        // and nothing is shared.
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                        // Shows a short message and returns true to the permission
                                        // helper; nothing is shared on this path.
                                        T.showShort("分享权限未开启，无法分享");
                                        return true;
                                    }
                                }).requestPermission();
                    }
                });

                myShareDialog.show();

            }
        });
        rl_list.setAdapter(communityAdp);

        // Pull-to-refresh reloads page 1 so the reply replaces the list; REFRSHCREATE events also
        // arrive here through autoRefresh.
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currPage = 1;
                CommunityPresenter.queryMyCommunityList(SPUtil.getUserId(), currPage, 20, PostTextAct.this);
            }
        });
        srl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request so handleResult appends the reply.
                currPage++;
                CommunityPresenter.queryMyCommunityList(SPUtil.getUserId(), currPage, 20, PostTextAct.this);
            }
        });

        SPUtil.getUserId();

        // The first load happens only here.
        CommunityPresenter.queryMyCommunityList(SPUtil.getUserId(), currPage, 20, this);  // 我的帖子
    }

    /**
     * Shows a small edit/delete popup next to v for the post with the given id, title and content.
     */
    private void initPoPou(View v,final int id,final String title, final String content) {
        View popView = View.inflate(mContext, R.layout.popou_edit, null);
        final PopupWindow pop = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                false);


        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup close it.
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);


        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Measuring with 0,0 (unspecified) gives the popup's natural size before it is shown,
        // which the offsets below need.
        popView.measure(0, 0);
        // Offsets are relative to the anchor's bottom-left. x = 40 - width puts the popup's right
        // edge 40 px right of the anchor's left edge, and y = -height - 5 lifts it so its bottom
        // sits 5 px above the anchor's bottom; a 200 x 100 popup gets -160 and -105.
        pop.showAsDropDown(v,-popView.getMeasuredWidth()+40,-popView.getMeasuredHeight()-5);

        popView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() { // 编辑
            @Override
            public void onClick(View view) {
                // Opens the publish screen prefilled with this post's title, content and id, then
                // closes the popup.
                PublishCardAct.startAction(mActivity,title,content,id);
                pop.dismiss();
            }
        });
        popView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() { // 删除
            @Override
            public void onClick(View view) {

                // Deletion needs confirmation; the cancel button only closes the dialog.
                final JobConfirmDialog myDialog=new JobConfirmDialog(mContext,R.style.MyDialog);
                myDialog.setTitle("删除帖子");
                myDialog.setMessage("是否删除帖子?");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        // On success the first page is fetched again. Failures and login
                        // prompts are ignored here.
                        CommunityPresenter.deleteTheme(id ,new BaseView() {
                            @Override
                            public void onSuccess(String data) {
                                T.showShort("删除成功");
                                currPage = 1;
                                CommunityPresenter.queryMyCommunityList(SPUtil.getUserId(), currPage, 20, PostTextAct.this);
                            }

                            @Override
                            public void onFaile(String msg) {

                            }

                            @Override
                            public void onToLogin(String msg) {

                            }
                        });

                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });

                myDialog.show();


                // The popup closes at once, while the confirm dialog stays up on its own.
                pop.dismiss();
            }
        });
    }

        @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // Likes share this callback, so only a pending load-more or refresh is ended here.
        if (srl_list != null) {
            currPage = endFailedLoad(srl_list, currPage);
        }
    }

    /**
     * Example: a reply 300 ms after startTime makes durTime 300, so handleResult runs after
     * another 200 ms; a slower reply is handled at once.
     */
    @Override
    public void onDataSuccess(DataList<CommunityListB> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if(durTime<500){
            // The no-argument Handler posts to the looper of the calling thread.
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

    private void handleResult(DataList<CommunityListB> data) {

        List<CommunityListB> rows = data.getRows();
        // srl_list is null once the views are unbound, so a late reply changes no views.
        if(srl_list!=null){
            // An empty first page hides the list, turns off load-more and shows the empty
            // state; an empty load-more page ends paging.
            if ((rows == null || rows.size()==0) && currPage>1){
                srl_list.finishLoadMoreWithNoMoreData();
            }else if (rows == null || rows.size()==0){
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);

                // The cast assumes ll_content sits directly in the SmartRefreshLayout; both
                // non-append branches stretch it to full height.
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);

                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                // State 1 with this screen's own empty-state drawable and message.
                sp_state.setState(1, R.drawable.meigongsicontent,"暂时没有内容！");
            }else {
                // Load-more is switched back on because an earlier empty first page may have
                // turned it off.
                srl_list.setEnableLoadMore(true);

                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);

                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);

                handlePage(data);
            }
        }
    }

    /**
     * Page 1 replaces dataList with the returned rows; later pages append to it. 20 is the page
     * size in every request, so a total of 20 or fewer fits on page 1 and the refresh ends with no
     * more data.
     */
    private void handlePage(DataList<CommunityListB> data) {
        int total=data.getTotal();
        List<CommunityListB> rows = data.getRows();
        if (currPage==1){
            dataList=rows;
            communityAdp.updateList(dataList);
            if (total>20){
                srl_list.finishRefresh();
            }else {
                srl_list.finishRefreshWithNoMoreData();
            }
        }else {
            dataList.addAll(rows);
            communityAdp.updateList(dataList);
            // Example with total 45: after page 2 the list holds 40, so load-more stays open; page
            // 3 reaches 45 and paging ends.
            if (dataList.size()<total){
                srl_list.finishLoadMore();
            }else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Opens this screen from the given activity with a fade-in/fade-out transition.
     */
    public static void startAction(Activity activity){
        Intent intent=new Intent(activity,PostTextAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restamps startTime so a reply after returning to the screen is timed from here.
        startTime = new Date().getTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initView, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收MessageEvent,实现页面之间数据刷新问题
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent event) {
        // The two name checks are independent, and each handles one kind of event.
        String msg = event.name;
        if (msg.equals(Constants.REFRSHCREATE)) {
            // autoRefresh fires the refresh listener, which reloads page 1.
            srl_list.autoRefresh();
        }
        if (msg.equals(Constants.REFRSHUPDATE)) {
            // The update event's string and three ints go unchanged to the adapter's updatelists.
            String charCode=event.password02;
            int position=event.passwordint01;
            int status=event.passwordint02;
            int type=event.passwordint03;

            communityAdp.updatelists(charCode,position,status,type);


        }
    }

    @Override
    public void onToLogin(String msg) {

    }

    @Override
    public int getType() {
        return 0;
    }
}
