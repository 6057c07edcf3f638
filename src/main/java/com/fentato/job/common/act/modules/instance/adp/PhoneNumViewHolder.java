/*
 * Binds a phone-number chat item: an optional time header, a line giving the other party's number,
 * and call and copy actions. setData stores the number in content. The two action listeners are
 * registered once in findViewByIds and read that field at click time, so they act on the most
 * recently bound message. Both actions pass the number trimmed of surrounding whitespace to the
 * shared ChatAdapter listener.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;

/**
 * 聊天R.layout.item_phonenumber_chat
 */
public class PhoneNumViewHolder extends BaseChatViewHolder {

    private Context                          mContext;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private TextView                         chatItemDate;
    /**
     * Holds the number from the last setData. The click handlers read it, so setData must have run
     * before a tap.
     */
    private String                           content;
    private TextView tv_callphone;
    private TextView tv_copy;
    private Handler  handler;
    private TextView tv_message;

    @Override
    public void setData(LoacalMessageBean data, String date) {
        // The base-class binding runs first, then the timestamp row is shown or hidden here.
        super.setData(data, date);
        if (TextUtils.isEmpty(date)) {
            chatItemDate.setVisibility(View.GONE);
        } else {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(date == null ? "" : date);
        }
        content = data.getContent();
        // The label is built from the raw content, while the actions use the trimmed copy.
        tv_message.setText("对方手机号码是:"+data.getContent());
    }

    public PhoneNumViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener itemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phonenumber_chat, parent, false));
        findViewByIds(itemView);
        mContext = parent.getContext();
        onItemClickListener = itemClickListener;
        this.handler = handler;
    }

    //根据Id查找
    private void findViewByIds(View parent) {
        chatItemDate = parent.findViewById(R.id.chat_item_date);
        tv_message = parent.findViewById(R.id.message);
        tv_callphone = parent.findViewById(R.id.tv_callphone);
        tv_copy = parent.findViewById(R.id.tv_copy);

        tv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.CallPhone(v,content.toString().trim());
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.CopyPhone(v,content.toString().trim());
            }
        });
    }



}
