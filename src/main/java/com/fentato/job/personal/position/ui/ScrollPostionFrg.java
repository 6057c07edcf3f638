/*
 * Job-search fragment that shows a banner carousel above a paged, pull-to-refresh list of
 * positions. Page 1 of the list (20 rows) and the banner images are requested in iniView, again
 * whenever the tab is checked, and on pull-to-refresh; results come back through onDataSuccess and
 * onBannerSuccess. currPage is shared state: refresh resets it to 1, load-more increments it, a
 * failed load-more rolls it back, and handleResult and handlePage read it to choose between
 * replacing and appending rows. A scroll listener swaps the inline search bar for a top bar that
 * fades in past a scroll threshold.
 */
package com.fentato.job.personal.position.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.SplashPresenter;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.position.bean.BannerImg;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.prt.BannerView;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.GlideImageLoader;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 找工作
 */
public class ScrollPostionFrg extends NewBaseFrg implements DataBaseView<DataList<Position>>,
        BannerView<List<BannerImg>> {
    @BindView(R.id.b_position_banner)
    Banner b_position_banner;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_position_search)
    LinearLayout ll_position_search;//搜索栏容器
    @BindView(R.id.ll_position_search_top)
    PercentRelativeLayout ll_position_search_top;//顶部标题栏容器
    private PositionAdapter mPositionAdapter;//职位列表适配器
    /**
     * The adapter is handed this list, and item clicks index into it; it is replaced on page 1 and
     * appended to on later pages.
     */
    private List<Position> dataList = new ArrayList<>();//列表数据
    /**
     * 1-based number of the page requested last.
     */
    private int currPage = 1;//当前页
    List<BannerImg> bannerList = new ArrayList<>();//banner图

    /**
     * startTime is stamped when a page-1 load starts; onDataSuccess measures against it to keep
     * the loading animation up for at least 500 ms.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    protected int setContentView() {
        return R.layout.scroll_frg_positon;
    }

    @Override
    protected void iniView() {
        startTime = new Date().getTime();
        currPage = 1;
        PositionPrt.queryPositionList(currPage, 20, "", "", this);
        SplashPresenter.getBanners(this);
        final int statusHeight = AppUtil.getStatusBarHeight(getContext());
        // The top bar starts fully transparent, and its top padding grows by the status bar height
        // so its content sits below the translucent status bar.
        ll_position_search_top.getBackground().setAlpha(0);
        ll_position_search_top.setPadding(ll_position_search_top.getPaddingLeft(),
                ll_position_search_top.getPaddingTop() + statusHeight,
                ll_position_search_top.getPaddingRight(),
                ll_position_search_top.getPaddingBottom());
        // View.setOnScrollChangeListener exists only from API 23 (M); below that the search bars
        // keep their initial state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int width = AppUtil.getScreenWidth(getContext());
                    L.i("滚动     屏幕宽:" + width);
                    L.i("滚动     scrollY:" + scrollY);
                    L.i("滚动    oldScrollY:" + oldScrollY);
                    // The top bar fades in over the last statusHeight pixels before scrollY
                    // reaches 45% of the screen width. For example, width 1080 and statusHeight 72
                    // give scrollY2 486.0 and scrollY1 414; at scrollY 450 alpha is (450-414)/72 =
                    // 0.5, so the background alpha is 127.
                    double scrollY2 = width * 0.45;
                    int scrollY1 = (int) (scrollY2 - statusHeight);
                    if (scrollY > scrollY1 && scrollY < scrollY2) {
                        StatusBarCompat.changeToLightStatusBar(getActivity());
                        ll_position_search.setVisibility(View.GONE);
                        ll_position_search_top.setVisibility(View.VISIBLE);
                        float alph = (1.0f * (scrollY - scrollY1) / statusHeight);
                        ll_position_search_top.getBackground().setAlpha((int) (alph * 255));
                        L.i("滚动    透明度:" + alph);
                    } else if (scrollY > scrollY2) {
                        ll_position_search_top.getBackground().setAlpha(255);
                        ll_position_search.setVisibility(View.GONE);
                        StatusBarCompat.changeToLightStatusBar(getActivity());
                        ll_position_search_top.setVisibility(View.VISIBLE);
                    } else {
                        ll_position_search_top.getBackground().setAlpha(0);
                        ll_position_search_top.setVisibility(View.GONE);
                        ll_position_search.setVisibility(View.VISIBLE);
                        StatusBarCompat.cancelLightStatusBar(getActivity());
                    }
                }
            });
        }
        initBanners();
        initPostitionList();
    }

    @Override
    public void onChecked() {
        // Skips the status bar calls when the fragment has no activity or window yet.
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.translucentStatusBar(getActivity(), true);
            StatusBarCompat.cancelLightStatusBar(getActivity());
        }
        // Re-selecting the tab reloads from page 1 and restarts the 500 ms timer.
        startTime = new Date().getTime();
        currPage = 1;
        PositionPrt.queryPositionList(currPage, 20, "", "", this);
        SplashPresenter.getBanners(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 职位列表
     */
    private void initPostitionList() {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_six));
        rl_list.addItemDecoration(mDividerItemDecoration);//分隔线
        srl_list.setRefreshFooter(mClassicsFooter);
        mPositionAdapter = new PositionAdapter(getContext());
        mPositionAdapter.setOnItemClickListener(new PositionAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                // position indexes dataList, so dataList must match what the adapter shows;
                // handlePage updates both together.
                PositionDetailAct.startAction(getActivity(), dataList.get(position).getId());
            }
        });
        RefreshHeader header = srl_list.getRefreshHeader();
        // Only a StoreHouseHeader gets its text set; other header types keep their own look.
        if (header instanceof StoreHouseHeader) {
            ((StoreHouseHeader) header).initWithString("ManJob");
        }
        rl_list.setAdapter(mPositionAdapter);
        // Pull-to-refresh goes back to page 1 and refetches the banners as well, so handlePage
        // replaces the list rather than appending.
        srl_list.setOnRefreshListener(refreshlayout -> {
            currPage = 1;
            PositionPrt.queryPositionList(currPage, 20, "", "", this);
            SplashPresenter.getBanners(this);
        });
        // currPage is incremented before the request; if the load fails, onFaile decrements it so
        // the next attempt asks for the same page.
        srl_list.setOnLoadMoreListener(refreshlayout -> {
            currPage++;
            PositionPrt.queryPositionList(currPage, 20, "", "", this);
        });
    }


    /**
     * 初始化banner
     */
    private void initBanners() {
        //设置图片加载器
        b_position_banner.setImageLoader(new GlideImageLoader());
        b_position_banner.setIndicatorGravity(6);
        b_position_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // Starts the carousel with no images; onBannerSuccess calls start again once images
        // arrive.
        b_position_banner.start();
    }

    @Override
    public void onDataSuccess(final DataList<Position> data) {
        // 保证加载动画至少显示500毫秒
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // For example, a request at 1000 ms answered at 1300 ms gives durTime 300, so handleResult
        // runs 200 ms later; a reply after 500 ms or more is handled at once. The Handler posts to
        // the looper of the calling thread.
        if (durTime < 500) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
        }
    }

    private void handleResult(DataList<Position> data) {
        List<Position> list = data.getRows();
        // An empty page after page 1 marks the end of the list: the rows already shown stay, and
        // load-more is closed.
        if ((list == null || list.size() == 0) && currPage > 1) {
            srl_list.finishLoadMoreWithNoMoreData();
            return;
        }
        // Empty first page: the content container is stretched to fill the parent so the state
        // page can show the no-positions message, and loading more is disabled.
        if (list == null || list.size() == 0) { //暂时没有数据
            srl_list.finishRefreshWithNoMoreData();
            SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(params);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有职位");
        } else {
            // A non-empty result restores wrap-content height and shows the list again, undoing
            // the empty-state layout.
            if (ll_content != null) {
                SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_content.setLayoutParams(params);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                handlePage(data);
            }
        }
    }

    /**
     * 处理分页
     *
     * @param list
     */
    private void handlePage(DataList list) {
        // total is the full row count reported with the page; it is compared with 20, the page
        // size every request here uses, to decide whether load-more stays open.
        int total = list.getTotal();
        List<Position> currList = list.getRows();
        if (currPage == 1) {
            // Page 1 replaces dataList with the returned rows and drops any earlier pages; later
            // pages append to it.
            dataList = currList;
            mPositionAdapter.updateList(dataList);
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(currList);
            mPositionAdapter.updateList(dataList);
            // For example, with total 45 and 20 rows per page, page 2 leaves 40 < 45, so load-more
            // stays open; page 3 brings the count to 45 and closes it.
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }


    @Override
    public void onBannerSuccess(List<BannerImg> data) {
        // Null or empty banner data leaves the current images in place.
        if (data != null && data.size() != 0) {
            // bannerList keeps the beans in display order, while the carousel gets only their
            // paths.
            bannerList = data;
            List<String> images = new ArrayList<>();
            for (BannerImg bannerBean : data) {
                images.add(bannerBean.getPath());
            }
            b_position_banner.setImages(images);
            b_position_banner.start();
        }
    }


    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFaile(String msg) {
        T.showShort(msg);
        // Only a failed load-more rolls back currPage; a failed refresh stays on page 1.
        if (srl_list.getState() == RefreshState.Loading && currPage > 1) {
            currPage--;
        }
        // Both finish calls pass false, so whichever animation is running stops as failed; the
        // state page is then set to state 2.
        srl_list.finishRefresh(false);
        srl_list.finishLoadMore(false);
        sp_state.setState(2);
    }

    @Override
    public void onToLogin(String msg) {
        // Acts only while UserTool reports a logged-in state; it then removes the saved token,
        // tells the user the account was signed in elsewhere and opens the login screen.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), false);
        }
    }

    @OnClick({R.id.ll_position_search, R.id.ll_position_search_top})
    void OnClick(View v) {
        switch (v.getId()) {
            // The inline search bar and the top search bar both open the same search screen.
            case R.id.ll_position_search:
            case R.id.ll_position_search_top:
                SearchAct.startAction(getActivity());
                break;
            default:
                break;
        }
    }
}
