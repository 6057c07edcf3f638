/*
 * Shows the personal user's message list: two fixed notice rows, system then personal, followed by
 * the latest talk rows read from local SQLite through SQLiteUtils.selectLastTalk. Whenever the
 * list is rebuilt (resume, server reply, or an EventBus event), rows are re-read from the
 * database, unread counts are summed into PersonalMainAct.setCount, and the two notice beans are
 * put back at the front. PositionPrt.getPerNotice requests notice counts, and the reply reaches
 * onDataSuccess, which pads it to at least 500 ms before handleResult fills in the notice rows.
 * Every rebuild uses the adapter and notice beans created in iniView.
 */
package com.fentato.job.personal.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentato.job.util.chat.enity.UnReadArrived;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.chat.HRNoticeAct;
import com.fentato.job.hr.chat.adp.MessageAdapter;
import com.fentato.job.hr.chat.bean.NoticeCountBean;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.statusbar.StatusBarCompat;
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

public class PerMessageFrg extends NewBaseFrg implements DataBaseView<NoticeCountBean> {

    @BindView(R.id.sp_state) StatePage sp_state;
    @BindView(R.id.rl_list) SwipeRecyclerView rl_list;
    @BindView(R.id.ll_content) LinearLayout ll_content;
    @BindView(R.id.srl_list) SmartRefreshLayout srl_list;

    private MessageAdapter mNoticeAdapter;
    /**
     * Pinned row for system notices. It is kept across rebuilds, so its count, text and time carry
     * over until the next server reply changes them.
     */
    private TalkBean systemNotice;
    private TalkBean userNotice;
    private PersonalMainAct mPersonalMainAct;

    /**
     * startTime is set when a request is sent from onResume. endTime and durTime measure how long
     * the reply took, for the 500 ms minimum in onDataSuccess.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    private SQLiteUtils mSQLiteUtils;
    /**
     * Adapter data. After each rebuild, index 0 is systemNotice, index 1 is userNotice, and
     * database talk rows start at index 2.
     */
    List<TalkBean> mDatas= new ArrayList<>();;

    private SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width=getResources().getDimensionPixelSize(R.dimen.dp_70);
            // View types 0 and 1 get no swipe menu, so rows of those types cannot be swiped to
            // delete. Every other row gets one delete item, dp_70 wide and as tall as the row.
            if(viewType == 0||viewType==1){

            }else {
                rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    };
    private OnItemMenuClickListener mMenuItemClickListener=new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单所在的Item position
            int menuPosition = menuBridge.getPosition();
            // Direction -1 is the right-side menu, the only side given an item. The position
            // indexes mDatas, which includes the two notice rows at its front.
            if (direction == -1) {
                // Deletes the stored messages for the friend first and then the talk row, so no
                // orphaned messages remain in the database when the row disappears from the list.
                mSQLiteUtils.deleteMessage(mDatas.get(position).getFriendId());
                mSQLiteUtils.deleteTalkBean(mDatas.get(position));
                mDatas.remove(position);
                mNoticeAdapter.updateList(mDatas);
            } else if (direction == 1) {

                T.showShort("");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.frg_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the list is rebuilt from the database right away and the server request
        // runs in parallel. Its reply rebuilds the list again with fresh notice data.
        if(UserTool.getLoginState()){
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            startTime = new Date().getTime();
            PositionPrt.getPerNotice(this);
            mDatas= SQLiteUtils.getInstance().selectLastTalk();
            int count=0;
            // Only database talk rows are summed, because the notice beans are added after the
            // count. For example, rows with 2 and 3 unread give setCount(5).
            for(TalkBean bean:mDatas){
               count+=bean.getCount();
            }
            // The host activity must be PersonalMainAct, or this cast throws. The reference is
            // kept for unReadArrived.
            mPersonalMainAct= (PersonalMainAct) getActivity();
            mPersonalMainAct.setCount(count);
            // Inserting userNotice and then systemNotice at index 0 leaves the system row first
            // and the personal row second.
            mDatas.add(0,userNotice);
            mDatas.add(0,systemNotice);
            mNoticeAdapter.updateList(mDatas);
        }else{
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            // When logged out, the list is hidden and a state page with a login button is shown.
            // Its button opens LoginAct with false.
            sp_state.setState(new StatePage.OperateListener() {
                @Override
                public void onOperate() {
                    LoginAct.startAction(getActivity(), false);
                }
            }, R.drawable.login_tips_img, "您尚未登录,请先登录", "马上登录");
        }
    }

    @Override
    protected void iniView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place, for example when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSQLiteUtils = SQLiteUtils.getInstance();

        // The two pinned rows are built once. Types 1 and 2 are what the click handler maps to
        // HRNoticeAct with 1 or 2.
        systemNotice = new TalkBean();
        systemNotice.setUserId("1");
        systemNotice.setType(1);
        systemNotice.setTopTxt("系统通知");
        systemNotice.setBottomTxt("暂无新消息");

