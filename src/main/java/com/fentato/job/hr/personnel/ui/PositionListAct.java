/*
 * Lets the user pick one of their positions and returns its title and id to the calling activity.
 * startAction opens it for a result with REQUESTCODE. Each onResume and each pull-to-refresh
 * reloads page 1 through PositionPrt, and load-more asks for the next page, always with a page
 * size of 100. Results arrive in onPositionSuccess, which may delay handling so the loading state
 * shows for at least 500 ms. handleResult then keeps only positions whose reNew flag is 1 and
 * either shows an empty state page with a button to release a position or fills the adapter.
 * Tapping an item sets RESULTCODE with "name" and "id" extras and finishes.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.adapter.SelectPositionAdp;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PositionListAct extends BaseAct<DataList<PositionDetail>> implements PositionView<DataList<PositionDetail>> {

    /**
     * Request code passed by startAction. Callers match it in onActivityResult together with
     * RESULTCODE, which is set only when an item was picked.
     */
    public static final int REQUESTCODE = 111;
    public static final int RESULTCODE = 222;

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

    /**
     * Page number of the last request, starting at 1. It is reset to 1 on resume and refresh,
     * raised on load-more, and lowered again in onFaile.
     */
    private int currPage = 1;

    private SelectPositionAdp mSelectPositionAdp;

    /**
     * The list shown by the adapter. Page 1 replaces it and later pages append to it.
     */
    private List<PositionDetail> mDataList = new ArrayList<>();
    /**
     * startTime is stamped in onResume only. endTime and durTime are computed in onPositionSuccess
     * to pace the result display.
     */
    private long startTime, endTime, durTime;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    /**
     * Left empty because list results come through onPositionSuccess.
     */
    @Override
    public void onDataSuccess(DataList<PositionDetail> data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer starts before the request so that onPositionSuccess can measure how long the
        // load took.
        startTime = new Date().getTime();
        currPage = 1;
        // Reloading on each resume refreshes the list after the user returns from another screen,
        // such as the release-position page opened from the empty state.
        PositionPrt.getPositionList(currPage, 100, "", "1", this);

    }

    @Override
    public void initView() {
        cab_title.setData("选择职位", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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


        initList();

    }

    private void initList() {
        // Tapping an item ends this screen and returns the chosen position's title as "name" and
        // its id as "id".
        mSelectPositionAdp = new SelectPositionAdp(this);
        mSelectPositionAdp.setOnItemClickListener(new SelectPositionAdp.ItemClickListener() {
            @Override
            public void click(View v, PositionDetail positionDetail) {

                Intent intent = new Intent();
                intent.putExtra("name", positionDetail.getTitle());
                intent.putExtra("id", positionDetail.getId());
                // RESULTCODE is set only here, so leaving through the close callback returns the
                // platform's canceled result.
                setResult(RESULTCODE, intent);
                finish();
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(dividerItemDecoration);

        rl_list.setAdapter(mSelectPositionAdp);

        srl_list.setOnRefreshListener(refreshlayout -> {
            currPage = 1;
            PositionPrt.getPositionList(currPage, 100, "", "1", this);
        });
        srl_list.setOnLoadMoreListener(refreshlayout -> {
            // The page number is raised before the request. onFaile undoes the increment if the
            // request fails, so a retry asks for the same page.
            currPage++;
            PositionPrt.getPositionList(currPage, 100, "", "1", this);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置layoutManager
        rl_list.setLayoutManager(layoutManager);
    }

    /**
     * Opens this screen for a result with a fade transition; the caller receives the choice in
     * onActivityResult.
     */
    public static void startAction(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PositionListAct.class),
                REQUESTCODE);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onSuccess(String t) {
        // Only a message equal to this exact delete-success text shows a toast and refreshes the
        // list; any other message is ignored.
        if ("删除成功".equals(t)) {
            T.showShort("删除成功");
            srl_list.autoRefresh();
        }
    }

    @Override
    public void onPositionSuccess(final DataList<PositionDetail> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;

        // keep the loading state visible for at least 500 ms
        if (durTime < 500) {
            // Example: a response after 200 ms is handled 300 ms later, so display starts at 500
            // ms; a response after 700 ms is handled at once. The Handler posts to the looper of
            // the thread running this callback.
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

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // srl_list is null once the views are unbound, so a late failure touches nothing.
        if (srl_list == null) {
            return;
        }
        // A failed load-more rolls currPage back to the page already shown. A failed first page
        // only ends the refresh animation.
        if (currPage > 1) {
            currPage--;
            srl_list.finishLoadMore();
        } else {
            srl_list.finishRefresh();
        }
    }

    /**
     * Filters the rows and switches between the empty state and the list. Example: rows with reNew
     * values 1, 0 and 1 leave two positions to show, while rows that are all 0 show the empty page
     * even though the server returned data.
     */
    private void handleResult(DataList<PositionDetail> data) {
        List<PositionDetail> list = data.getRows();

        List<PositionDetail> renewList = new ArrayList<>();
        for (PositionDetail positionDetail : list) {
            if (positionDetail.getReNew() == 1) {
                renewList.add(positionDetail);
            }
        }
        // An empty filtered list shows the empty state, whatever page was requested.
        if (renewList == null || renewList.size() == 0) {
            cab_title.setData("选择职位", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
            srl_list.finishRefreshWithNoMoreData();
            // The content height is stretched to fill the refresh layout so the state page fills
            // the screen; the list branch sets it back to wrap content.
            SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            params.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(params);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.talent_empty_img, "一大波人才正在期待您发布职位\n发布职位后会为您推荐最合适的人才哦");
            sp_state.setOperate("发布职位", new StatePage.OperateListener() {
                @Override
                public void onOperate() {
                    // Opens the release-position screen. Returning here runs onResume, which
                    // reloads the list.
                    ReleasePositonAct.startAction(mActivity,null);
                }
            });

        } else {
            cab_title.setData("选择职位", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
            SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            params.height = SmartRefreshLayout.LayoutParams.WRAP_CONTENT;
            ll_content.setLayoutParams(params);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            handlePage(renewList);
        }
    }

    /**
     * Page 1 replaces the shown list and later pages append to it. Either way loading finishes
     * with no more data, so the refresh layout stops offering load-more after each successful
     * response.
     */
    private void handlePage(List<PositionDetail> mDataList) {
        if (currPage == 1) {
            // The incoming list itself is kept rather than a copy, so later pages append to this
            // same list.
            this.mDataList = mDataList;
            mSelectPositionAdp.updateList(this.mDataList);
            srl_list.finishRefreshWithNoMoreData();
        } else {
            this.mDataList.addAll(mDataList);
            mSelectPositionAdp.updateList(this.mDataList);
            srl_list.finishLoadMoreWithNoMoreData();
        }
    }


}
