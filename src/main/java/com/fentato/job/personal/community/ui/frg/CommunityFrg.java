/*
 * Shows the community post feed in a pull-to-refresh list, loading pages of 20 through
 * CommunityPresenter and receiving results through the DataBaseView callbacks. currPage and
 * loadingMore are shared between the refresh and load-more listeners and the result and failure
 * callbacks. Refresh and onChecked reset the page to 1, load-more advances it, and a failed
 * load-more steps it back. Page 1 replaces dataList and hands that same list to the adapter, and
 * later pages are appended to it. Row taps open the post detail, like taps submit or cancel a
 * like, share taps request storage permission before sharing, and EventBus messages trigger a
 * refresh or patch one row.
 */
package com.fentato.job.personal.community.ui.frg;

import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.personal.community.prt.CommunityPresenter;
import com.fentato.job.personal.community.ui.CommunityDestailAct;
import com.fentato.job.personal.community.ui.PublishCardAct;
import com.fentato.job.personal.community.ui.adp.CommunityAdp;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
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
import com.fentato.job.util.statusbar.StatusBarCompat;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFrg extends NewBaseFrg implements DataBaseView<DataList<CommunityListB>> {

    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.rl_company_selector)
    RelativeLayout rl_company_selector;
    @BindView(R.id.rb_selector)
    RadioButton rb_selector;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private CommunityAdp communityAdp;
    /**
     * Page number of the last requested page, starting at 1.
     */
    private int currPage = 1;
    /**
     * True while a load-more request is pending, so that onFaile knows to step currPage back.
     */
    private boolean loadingMore;

    /**
     * After page 1 arrives this is the same list object the adapter holds, so appending later
     * pages changes the adapter's data as well.
     */
    private List<CommunityListB> dataList = new ArrayList<>();
    //统计logtime
    private long startTime;
    /**
     * Together with startTime, this lets onDataSuccess keep results from showing sooner than 500
     * ms after the load began.
     */
    private long endTime;
    private long durTime;


    @Override
    protected int setContentView() {
        return R.layout.fragment_community_frg;
    }

    @Override
    protected void iniView() {
        initcommunity();
        // Registered after the list is set up and unregistered in onDestroy, so events reach this
        // fragment only in between.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //    社区信息
    private void initcommunity() {
        // Start of the timing used by onDataSuccess. It is reset only here and in onChecked, not
        // on pull-to-refresh or load-more.
        startTime = new Date().getTime();

        SPUtil.getUserId();
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_one));
        rl_list.addItemDecoration(decoration);
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader header = (StoreHouseHeader) refreshHeader;
            // Only a StoreHouseHeader gets the text; other headers are left as they are.
            header.initWithString("WorkLink");
        }

        // Passing false hides the more icon on every row.
        communityAdp = new CommunityAdp(getContext(), false);
        communityAdp.setOnItemClickListener(new CommunityAdp.ItemClickListener() {
            @Override
            public void click(View v, int position) {

                // position indexes dataList, which after the first page is the adapter's own list,
                // so it matches the tapped row.
                CommunityDestailAct.startAction(getActivity(), dataList.get(position).getId());

            }

            @Override
            public void zanClick(View v, int position, boolean check) {
                // true submits a like for the tapped post and false cancels it, matching the state
                // the adapter just switched to.
                if (check) {
                    //      点赞
                    CommunityPresenter.SubmitDianZan(dataList.get(position).getId(), CommunityFrg.this);
                } else {
//                    取消点赞
                    CommunityPresenter.CancelDianZan(dataList.get(position).getId(), CommunityFrg.this);
                }

            }

            @Override
            public void ShareClick(View v, final int pos) {
                // Logged-out users are sent to login and no dialog opens.
                if (!UserTool.getLoginState()) {
                    com.fentato.job.util.T.showShort("请先登录");
                    LoginAct.startAction(getActivity(), false);
                    return;
                }
                MyShareDialog InfoEntryDialog = new MyShareDialog(getContext(), R.style.MyDialog);

                // Once a platform is chosen in the dialog, storage permission is requested with
                // code 100. Only on grant is the post shared, with its title, an empty description
                // and a link carrying its id. Denial or a refused prompt shows a toast instead.
                InfoEntryDialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(final SHARE_MEDIA item) {
                        //分享前检查存储权限
                        EasyPermission.build().mRequestCode(100).mContext(getActivity()).mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE).mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                ShareTool.shareCommu(getActivity(), item, dataList.get(pos).getTitle(), "", "http://personal.worklink.example/theme?themeId=" + dataList.get(pos).getId());
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                super.onPermissionsDismiss(requestCode, perms);
                                com.fentato.job.util.T.showShort("分享权限被拒绝，无法分享");
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                com.fentato.job.util.T.showShort("分享权限未开启，无法分享");
                                return true;
                            }
                        }).requestPermission();
                    }
                });
                InfoEntryDialog.show();
            }

            @Override
            public void ImgClick(View v, int position) {
            }
        });
        rl_list.setAdapter(communityAdp);

        //刷新
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always requests page 1 again, at 20 rows per page.
                currPage = 1;
                CommunityPresenter.queryCommunityList(SPUtil.getUserId(), currPage, 20, CommunityFrg.this);
            }
        });

        //加载更多
        srl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, and onFaile steps it back if the request
                // fails.
                currPage += 1;
                loadingMore = true;
                CommunityPresenter.queryCommunityList(SPUtil.getUserId(), currPage, 20, CommunityFrg.this);
            }
        });
        // The first load uses the initial page 1.
        CommunityPresenter.queryCommunityList(SPUtil.getUserId(), currPage, 20, this);

    }


    /**
     * 当前fragment是否被选中并对用户可见
     */
    @Override
    public void onChecked() {

        // The status bar is recolored only while the fragment is attached to an activity that has
        // a window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(getActivity());
        }
        startTime = new Date().getTime();

        // Each time the tab is selected, the first page is reloaded and the timing restarts.
        currPage = 1;
        CommunityPresenter.queryCommunityList(SPUtil.getUserId(), currPage, 20, CommunityFrg.this);

    }

    @OnClick({R.id.rb_selector})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rb_selector:
                // Publishing requires login; otherwise the login screen opens with a toast.
                if (UserTool.getLoginState()) {
                    PublishCardAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(),false);
                    com.fentato.job.util.T.showShort("您尚未登录,请先登录");
                }


                break;
        }


    }

    @Override
    public void onDataSuccess(final DataList<CommunityListB> data) {
        // If the result arrives sooner than 500 ms after startTime, handling is posted for the
        // rest of the half second. For example, a result after 200 ms waits 300 ms. Otherwise
        // handling runs at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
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

    private void handleResult(DataList<CommunityListB> data) {
        // Cleared first so that a later failure is not treated as a load-more.
        loadingMore = false;
        // ll_content is null once the view bindings are cleared, so results arriving after the
        // view is gone are dropped.
        if (ll_content == null) {
            return;
        }
        List<CommunityListB> list = data.getRows();
        // A null or empty page 1 hides the list, shows the empty state and ends loading with no
        // more data; an empty later page only ends loading with no more data.
        if (list == null || list.size() == 0) {
            if (currPage != 1) {
                srl_list.finishLoadMoreWithNoMoreData();
                return;
            }
            srl_list.finishRefreshWithNoMoreData();
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.meigongsicontent, "暂时没有公司内容！");
        } else {
            if (ll_content != null) {
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                handlePage(data);
            }
        }

    }

    /**
     * Page 1 replaces the list and ends the refresh, marking no more data when total is 20 or
     * less. Later pages are appended, and load-more ends with no more data once the list reaches
     * total. For total 45, the list holds 20, then 40 (more to load), then 45 (done).
     */
    private void handlePage(DataList<CommunityListB> data) {
        int total = data.getTotal();
        List<CommunityListB> list = data.getRows();
        if (currPage == 1) {
            dataList = list;
            communityAdp.updateList(dataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(list);
            communityAdp.updateList(dataList);

            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();

            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // A failed load-more undoes its page step, so the same page is requested next time. Any
        // other failure only ends the refresh. srl_list is null-checked because the view may
        // already be unbound.
        if (loadingMore) {
            loadingMore = false;
            currPage -= 1;
            if (srl_list != null) {
                srl_list.finishLoadMore();
            }
        } else if (srl_list != null) {
            srl_list.finishRefresh();
        }
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onToLogin(String msg) {
        // Only a user still marked as logged in has the token removed and is sent to login with
        // true; otherwise nothing happens.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            com.fentato.job.util.T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);

        }

    }

    //    EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent messageEvent) {
        // REFRSHCREATE starts an automatic refresh. REFRSHUPDATE patches one row, taking the like
        // flag, comment count, like count and position from the event fields in that order.
        String name = messageEvent.name;
        if (name.equals(Constants.REFRSHCREATE)) {
            srl_list.autoRefresh();
        }
        if (name.equals(Constants.REFRSHUPDATE)) {

            communityAdp.updatelists(messageEvent.password02, messageEvent.passwordint01, messageEvent.passwordint02, messageEvent.passwordint03);
        }
    }
}
