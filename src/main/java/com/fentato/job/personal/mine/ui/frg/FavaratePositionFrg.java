/*
 * Shows a paged list of favourite positions fetched through PositionPrt, 20 rows per page, with
 * pull-to-refresh, load-more and a swipe menu whose button cancels a favourite. iniView sets up
 * the adapter, the menu and the listeners. onResume blocks touches and asks for page 1, and the
 * presenter replies through onDataSuccess, onFaile or onToLogin. onDataSuccess keeps a result back
 * until one second after onResume. handleResult then shows either the empty state page or the
 * list, with handlePage1 replacing or extending dataList. currPage and dataList are shared by
 * these callbacks and by the click handlers.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.personal.position.ui.PositionAdapter;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.UserTool;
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

/*
 * 职位收藏
 */
public class FavaratePositionFrg extends NewBaseFrg implements DataBaseView<DataList<Position>> {

    protected final String TAG = getClass().getSimpleName();
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;

    @BindView(R.id.sp_state)
    StatePage sp_state;

    /**
     * Millisecond timestamps. onResume sets startTime, and onDataSuccess uses endTime and durTime
     * to hold a result until the one-second minimum has passed.
     */
    private long startTime;// 起始时间
    private long endTime;// 结束时间
    private long durTime;// 相差的时间

    private PositionAdapter dataAdapter;

    /**
     * Rows the adapter shows. Click and swipe positions index into it, so each change is passed on
     * through dataAdapter.updateList.
     */
    private List<Position> dataList = new ArrayList<>();

    /**
     * 1-based page number. onResume and pull-to-refresh reset it to 1, load-more raises it, and
     * the result handlers read it to choose between replacing and appending.
     */
    private int currPage = 1;

    @Override
    protected int setContentView() {
        return R.layout.frg_favarate;
    }

    @Override
    protected void iniView() {
        dataAdapter = new PositionAdapter(getContext(), true);
        dataAdapter.setOnItemClickListener(new PositionAdapter.ItemClickListener() {
            @Override
            public void testcick(View view) {

            }

            @Override
            public void click(View view, int position) {
                // Opens the detail screen for the position id of the clicked row in dataList.
                PositionDetailAct.startAction(getActivity(), dataList.get(position).getPositionId());
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_ten);
        itemDecoration.setDrawable(dividerDrawable);

        rl_list.addItemDecoration(itemDecoration);

        // 设置菜单创建器。
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);

        RefreshHeader refreshHeader = srl_list.getRefreshHeader();

        // 修改头部刷新提示字符串
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader storeHouseHeader = (StoreHouseHeader) refreshHeader;
            storeHouseHeader.initWithString("ManJob");
        }
        rl_list.setAdapter(dataAdapter);

        // Pull-to-refresh asks for page 1 again with the same page size of 20 that handlePage1
        // compares the total against.
        srl_list.setOnRefreshListener(refreshlayout -> {
            currPage = 1;
            PositionPrt.farviratePositions(currPage, 20, this);
        });

        srl_list.setOnLoadMoreListener(refreshlayout -> {
            // Raised before the request, so the reply is handled as the page it was asked for.
            currPage++;
            PositionPrt.farviratePositions(currPage, 20, FavaratePositionFrg.this);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks touches on the whole window until handleResult, onFaile or onPause clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startTime = new Date().getTime();
        // Each resume reloads page 1 and restarts the timer, so a return from the detail screen
        // shows a fresh list.
        currPage = 1;
        PositionPrt.farviratePositions(currPage, 20, FavaratePositionFrg.this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the touch block if the fragment pauses before a reply has arrived, so the next
        // screen isn't left untouchable.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onDataSuccess(final DataList<Position> data) {
        endTime = new Date().getTime();
        // Time counts from the last onResume. Example: a reply 300 ms after it is handled 700 ms
        // later, and one after 1200 ms is handled at once.
        durTime = endTime - startTime;
        // 保证加载动画至少显示 1 秒
        if (durTime < 1000L) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 1000L - durTime);
        } else {
            handleResult(data);
        }
    }

    private void handleResult(DataList<Position> data) {
        List<Position> list = data.getRows();
        // A posted run may come after the fragment is detached, so the views and the window are
        // used only while it is added.
        if (isAdded()) {
            if (getActivity().getWindow() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            // An empty load-more page ends loading; an empty first page hides the list, stretches
            // the container to full height and shows state 1.
            if (currPage > 1 && (list == null || list.size() == 0)) {
                srl_list.finishLoadMoreWithNoMoreData();
            } else if(list == null || list.size() == 0){
                srl_list.finishRefresh();
                srl_list.setEnableLoadMore(false);
                // The cast relies on ll_content's params being SmartRefreshLayout.LayoutParams.
                // Full height lets the state page cover the screen.
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1);
            }else{
                // Load-more may have been turned off by an earlier empty page, so it is turned
                // back on, and the container wraps the list again.
                srl_list.setEnableLoadMore(true);
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_content.setLayoutParams(layoutParams);
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                handlePage1(data);
            }
        }
    }

    private void handlePage1(DataList<Position> pageList) {
        int total = pageList.getTotal();
        List<Position> list = pageList.getRows();
        if (currPage == 1) {
            // The reply's own rows list becomes dataList, and later pages are appended to it.
            dataList = list;
            dataAdapter.updateList(dataList);
            // Example with total 30: page 1 ends the refresh with more to load. Page 2 brings the
            // size to 30, equal to total, so load-more ends with no more data. A total of 20 or
            // less ends page 1 with no more data.
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(list);
            dataAdapter.updateList(dataList);
            int size = dataList.size();
            if (size < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        T.showShort(msg);
        // Unblocks the touches that onResume blocked, steps the page back after a failed
        // load-more, ends any refresh or load-more, then switches the state page to state 2.
        if (isAdded()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            currPage = BaseAct.endFailedLoad(srl_list, currPage);
            srl_list.finishRefresh();
            srl_list.finishLoadMore();
            sp_state.setState(2);
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onToLogin(String msg) {
        // Only while the login state is still set: it drops the saved token, tells the user the
        // account was used on another device, and opens the login screen.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }

    @Override
    public void onChecked() {

    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Swipe button width is 70dp in pixels, and its height matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("取消关注")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 各种文字和图标属性设置。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition();

            // -1 is SwipeRecyclerView's right-hand menu, the only side with an item. The cancel
            // request goes out and the row is dropped from dataList straight away, without waiting
            // for the reply.
            if (direction == -1) {
                PositionPrt.cancelFaviratePosition(dataList.get(adapterPosition).getPositionId(), FavaratePositionFrg.this);
                dataList.remove(adapterPosition);
                dataAdapter.updateList(dataList);
            } else if (direction == 1) {
                T.showShort("");
            }
        }
    };
}
