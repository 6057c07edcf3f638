/*
 * Runs the HR message tab. Its list has two built-in notice rows, system notices and emailed
 * resumes, followed by recent conversations read from the local database through SQLiteUtils.
 * reload rebuilds mDatas from selectLastTalk, sends the conversations' unread total to HRMainAct
 * and puts the two notice rows in front. onResume, EventBus events, deletions and notice results
 * all end in reload. Notice counts come from PositionPrt.getNotice, which answers through
 * onDataSuccess or onFaile. EventBus registration happens in iniView and is undone in onDestroy.
 */
package com.fentato.job.hr.chat;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.hr.chat.adp.MessageAdapter;
import com.fentato.job.hr.chat.bean.HrCountBean;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.chat.enity.UnReadArrived;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.statusbar.StatusBarCompat;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * HR 消息 tab：上面两行通知（系统通知、邮箱简历），下面是本地保存的最近会话
 */
public class IMHRMessageFrg extends NewBaseFrg implements DataBaseView<HrCountBean> {
    private SmartRefreshLayout srl_list;
    private SwipeRecyclerView rl_list;
    private MessageAdapter mAdapter;
    /**
     * Built once in iniView and reused by every reload, so counts and text set in onDataSuccess
     * carry over to later reloads.
     */
    private TalkBean systemNotice, resumeNotice;
    /** 下标 0、1 是两行通知，会话从 2 开始 */
    private List<TalkBean> mDatas;
    private SQLiteUtils mSQLiteUtils;

    @Override
    protected int setContentView() {
        return R.layout.frg_message;
    }

    @Override
    protected void iniView() {
        // The check keeps a second iniView on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSQLiteUtils = SQLiteUtils.getInstance();
        srl_list = view.findViewById(R.id.srl_list);
        rl_list = view.findViewById(R.id.rl_list);
        view.findViewById(R.id.sp_state).setVisibility(View.GONE);
        // Types 1 and 2 also route clicks: the item listener sends any type other than 3 to
        // HRNoticeAct with that type.
        systemNotice = notice(1, "系统通知");
        resumeNotice = notice(2, "邮箱简历");

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_one));
        rl_list.addItemDecoration(itemDecoration);
        rl_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageAdapter(getContext());
        mAdapter.setOnItemClickListener(new MessageAdapter.ItemClickListener() {
            @Override
            public void click(View view, TalkBean bean) {
                // Type 3 marks a conversation row and opens a chat with its friendId; the two
                // notice rows are types 1 and 2.
                if (bean.getType() == 3) {
                    HRIMActivity.startAction(getActivity(), bean.getFriendId(), false);
                } else {
                    HRNoticeAct.startAction(getActivity(), bean.getType());
                }
            }

            @Override
            public void readDone(TalkBean bean) {
            }

            @Override
            public void onHead(String id) {
                // 会话还没有对方昵称时让 IMService 去取
                IMUserBean bean = new IMUserBean();
                // Type 1 keeps this request apart from the type-0 refresh events that
                // MessageStateBus(IMUserBean) turns into a reload.
                bean.setType(1);
                bean.setFriendId(id);
                EventBus.getDefault().post(bean);
            }
        });
        // 通知行不能删，会话行右滑出"删除"
        rl_list.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            // Positions 0 and 1 are the notice rows, so only position 2 and later get the delete
            // item.
            if (position > 1) {
                rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        rl_list.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            if (position > 1) {
                // position indexes mDatas directly because reload gave the adapter this list with
                // the notices at 0 and 1.
                TalkBean bean = mDatas.get(position);
                // Removes the stored messages for this peer, then the conversation row; reload
                // then rebuilds the list without it.
                mSQLiteUtils.deleteHRMessage(bean.getFriendId());
                mSQLiteUtils.deleteTalkBean(bean);
                reload();
            }
        });
        rl_list.setAdapter(mAdapter);
        srl_list.setEnableLoadMore(false);
        // Pull-to-refresh only re-fetches notice counts; the spinner stops in onDataSuccess or
        // onFaile.
        srl_list.setOnRefreshListener(refreshLayout -> PositionPrt.getNotice(this));
    }

    private static TalkBean notice(int type, String title) {
        TalkBean bean = new TalkBean();
        // userId is the type number as text, e.g. "1" for the system notice row.
        bean.setUserId(String.valueOf(type));
        bean.setType(type);
        bean.setTopTxt(title);
        bean.setBottomTxt(title + "：暂无新消息");
        return bean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Conversations reload from the database right away; notice counts are then requested and
        // land in onDataSuccess.
        reload();
        PositionPrt.getNotice(this);
    }

    /** 从数据库重建会话列表，会话未读数合计显示在底部 tab 角标 */
    private void reload() {
        // mAdapter is set only in iniView, so a reload before the view exists does nothing.
        if (mAdapter == null) {
            return;
        }
        mDatas = mSQLiteUtils.selectLastTalk();
        // The total is summed before the notice rows are added, so notice counts never reach the
        // tab badge; conversations with counts 2 and 3 give 5.
        int count = 0;
        for (TalkBean bean : mDatas) {
            count += bean.getCount();
        }
        if (getActivity() instanceof HRMainAct) {
            ((HRMainAct) getActivity()).setCount(count);
        }
        // Inserting resumeNotice and then systemNotice at index 0 leaves systemNotice at 0 and
        // resumeNotice at 1.
        mDatas.add(0, resumeNotice);
        mDatas.add(0, systemNotice);
        mAdapter.updateList(mDatas);
    }

    @Override
    public void onDataSuccess(HrCountBean data) {
        // srl_list is assigned only in iniView, so a reply that arrives before the view is set up
        // is ignored.
        if (srl_list == null) {
            return;
        }
        srl_list.finishRefresh();
        // With null data the spinner still stops but the notice rows stay as they were;
        // systemCount 3 sets count 3 and the text "您有3条新的系统通知".
        if (data != null) {
            systemNotice.setCount(data.getSystemCount());
            systemNotice.setBottomTxt(data.getSystemCount() > 0 ? "您有" + data.getSystemCount() + "条新的系统通知" : "系统通知：暂无新消息");
            resumeNotice.setCount(data.getRecruitCount());
            resumeNotice.setBottomTxt(data.getRecruitCount() > 0 ? "您收到" + data.getRecruitCount() + "份新简历" : "邮箱简历：暂无新消息");
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(IMUserBean bean) {
        // Only type 0 is a refresh signal; the type-1 requests posted from onHead are ignored
        // here.
        if (bean.getType() == 0) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadArrived(UnReadArrived arrived) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent event) {
        // This event re-fetches notice counts only; conversations are reloaded when the result
        // arrives.
        if ("EB_NOTICEACT".equals(event.name)) {
            PositionPrt.getNotice(this);
        }
    }

    @Override
    public void onChecked() {
        // Skipped when the fragment has no activity or the window is not there yet.
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(getActivity());
        }
    }

    @Override
    public void onFaile(String msg) {
        if (srl_list != null) {
            srl_list.finishRefresh();
        }
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onToLogin(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
