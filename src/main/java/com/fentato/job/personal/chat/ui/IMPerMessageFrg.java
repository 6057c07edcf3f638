/*
 * Shows the personal message list: two fixed notice rows (system, then personal) on top of the
 * latest conversation rows read from SQLite. The unread counts of those rows are summed and pushed
 * to the host PersonalMainAct. The list is rebuilt in onResume, in the EventBus handlers and after
 * PositionPrt.getPerNotice reports back through onDataSuccess, which delays the result so the
 * pull-to-refresh stays visible for at least 500 ms. These paths use the adapter and the two
 * notice rows, so iniView must have run before any of them. Swiping a conversation row left
 * deletes it from SQLite and from the list.
 */
package com.fentato.job.personal.chat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.chat.adp.MessageAdapter;
import com.fentato.job.hr.chat.bean.NoticeCountBean;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.enity.UnReadArrived;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to PositionPrt.getPerNotice as the DataBaseView callback, so the request's outcome
 * comes back through onDataSuccess and onToLogin.
 */
public class IMPerMessageFrg extends NewBaseFrg implements DataBaseView<NoticeCountBean> {


    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.sp_state)
    StatePage sp_state;

    @BindView(R.id.rl_list)
    SwipeRecyclerView rl_list;
    /**
     * Set in onResume just before the notice request and compared with endTime in onDataSuccess to
     * get durTime.
     */
    private long startTime;
    private long endTime;

    private long durTime;
    /**
     * Replaced wholesale on every reload: index 0 is systemNotice, index 1 is userNotice, then the
     * stored conversations. The swipe menu indexes this list with adapter positions, so it must
     * match what the adapter shows.
     */
    List<TalkBean> mDatas = new ArrayList<>();
    private MessageAdapter mNoticeAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only visibility depends on the login state; the request and the list reload below still
        // run when logged out.
        if (UserTool.getLoginState()) {
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
        } else {
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(new StatePage.OperateListener() {
                @Override
                public void onOperate() {
                    LoginAct.startAction(getActivity(), false);
                }
            }, R.drawable.login_tips_img, "您尚未登录,请先登录", "马上登录");
        }
        startTime = new Date().getTime();
        PositionPrt.getPerNotice(this);

        mSQLiteUtils = SQLiteUtils.getInstance();
        mDatas = mSQLiteUtils.selectLastTalk();
        // Sums unread counts before the notice rows are inserted, so they never add to the badge;
        // for example, stored rows with counts 2 and 3 give 5.
        int count = 0;
        for (TalkBean bean : mDatas) {
            count+=bean.getCount();
        }
        ((PersonalMainAct)getActivity()).setCount(count);
        // userNotice goes in at 0 first and systemNotice is pushed in front of it, giving the
        // order system, personal, conversations.
        mDatas.add(0, userNotice);
        mDatas.add(0, systemNotice);
        mNoticeAdapter.updateList(mDatas);

    }


    /**
     * Reloads only for type 0; the type 1 bean that onHead posts also reaches this subscriber and
     * is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(IMUserBean imUserBean) {
        if (imUserBean.getType() == 0) {
            mDatas = mSQLiteUtils.selectLastTalk();
            int count = 0;
            for (TalkBean bean : mDatas) {
                count+=bean.getCount();
            }
            ((PersonalMainAct)getActivity()).setCount(count);
            mDatas.add(0, userNotice);
            mDatas.add(0, systemNotice);
            mNoticeAdapter.updateList(mDatas);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.frg_message;
    }

    /**
     * Created once in iniView and reused in every rebuilt list; the swipe delete tells them apart
     * from conversations by reference, not by content.
     */
    private TalkBean systemNotice, userNotice;
    private SQLiteUtils mSQLiteUtils;

    @Override
    protected void iniView() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so this must run once per registration.
        EventBus.getDefault().register(this);
        systemNotice = new TalkBean();
        // Ids "1"/"2" and types 1/2 mark the two notice rows; the click handler acts only on type
        // 3, so tapping a notice row does nothing.
        systemNotice.setUserId("1");
        systemNotice.setType(1);
        systemNotice.setTopTxt("系统通知");
        systemNotice.setBottomTxt("暂无新消息");
        userNotice = new TalkBean();
        userNotice.setUserId("2");
        userNotice.setType(2);
        userNotice.setTopTxt("个人通知");
        userNotice.setBottomTxt("暂无新消息");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_one));
        rl_list.addItemDecoration(dividerItemDecoration);
        // The text is applied only when the layout's header is a StoreHouseHeader; any other
        // header is left untouched.
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            ((StoreHouseHeader) refreshHeader).initWithString("ManJob");
        }
        srl_list.setPrimaryColorsId(R.color.bg_list, R.color.txt8_color);
        mNoticeAdapter = new MessageAdapter(getContext());
        mNoticeAdapter.setOnItemClickListener(new MessageAdapter.ItemClickListener() {
            @Override
            public void click(View view, TalkBean bean) {
                // Only type 3 rows open a chat, passing the row's friend id and 3 to
                // PerIMActivity.
                if (bean.getType() == 3) {
                    PerIMActivity.startAction(getActivity(), bean.getFriendId(), 3);
                }
            }

            @Override
            public void readDone(TalkBean bean) {

            }

            @Override
            public void onHead(String id) {
                // Posts a type 1 IMUserBean with the tapped id to whoever subscribes; this
                // fragment's own IMUserBean handler skips type 1.
                IMUserBean imUserBean = new IMUserBean();
                imUserBean.setType(1);
                imUserBean.setFriendId(id);
                EventBus.getDefault().post(imUserBean);
            }
        });
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        rl_list.setAdapter(mNoticeAdapter);
        srl_list.setEnableLoadMore(false);  //不可以上拉加载
        // Re-requests the notices without resetting startTime, so the 500 ms minimum is measured
        // from the last onResume and a later pull usually finishes at once.
        srl_list.setOnRefreshListener(refreshLayout -> {
            PositionPrt.getPerNotice(this);
        });
    }

    @Override
    public void onToLogin(String msg) {
        // Acts only while the app still counts as logged in: it drops the token, tells the user
        // and opens the login screen; when already logged out nothing happens.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }

    /**
     * Uses the response only as a null check; on non-null data the list is rebuilt from SQLite
     * with the two notice rows. finishRefresh runs in both cases so the refresh animation always
     * ends.
     */
    private void handleResult(NoticeCountBean data) {
        rl_list.setVisibility(View.VISIBLE);
        sp_state.setVisibility(View.GONE);
        if (data != null) {
            mDatas = SQLiteUtils.getInstance().selectLastTalk();

            mDatas.add(0, userNotice);
            mDatas.add(0, systemNotice);
            mNoticeAdapter.updateList(mDatas);
        }
        srl_list.finishRefresh();
    }

    @Override
    public void onDataSuccess(NoticeCountBean data) {
        // Example: a response 120 ms after startTime gives durTime 120, so handleResult is posted
        // with a 380 ms delay; at 600 ms it runs at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // keep the refresh visible for at least 500 ms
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadArrived(UnReadArrived unReadArrived) {
        // Same rebuild as onResume: reload conversations, update the badge from their unread
        // counts, then insert the two notice rows in front.
        mDatas = SQLiteUtils.getInstance().selectLastTalk();
        int count = 0;
        for (TalkBean bean : mDatas) {
            count+=bean.getCount();
        }
        ((PersonalMainAct)getActivity()).setCount(count);
        mDatas.add(0, userNotice);
        mDatas.add(0, systemNotice);
        mNoticeAdapter.updateList(mDatas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent messageEvent) {
        // Only the "EB_NOTICEACT" event starts a new notice request; events with any other name
        // are ignored.
        if (messageEvent.name.equals("EB_NOTICEACT")) {
            PositionPrt.getPerNotice(this);
        }
    }

    @Override
    public void onChecked() {

    }


    /**
     * Gives every row one right-side delete button, dp_70 wide in pixels and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu
                , int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);//添加一个按钮到右侧菜单
        }
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // Closes the open menu first so the row is back in place before the list may change.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getPosition(); // RecyclerView的Item的position。
            // Direction -1 is the right menu; the reference checks keep the two notice rows from
            // being deleted, e.g. swiping position 0 does nothing. A conversation is removed from
            // SQLite first, then from mDatas, and the adapter gets the shortened list.
            if (direction == -1 && mDatas.get(position) != systemNotice && mDatas.get(position) != userNotice) { // right menu
                mSQLiteUtils.deleteTalkBean(mDatas.get(position));
                mDatas.remove(position);
                mNoticeAdapter.updateList(mDatas);
            } else if (direction == 1) { // left menu
                T.showShort("");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Stops event delivery to the destroyed fragment, matching the register call in iniView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String type) {

    }

    @Override
    public void onFaile(String message) {

    }
}
