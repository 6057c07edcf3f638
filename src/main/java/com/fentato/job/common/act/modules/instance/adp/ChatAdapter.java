/*
 * Drives a RecyclerView chat list from a list of LoacalMessageBean messages. getItemViewType sorts
 * each message by whether its sender equals friendId and by its type string. onCreateViewHolder
 * turns that number into one of several holder classes. onBindViewHolder decides whether a date
 * header is shown, then hands the message to the holder's setData. The head picture, the Handler
 * and the click listener are stored here and passed into each holder when it is created, so they
 * must be set before the first holder is made; the add and update methods change the list and then
 * redraw every row.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.widget.BubbleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<BaseChatViewHolder> {

    /**
     * Passed to every holder only when it is created, so a later change does not reach holders
     * already built.
     */
    public Handler handler;

    /**
     * Null until one of the add or update methods runs, and getItemCount treats null as an empty
     * list. Several methods keep the caller's list object itself rather than a copy, so later
     * changes made by the caller show up here.
     */
    private List<LoacalMessageBean> mDataList;

    /**
     * Returns the live list, not a copy, so edits made through it need a notify call before they
     * appear on screen.
     */
    public List<LoacalMessageBean> getDataList() {
        return mDataList;
    }

    /**
     * Handed to each holder at creation, so it should be set before the list first lays out.
     */
    public onItemClickListener onItemClickListener;

    public void addItemClickListener(ChatAdapter.onItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * friendId is set by setUserId and compared with each message's sender in getItemViewType;
     * head is the picture given to friend holders on creation and on every bind.
     */
    private String friendId, head;

    public ChatAdapter(String head) {
        this.head = head;
    }

    /**
     * Callbacks raised by the holders. Most of them carry the adapter position that the holder
     * reads back from the item view's tag, which onBindViewHolder sets.
     */
    public interface onItemClickListener {
        void onHeaderClick(int viewType);//头像点击
        void onImageClick(View view, int postion);//图片点击
        void onVoiceClick(ImageView imageView, int postion);//语音点击
        void onFailClick(BubbleImageView imageView, Integer tag);
        void onImgFailClick(View view, int postion);//图片重新发送
        void onLongClickItem(View v, int position);
        void onLongClickImage(View v, int position);
        void onLongClickText(View v, int position);
        void onLongClickFile(View v, int position);//长按文件
        void onLongClickLink(View v, int position);//长按链接卡片
        void onDisAgreePhone(View v, int position);
        void onAgreePhone(View v, int position);
        void onTopClick(String positionId);
        void onFileClick(View v, int position);
        void onLinkClick(View v, int position);	//查看链接卡片详细信息
        void CopyPhone(View v, String phone);//拷贝并弹出拨号提示框
        void CallPhone(View v, String phone);
        void onHelloShow(String pic);//显示打招呼大图

    }

    /**
     * Maps each number from getItemViewType to a holder. ChangeChatViewHolder serves several
     * numbers and gets a mode from 1 to 7 to tell them apart. For 5 the mode depends on the stored
     * user type: 1 when it is "2", otherwise 2.
     */
    @Override
    public BaseChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseChatViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new FriendChatViewHolder(parent, onItemClickListener, handler);
                // Only the friend and own-message holders get a head picture. The friend head is
                // set again on every bind.
                holder.setHeadPic(head);
                break;
            case 2:
                holder = new MineChatViewHolder(parent, onItemClickListener, handler);
                holder.setHeadPic(SPUtil.getUserHead());
                break;
            case 3://更换职位
                holder = new PositionChatViewHolder(parent, onItemClickListener, handler);
                break;
            case 4://请求发送简历
                holder = new ResumeChatViewHolder(parent, onItemClickListener, handler);
                break;
            case 5:
                if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                    holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 1);
                } else {
                    holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 2);
                }
                break;
            case 6:
                holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 3);
                break;
            case 7:
                holder = new ShowPhoneChatViewHolder(parent, onItemClickListener, handler);
                break;
            case 8:
                holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 4);
                break;
            case 9:
                holder = new PhoneNumViewHolder(parent, onItemClickListener, handler);
                break;

            case 16:
                holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 5);
                break;
            case 17:
                holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 6);
                break;
            case 18:
                holder = new ChangeChatViewHolder(parent, onItemClickListener, handler, 7);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseChatViewHolder holder, int position) {
        // Stores the position on the item view, where holder listeners read it back at click time;
        // it must be refreshed on every bind because views are recycled.
        holder.itemView.setTag(position);
        if (holder instanceof FriendChatViewHolder) {
            holder.setHeadPic(head);
        }
        switch (mDataList.get(position).getType()) {
            case "HELLO":
                // Both branches pass the formatted time, so a greeting always shows its date.
                if (mDataList.get(position).getFromUserId().equals(SPUtil.getUserId())) {
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));

                } else {
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                }
                break;
            case "TEXT"://文本

                // A date header appears for the first message, or when more than 300000 ms (five
                // minutes) passed since the message above. Example: previous at 1,000,000 and this
                // at 1,300,001 is a gap of 300,001, so the date shows. At 1,300,000 the gap is
                // exactly 300,000, and the empty string hides the header.
                if (position == 0 || mDataList.get(position).getTime() - mDataList.get(position - 1).getTime() > 300000) { //文本
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }
                break;
            case "IMG"://图片
                if (position == 0 || mDataList.get(position).getTime() - mDataList.get(position - 1).getTime() > 300000) { //图片
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }

                break;
            case "VOICE"://语音
                if (position == 0 || mDataList.get(position).getTime() - mDataList.get(position - 1).getTime() > 300000) {//语音
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }
                break;
            case "ChangePositon"://更换职位
                // A position change carries a date only when the current user sent it; messages
                // from anyone else get an empty date.
                if (mDataList.get(position).getFromUserId().equals(SPUtil.getUserId())) {
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }
                break;

            case "ShowPhoneNum":
            case "RefuseSendPhone":
                if (position == 0 || mDataList.get(position).getTime() - mDataList.get(position - 1).getTime() > 300000) {
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }
                break;

            case "ShowPhoneRequest":
                if (position == 0 || mDataList.get(position).getTime() - mDataList.get(position - 1).getTime() > 300000) {
                    holder.setData(mDataList.get(position), RelativeDateUtil.chatFormat(mDataList.get(position).getTime()));
                } else {
                    holder.setData(mDataList.get(position), "");
                }
                break;


        }
    }


    /**
     * Messages whose sender equals friendId use one set of numbers and all others a second set.
     * Example: a TEXT from the friend gives 1, and the same from the current user gives 2. For a
     * friend's HELLO, mime type "CHANGE" gives 5; otherwise stored user type "2" gives 4 and any
     * other user type gives 3. friendId must already be set, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (friendId.equals(mDataList.get(position).getFromUserId())) {
            switch (mDataList.get(position).getType()) {
                case "TEXT":
                    return 1;
                case "IMG":
                    return 1;
                case "VOICE":
                    return 1;
                case "HELLO":
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        if ("CHANGE".equals(mDataList.get(position).getMimeType())) {
                            return 5;
                        }
                        return 4;
                    }
                    if ("CHANGE".equals(mDataList.get(position).getMimeType())) {
                        return 5;
                    }
                    return 3;
                case "ChangePositon":
                    return 5;
                case "ShowPhoneRequest":
                    return 7;
                case "ShowPhoneNum":
                    return 9;
                case "RefuseSendPhone":
                    return 17;
                default:
                    return 1;
            }
        } else {
            switch (mDataList.get(position).getType()) {
                case "TEXT":
                    return 2;
                case "IMG":
                    return 2;
                case "VOICE":
                    return 2;
                case "HELLO":
                    // For the current user's HELLO, user type "1" gives 3 whatever the mime type.
                    // Otherwise mime type "CHAN" gives 6 and anything else gives 4.
                    if ("1".equals(SPUtil.get(SPKey.userType, ""))) {
                        return 3;
                    }
                    if ("CHAN".equals(mDataList.get(position).getMimeType())) {
                        return 6;
                    }
                    return 4;
                case "ChangePositon"://更换职位
                    return 5;
                case "ShowPhoneRequest":
                    return 8;
                case "ShowPhoneNum":
                    return 16;
                case "RefuseSendPhone":
                    return 18;


            }
        }
        // Reached only by the current user's messages whose type matches none of the cases above.
        return 2;
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }


    /**
     * Puts older history before the existing messages. It appends the current list to the passed
     * one and keeps the passed one. Example: existing [c, d] and history [a, b] give [a, b, c, d].
     * The caller's list is changed and becomes the adapter's list.
     */
    public void addHisAll(List<LoacalMessageBean> mDataList) {

        if (this.mDataList == null) {
            this.mDataList = mDataList;
        } else {
            mDataList.addAll(this.mDataList);
            this.mDataList = mDataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends newer messages at the end. On the first call, the passed list itself becomes the
     * adapter's list.
     */
    public void addAll(List<LoacalMessageBean> mDataList) {

        if (this.mDataList == null) {
            this.mDataList = mDataList;
        } else {
            this.mDataList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the message at position 0 with bean, or inserts it when the list is empty, so the
     * length grows only in that case.
     */
    public void updateResume(LoacalMessageBean bean) {
        if (mDataList == null) {
            mDataList = new ArrayList<LoacalMessageBean>();
        }
        if (!mDataList.isEmpty()) {
            mDataList.remove(0);
        }
        mDataList.add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * Copies bean's content into every message whose fingerprint is equal. bean's fingerprint must
     * not be null, since equals is called on it. With no match, only the redraw happens.
     */
    public void updateImage(LoacalMessageBean bean) {
        if (mDataList == null) {
            mDataList = new ArrayList<LoacalMessageBean>();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (bean.getFingerPring().equals(mDataList.get(i).getFingerPring())) {
                mDataList.get(i).setContent(bean.getContent());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Friend holders pick up the new head on the redraw because onBindViewHolder passes it again.
     */
    public void updateHead(String head) {
        this.head = head;
        notifyDataSetChanged();
    }

    /**
     * The previous list is cleared before the caller's list takes its place, which also empties it
     * for anyone still holding a reference to it.
     */
    public void update(List<LoacalMessageBean> mDataList) {
        if (this.mDataList == null) {
            this.mDataList = new ArrayList<LoacalMessageBean>();
        }
        this.mDataList.clear();
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end and redraws every row, not only the new one.
     */
    public void add(LoacalMessageBean bean) {
        if (mDataList == null) {
            mDataList = new ArrayList<LoacalMessageBean>();
        }
        mDataList.add(bean);
        notifyDataSetChanged();

    }


    /**
     * Must be called before the adapter has items, because getItemViewType calls equals on this
     * id.
     */
    public void setUserId(String userId) {
        this.friendId = userId;
    }


}
