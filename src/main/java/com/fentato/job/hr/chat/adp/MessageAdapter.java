/*
 * Shows a conversation list of TalkBean items in a RecyclerView, using one view type and the
 * item_notice layout for every row. On each bind, onBindViewHolder attaches a click listener that
 * stores the tapped item's position name and id in SPUtil and then passes the item to the
 * ItemClickListener. It then styles the row by the item's numeric type: 1 and 2 are fixed entries
 * with a dot badge on the logo, and 3 is a chat row with a counted badge. For a chat row with no
 * top text it calls onHead with the friend id, so the listener must be set before such a row is
 * bound. updateList, addList and removeData change the data and notify the view.
 */
package com.fentato.job.hr.chat.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeCircleImageView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. After updateList it is the caller's list object itself.
     */
    private List<TalkBean> mDatas = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;

    public MessageAdapter(Context c) {
        this.mContext = c;
    }

    /**
     * Every row uses view type 1, so onCreateViewHolder always takes its only case.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View notice = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
                viewHolder = new NoticeHolder(notice);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is set on every bind. It reads the position at click time and takes the
        // item from mDatas, so the stored values and the callback match the row's current place.
        // The position name and id are saved under the keys "zhiwei" and "posid" before the
        // listener is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                SPUtil.put("zhiwei", mDatas.get(pos).getPositionName());
                SPUtil.put("posid", mDatas.get(pos).getPositionId());
                if (itemClickListener != null) {
                    itemClickListener.click(v, mDatas.get(pos));
                }
            }
        });
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                NoticeHolder mNoticeHolder = (NoticeHolder) holder;
                final TalkBean mNotice = mDatas.get(position);
                // Types 1 and 2 differ only in their icon. Other numeric types match no case and
                // get only the bottom text and time set after this switch.
                switch (mNotice.getType()) {
                    case 1:
                        mNoticeHolder.tv_message_title.setVisibility(View.GONE);
                        UIUtil.setTxt(mNoticeHolder.tv_message_title, mNotice.getTopTxt());
                        mNoticeHolder.tv_message_name.setVisibility(View.GONE);
                        // An unread count above zero puts a point badge on the logo and a border
                        // of width 6, and a count of zero removes both. The numeric badge is
                        // hidden either way.
                        if (mNotice.getCount() == 0) {
                            mNoticeHolder.iv_message_logo.hiddenBadge();
                            mNoticeHolder.iv_message_logo.setBorderWidth(0);
                        } else {
                            mNoticeHolder.iv_message_logo.showCirclePointBadge();
                            mNoticeHolder.iv_message_logo.setBorderWidth(6);
                        }
                        mNoticeHolder.mQBadgeView.hide(false);
                        Glide.with(mContext).load(R.drawable.message_system_icon).into(mNoticeHolder.iv_message_logo);
                        break;
                    case 2:
                        mNoticeHolder.tv_message_name.setVisibility(View.GONE);
                        mNoticeHolder.tv_message_title.setVisibility(View.GONE);
                        UIUtil.setTxt(mNoticeHolder.tv_message_title, mNotice.getTopTxt());
                        if (mNotice.getCount() == 0) {
                            mNoticeHolder.iv_message_logo.hiddenBadge();
                            mNoticeHolder.iv_message_logo.setBorderWidth(0);
                        } else {
                            mNoticeHolder.iv_message_logo.showCirclePointBadge();
                            mNoticeHolder.iv_message_logo.setBorderWidth(6);
                        }
                        mNoticeHolder.mQBadgeView.hide(false);
                        Glide.with(mContext).load(R.drawable.message_people_icon).into(mNoticeHolder.iv_message_logo);
                        break;
                    case 3:
                        // The user type is read with an empty default. A value of "1" shows the
                        // company name under the title, and any other value shows the position
                        // name.
                        String userType = SPUtil.get(SPKey.userType, "");
                        mNoticeHolder.tv_message_title.setVisibility(View.VISIBLE);
                        mNoticeHolder.tv_message_name.setVisibility(View.VISIBLE);
                        // Chat rows never show the point badge on the logo; their unread state
                        // goes to the numeric badge below.
                        mNoticeHolder.iv_message_logo.hiddenBadge();
                        mNoticeHolder.iv_message_logo.setBorderWidth(0);
                        // With no top text, both lines are cleared and onHead is called with the
                        // friend id. This call has no null check, so the listener must be set
                        // first.
                        if (TextUtils.isEmpty(mNotice.getTopTxt())) {
                            mNoticeHolder.tv_message_title.setText("");
                            mNoticeHolder.tv_message_name.setText("");
                            itemClickListener.onHead(mNotice.getFriendId());
                            Glide.with(mContext).load(mNotice.getRes()).apply(DefaultPicUtil.getDefaultHeadPic()).into(mNoticeHolder.iv_message_logo);
                        } else {
                            if (userType.equals("1")) {
                                UIUtil.setTxt(mNoticeHolder.tv_message_title, mNotice.getTopTxt());
                                UIUtil.setTxt(mNoticeHolder.tv_message_name, mNotice.getCompanyName());
                            } else {
                                UIUtil.setTxt(mNoticeHolder.tv_message_title, mNotice.getTopTxt());
                                UIUtil.setTxt(mNoticeHolder.tv_message_name, mNotice.getPositionName());
                            }
                            Glide.with(mContext).load(mNotice.getRes()).apply(DefaultPicUtil.getDefaultHeadPic()).into(mNoticeHolder.iv_message_logo);
                        }
                        // A zero count hides the numeric badge without animation. Otherwise the
                        // badge shows the count itself, so 3 unread messages show 3.
                        if (mNotice.getCount() == 0) {
                            mNoticeHolder.mQBadgeView.hide(false);//不显示 不带动画 badgeNumber为0默认不显示
                        } else {
                            mNoticeHolder.mQBadgeView.setBadgeNumber(mNotice.getCount());
                        }
                        break;
                }
                UIUtil.setTxt(mNoticeHolder.tv_message_content, mNotice.getBottomTxt());
                // A time of 0 hides the time view, and any other value goes through
                // RelativeDateUtil.chatFormat.
                if (mNotice.getTime() == 0) {
                    mNoticeHolder.tv_message_time.setVisibility(View.GONE);
                } else {
                    mNoticeHolder.tv_message_time.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(mNoticeHolder.tv_message_time, RelativeDateUtil.chatFormat(mNotice.getTime()));
                }
                break;
        }
    }

    /**
     * Holds the item_notice views and a QBadgeView attached to tv_count. The badge is set up once
     * here with text size 12, padding 2, centered and without shadow, so binding only changes its
     * number or hides it.
     */
    class NoticeHolder extends RecyclerView.ViewHolder {
        TextView tv_count, tv_message_title, tv_message_name, tv_message_content, tv_message_time;
        BGABadgeCircleImageView iv_message_logo;
        QBadgeView mQBadgeView;

        NoticeHolder(View itemView) {
            super(itemView);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            mQBadgeView = (QBadgeView) new QBadgeView(mContext).
                    bindTarget(itemView.findViewById(R.id.tv_count));
            mQBadgeView.setBadgeTextSize(12, true);
            mQBadgeView.setBadgePadding(2, true);//badge内间距
            mQBadgeView.setBadgeGravity(Gravity.CENTER);
            mQBadgeView.setShowShadow(false);//不显示阴影
            iv_message_logo = (BGABadgeCircleImageView) itemView.findViewById(R.id.iv_message_logo);//消息头像
            tv_message_title = (TextView) itemView.findViewById(R.id.tv_message_title);
            tv_message_name = (TextView) itemView.findViewById(R.id.tv_message_name);
            tv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
            tv_message_time = (TextView) itemView.findViewById(R.id.tv_message_time);//消息发送时间
        }
    }


    /**
     * Appends to the current list and rebinds all rows.
     */
    public void addList(List<TalkBean> list) {
        if (mDatas == null) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * A null list is ignored. Otherwise the given list replaces the current one by reference.
     */
    public void updateList(List<TalkBean> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * click receives the tapped item rather than its position. onHead is called while a chat row
     * with no top text is being bound.
     */
    public interface ItemClickListener {
        void click(View v, TalkBean item);

        void onHead(String friendId);

        void readDone(TalkBean item);
    }

    /**
     * 删除数据
     *
     * @param index
     */
    public void removeData(int index) {
        // notifyItemRemoved animates only that row. The click listener reads the layout position
        // at click time, so taps on the remaining rows still resolve to the right item.
        mDatas.remove(index);
        notifyItemRemoved(index);
    }
}