        userNotice = new TalkBean();
        userNotice.setUserId("2");
        userNotice.setType(2);
        userNotice.setTopTxt("个人通知");
        userNotice.setBottomTxt("暂无新消息");

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_one));
        rl_list.addItemDecoration(itemDecoration);

        RefreshHeader mRefreshHeader = srl_list.getRefreshHeader();
        // The text is set only when the configured header is a StoreHouseHeader. Other headers are
        // left unchanged.
        if (mRefreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader storeHouseHeader = (StoreHouseHeader) mRefreshHeader;
            storeHouseHeader.initWithString("ManJob");
        }
        srl_list.setPrimaryColorsId(R.color.bg_list, R.color.txt8_color);

        mNoticeAdapter = new MessageAdapter(getContext());
        mNoticeAdapter.setOnItemClickListener(new MessageAdapter.ItemClickListener() {
            @Override
            public void click(View view, TalkBean bean) {
                switch (bean.getType()) {
                    case 1:
                        HRNoticeAct.startAction(getActivity(), 1);
                        break;
                    case 2:
                        HRNoticeAct.startAction(getActivity(), 2);
                        break;
                    // Type 3 rows open a chat with the row's friend id.
                    case 3:
                        PerIMActivity.startAction(getActivity(),  bean.getFriendId(),  3);
                        break;
                }
            }

            @Override
            public void onHead(String id) {
                IMUserBean bean =new IMUserBean();
                // Posts an IMUserBean with type 1 for the tapped head. MessageStateBus here reacts
                // only to type 0, so this fragment ignores its own post.
                bean.setType(1);
                bean.setFriendId(id);
                EventBus.getDefault().post(bean);
            }


            @Override
            public void readDone(TalkBean bean) {

            }
        });
        rl_list.setSwipeMenuCreator(swipeMenuCreator);
        rl_list.setOnItemMenuClickListener(mMenuItemClickListener);
        rl_list.setAdapter(mNoticeAdapter);

        srl_list.setEnableLoadMore(false);
        // Pull to refresh only requests notice counts again, and the refresh is closed in
        // handleResult. Load-more is disabled because the list is not paged.
        srl_list.setOnRefreshListener(refreshLayout -> PositionPrt.getPerNotice(this));
    }

    @Override
    public void onChecked() {
        // The status bar is changed only while the fragment is attached to an activity with a
        // window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(getActivity());
        }
    }


    @Override
    public void onToLogin(String msg) {
        // Runs only while a login state exists. The saved token is dropped and the user is sent to
        // LoginAct with true.
        if(UserTool.getLoginState()){
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }


    private void handleResult(NoticeCountBean result) {
        // A null rl_list means the views are no longer bound, for example when the delayed
        // callback fires after the view is gone. In that case nothing is touched, including the
        // refresh layout.
        if (rl_list != null) {
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            // A null result only ends the refresh. The list keeps its current contents.
            if (result != null) {
                mSQLiteUtils= SQLiteUtils.getInstance();
                mDatas= mSQLiteUtils.selectLastTalk();

                    userNotice.setCount(result.getUserCountNotice());
                    // A missing or empty notice resets the text to "暂无新消息" but keeps the previous
                    // time. A present one sets both the text and the time from the notice.
                    if (result.getUserNotice() == null || TextUtils.isEmpty(result.getUserNotice().getContent())) {
                        userNotice.setBottomTxt("暂无新消息");
                    } else {
                        userNotice.setBottomTxt(result.getUserNotice().getContent());
                        userNotice.setTime(result.getUserNotice().getCreateTime());
                    }

                    systemNotice.setCount(result.getSystemCount());
                    if (result.getSystemNotice() == null || TextUtils.isEmpty(result.getSystemNotice().getContent())) {
                        systemNotice.setBottomTxt("暂无新消息");
                    } else {
                        systemNotice.setBottomTxt(result.getSystemNotice().getContent());
                        systemNotice.setTime(result.getSystemNotice().getCreateTime());
                    }

                mDatas.add(0,userNotice);
                mDatas.add(0,systemNotice);
                mNoticeAdapter.updateList(mDatas);
            }
            // Called whether or not a result arrived, so the pull-to-refresh spinner always stops.
            srl_list.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(IMUserBean bean){
        // Only type 0 triggers a rebuild from the database. Other types, including the type 1
        // posted by onHead, are ignored.
        if(bean.getType()==0){
            mDatas= mSQLiteUtils.selectLastTalk();
            int count=0;
            for(TalkBean talkBean:mDatas){
                count+=talkBean.getCount();
            }
            ((PersonalMainAct) getActivity()).setCount(count);
            mDatas.add(0,userNotice);
            mDatas.add(0,systemNotice);
            mNoticeAdapter.updateList(mDatas);
        }
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onDataSuccess(final NoticeCountBean bean) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // Keeps the loading state visible for at least 500 ms. A reply after 200 ms is handled
        // after a further 300 ms, and a reply after 800 ms is handled at once.
        if (durTime < 500) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(bean);
                }
            }, 500 - durTime);
        } else {
            handleResult(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadArrived(UnReadArrived arrived){
        // Same rebuild as onResume. It relies on mPersonalMainAct having been set by an onResume
        // that ran while logged in.
        mDatas= SQLiteUtils.getInstance().selectLastTalk();
        int count = 0;
        if(mDatas!=null){
            for(TalkBean bean:mDatas){
                count+=bean.getCount();
            }
        }
        mPersonalMainAct.setCount(count);
        mDatas.add(0,userNotice);
        mDatas.add(0,systemNotice);
        mNoticeAdapter.updateList(mDatas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering releases EventBus's reference to this fragment, so no events are delivered
        // to it after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeStickyEvent(this);
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onFaile(String msg) {
    }
}
