/*
 * Shows a request for a phone number as a card with agree and refuse buttons, each of which asks
 * for confirmation before acting. Both button handlers are attached once during construction.
 * After confirmation, a handler dims the card to half opacity, disables both buttons, relabels the
 * chosen one, and reports the choice to the shared listener with the item's position tag. setData
 * restores the card on every bind from the message's saved answer.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.widgets.JobConfirmDialog;

public class ShowPhoneChatViewHolder extends BaseChatViewHolder{

    private LinearLayout ll_showphone_chat;
    private TextView chatItemDate;
    private TextView tv_message;
    private TextView tv_yes;
    private TextView tv_no;
    private Context mContext;
    private Handler handler;
    private ChatAdapter.onItemClickListener onItemClickListener;

    public  ShowPhoneChatViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showphone_chat, parent, false));
        // The click handlers registered here read onItemClickListener only when a click happens,
        // so assigning that field after this call still works.
        findViewByIds(itemView);
        setItemClick();
        this.mContext = parent.getContext();
        this.onItemClickListener = onItemClickListener;
        this.handler = handler;
    }

    private void findViewByIds(View itemView) {
        this.ll_showphone_chat = itemView.findViewById(R.id.ll_showPhone_chat);
        this.chatItemDate = itemView.findViewById(R.id.chat_item_date);
        this.tv_message = itemView.findViewById(R.id.message);
        this.tv_yes = itemView.findViewById(R.id.yes);
        this.tv_no = itemView.findViewById(R.id.no);
        // These are the starting values: full opacity, both buttons enabled and the plain agree
        // and refuse labels. They match the no-answer branch of setData.
        ll_showphone_chat.setAlpha(1);
        tv_yes.setEnabled(true);
        tv_no.setEnabled(true);
        tv_yes.setText("同意");
        tv_no.setText("拒绝");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, using the tapped button's context.
                final JobConfirmDialog myDialog = new JobConfirmDialog(v.getContext(), R.style.MyDialog);
                myDialog.setTitle("确认同意对方要电话吗?");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // The card is locked into the agreed state: dimmed, with both buttons
                        // disabled so that no second answer can be sent.
                        ll_showphone_chat.setAlpha((float) 0.5);
                        tv_yes.setEnabled(false);
                        tv_no.setEnabled(false);
                        tv_yes.setText("已同意");
                        // The Integer tag on itemView must be set by the adapter, because the
                        // listener receives the tapped view and that tag.
                        onItemClickListener.onAgreePhone(v,(Integer) itemView.getTag());
                        myDialog.dismiss();
                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // Cancelling only closes the dialog, and the buttons stay active.
                        myDialog.dismiss();
                    }
                });
                myDialog.show();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final JobConfirmDialog myDialog = new JobConfirmDialog(v.getContext(), R.style.MyDialog);
                myDialog.setTitle("确认拒绝对方要电话吗?");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // This mirrors the agree path, but relabels the refuse button instead.
                        tv_yes.setEnabled(false);
                        tv_no.setEnabled(false);
                        tv_no.setText("已拒绝");
                        ll_showphone_chat.setAlpha((float) 0.5);
                        // This reports the refusal with the same view-and-tag arguments that the
                        // agree path uses.
                        onItemClickListener.onDisAgreePhone(v,(Integer) itemView.getTag());
                        myDialog.dismiss();
                    }
                });
                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        });
    }

    @Override
    public void setData(LoacalMessageBean mData, String date) {
        if (TextUtils.isEmpty(date)){
            chatItemDate.setVisibility(View.GONE);
        }else {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(date==null?"":date);
        }
        // An empty saved answer gives the active default card. The text "agree" or "disagree"
        // gives the locked card. Any other text leaves the view as it was after its last bind.
        if(!TextUtils.isEmpty(mData.getSaveAgree())){
            if(mData.getSaveAgree().equals("agree")){//同意过
                ll_showphone_chat.setAlpha((float) 0.5);
                tv_yes.setEnabled(false);
                tv_no.setEnabled(false);
                tv_yes.setText("已同意");
                // The other label is reset because a reused holder may still show the opposite
                // answer.
                tv_no.setText("拒绝");
            }else if(mData.getSaveAgree().equals("disagree")){
                tv_yes.setEnabled(false);
                tv_no.setEnabled(false);
                tv_no.setText("已拒绝");
                // The agree label is restored for the same reason, covering a holder that last
                // showed an agreed message.
                tv_yes.setText("同意");
                ll_showphone_chat.setAlpha((float) 0.5);
            }
        }else {
            // A message with no answer must undo any locked state left on the holder by an earlier
            // bind.
            ll_showphone_chat.setAlpha(1);
            tv_yes.setEnabled(true);
            tv_no.setEnabled(true);
            tv_yes.setText("同意");
            tv_no.setText("拒绝");
        }
    }

    /**
     * This is an empty hook that the constructor calls after the button handlers are set.
     */
    private void setItemClick() {
    }
}
