/*
 * Renders one notice row in a chat list, showing either a sentence about a changed position or a
 * fixed phone-request notice. The constructor inflates the row into the given parent, looks up its
 * two text views and stores the parent, the listener, the handler and a type code. setData picks
 * its text by that type code. Codes 1 to 3 build a sentence whose position name is colored green
 * between dark text, and codes 4 to 7 set a fixed sentence and show or hide the date label. For
 * code 1, the newest row also saves its position id and name through SPUtil.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.util.SPUtil;

public class ChangeChatViewHolder extends BaseChatViewHolder {

    private static final String TAG = "MineChatViewHolder";
    TextView chatItemDate;
    TextView tv_change_position;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Context mContext;
    private Handler handler;
    /**
     * Fixed per holder. setData branches on it, and any value outside 1 to 7 leaves both text
     * views as they were.
     */
    private int typs;
    /**
     * setData casts this to RecyclerView to read the adapter's item count, so the parent passed in
     * must be a RecyclerView with an adapter set.
     */
    private ViewGroup list;

    public ChangeChatViewHolder(ViewGroup itemView, ChatAdapter.onItemClickListener onItemClickListener, Handler handler,int typs) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_change_chat, itemView, false));
        // Searches this.itemView, the inflated row, not the parameter of the same name, which is
        // the parent list.
        findViewByIds(this.itemView);
        // Both hooks run before the fields below are assigned, so any body added to them cannot
        // use mContext, the listener or the handler.
        setItemLongClick();
        setItemClick();
        mContext = itemView.getContext();
        this.onItemClickListener = onItemClickListener;
        this.handler = handler;
        this.typs=typs;
        this.list = itemView;

    }

    private void findViewByIds(View itemView) {
        tv_change_position = (TextView) itemView.findViewById(R.id.tv_change_position);
        chatItemDate = (TextView) itemView.findViewById(R.id.chat_item_date);
    }


    @Override
    public void setData(LoacalMessageBean loacalMessageBean, String simpleTime) {

        // The prefix is 6 characters, so the spans cover [0,6), [6,6+n) and [6+n,end) for a name
        // of length n. A 4-character name gives dark 0-6, green 6-10 and dark 10-14 over the
        // 14-character text.
        if (typs==1){
            String fromDate="求职者更换为" + loacalMessageBean.getPositionName() + "与您沟通";
            SpannableStringBuilder sample = new SpannableStringBuilder(fromDate);
            ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(Color.parseColor("#323232"));
            ForegroundColorSpan foregroundColorSpanTow = new ForegroundColorSpan(Color.parseColor("#46D0A1"));
            ForegroundColorSpan foregroundColorSpanThree = new ForegroundColorSpan(Color.parseColor("#323232"));
            sample.setSpan(foregroundColorSpanOne, 0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sample.setSpan(foregroundColorSpanTow, 6,loacalMessageBean.getPositionName().length()+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sample.setSpan(foregroundColorSpanThree, 6+loacalMessageBean.getPositionName().length(),fromDate.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_change_position.setText(sample);
            // Only the newest row of the chat stores its position as posid and zhiwei, so an older
            // row rebound while scrolling keeps the current one.
            if (getLayoutPosition() == ((RecyclerView) list).getAdapter().getItemCount() - 1) {
                SPUtil.put("posid",loacalMessageBean.getPositionId());
                SPUtil.put("zhiwei",loacalMessageBean.getPositionName());
            }
        }else  if (typs==2){
            // When the name is empty the text is cleared, so a reused holder does not keep what it
            // showed before.
            if (!TextUtils.isEmpty(loacalMessageBean.getPositionName())){
                // Here the prefix is 4 characters. A 3-character name yields a 13-character text
                // with dark 0-4, green 4-7 and dark 7-13.
                String fromDate="您更换为" + loacalMessageBean.getPositionName() + "与招聘者沟通";
                SpannableStringBuilder sample = new SpannableStringBuilder(fromDate);
                ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(Color.parseColor("#323232"));
                ForegroundColorSpan foregroundColorSpanTow = new ForegroundColorSpan(Color.parseColor("#46D0A1"));
                ForegroundColorSpan foregroundColorSpanThree = new ForegroundColorSpan(Color.parseColor("#323232"));
                sample.setSpan(foregroundColorSpanOne, 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sample.setSpan(foregroundColorSpanTow, 4,loacalMessageBean.getPositionName().length()+4,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sample.setSpan(foregroundColorSpanThree, 4+loacalMessageBean.getPositionName().length(),fromDate.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_change_position.setText(sample);
            } else {
                tv_change_position.setText("");
            }
        }else  if (typs==3){
            if (!TextUtils.isEmpty(loacalMessageBean.getPositionName())){
                // Same span layout as code 2 with a different ending; codes 1 to 3 never touch
                // chatItemDate.
                String fromDate="您更换为" + loacalMessageBean.getPositionName() + "与求职者沟通";
                SpannableStringBuilder sample = new SpannableStringBuilder(fromDate);
                ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(Color.parseColor("#323232"));
                ForegroundColorSpan foregroundColorSpanTow = new ForegroundColorSpan(Color.parseColor("#46D0A1"));
                ForegroundColorSpan foregroundColorSpanThree = new ForegroundColorSpan(Color.parseColor("#323232"));
                sample.setSpan(foregroundColorSpanOne, 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sample.setSpan(foregroundColorSpanTow, 4,loacalMessageBean.getPositionName().length()+4,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sample.setSpan(foregroundColorSpanThree, 4+loacalMessageBean.getPositionName().length(),fromDate.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_change_position.setText(sample);
            } else {
                tv_change_position.setText("");
            }
        }else  if (typs==4){

            // TextUtils.isEmpty treats null and empty alike, so the label is hidden when no time
            // is given and shown with the time otherwise. Codes 4 to 7 all repeat this step.
            if (TextUtils.isEmpty(simpleTime)) {
                chatItemDate.setVisibility(View.GONE);
            } else {
                chatItemDate.setVisibility(View.VISIBLE);
                chatItemDate.setText(simpleTime == null ? "" : simpleTime);
            }
            tv_change_position.setText("您已经发送获取电话号码请求");
        }else  if (typs==5){
            if (TextUtils.isEmpty(simpleTime)) {
                chatItemDate.setVisibility(View.GONE);
            } else {
                chatItemDate.setVisibility(View.VISIBLE);
                chatItemDate.setText(simpleTime == null ? "" : simpleTime);
            }
            tv_change_position.setText("您向对方发送了电话号码");
        }else  if (typs==6){
            if (TextUtils.isEmpty(simpleTime)) {
                chatItemDate.setVisibility(View.GONE);
            } else {
                chatItemDate.setVisibility(View.VISIBLE);
                chatItemDate.setText(simpleTime == null ? "" : simpleTime);
            }
            tv_change_position.setText("对方拒绝了您获取电话的请求");
        }
        else  if (typs==7){
            if (TextUtils.isEmpty(simpleTime)) {
                chatItemDate.setVisibility(View.GONE);
            } else {
                chatItemDate.setVisibility(View.VISIBLE);
                chatItemDate.setText(simpleTime == null ? "" : simpleTime);
            }
            tv_change_position.setText("您拒绝了对方获取电话的请求");
        }
    }

    /**
     * Empty hook run from the constructor before the fields are set.
     */
    public void setItemClick() {
    }

    public void setItemLongClick() {

    }

}
