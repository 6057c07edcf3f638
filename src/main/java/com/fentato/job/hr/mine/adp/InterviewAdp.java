/*
 * Shows interview invitations in a RecyclerView, one row layout for every item. Binding fills
 * name, title, time and address from each InviteInterviewListBean. It picks the state label and
 * frame from status together with confirm. Row clicks report the row's layout position at tap time
 * to the listener set through setOnItemClickListener. addList appends, updateList swaps in the
 * caller's list, and removeData deletes one row with an item-removed notification.
 */
package com.fentato.job.hr.mine.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.hr.personnel.bean.InviteInterviewListBean;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class InterviewAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<InviteInterviewListBean> mDatas = new ArrayList<>();
    private InterviewAdp.ItemClickListener itemClickListener;

    public InterviewAdp(Context context) {
        mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses type 1, the only type onCreateViewHolder inflates.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case 1: {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_interview, viewGroup, false);
                return new InterviewAdp.PositionHolder(view);
            }
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The row's current layout position is read when it is clicked and passed to the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not captured at bind time, so after removeData shifts rows
                // the reported index matches the current layout.
                int currentPosition = viewHolder.getLayoutPosition();
                if (null != itemClickListener) {
                    itemClickListener.click(v, currentPosition);
                }
            }
        });


        int viewType = getItemViewType(position);
        if (viewType == 1) {
            InterviewAdp.PositionHolder holder = (InterviewAdp.PositionHolder) viewHolder;
            InviteInterviewListBean bean = mDatas.get(position);
            UIUtil.setTxt(holder.tv_interview_name, bean.getTrueName());
            UIUtil.setTxt(holder.tv_interview_title, bean.getTitle());
            UIUtil.setTxt(holder.tv_interview_time, bean.getIntervieTime());
            UIUtil.setTxt(holder.tv_interview_address, bean.getAddress());


            // Status 0 maps confirm 0, 1 and 2 to 待确认, 已接受 and 已拒绝 with orange, theme and gray
            // frames. Any other status maps them to 未确认 (save frame), 已结束 (theme frame) and 已拒绝
            // (gray frame). Example: status 3 with confirm 1 shows 已结束. Any other confirm value
            // sets neither text nor background.
            if (bean.getStatus() == 0){
                switch (bean.getConfirm()) {
                    case 0:
                        UIUtil.setTxt(holder.tv_interview_state, "待确认");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_orange_frame));
                        break;
                    case 1:
                        UIUtil.setTxt(holder.tv_interview_state, "已接受");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_theme_frame));
                        break;
                    case 2:
                        UIUtil.setTxt(holder.tv_interview_state, "已拒绝");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_gray_frame));
                        break;
                }
            }else {
                switch (bean.getConfirm()) {
                    case 0:
                        UIUtil.setTxt(holder.tv_interview_state, "未确认");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_save_frame));
                        break;
                    case 1:
                        UIUtil.setTxt(holder.tv_interview_state, "已结束");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_theme_frame));
                        break;
                    case 2:
                        UIUtil.setTxt(holder.tv_interview_state, "已拒绝");
                        holder.tv_interview_state.setBackground(mContext.getResources()
                                .getDrawable(R.drawable.bg_gray_frame));
                        break;
                }
            }



        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class PositionHolder extends RecyclerView.ViewHolder {
        TextView tv_interview_name, tv_interview_state, tv_interview_title, tv_interview_time, tv_interview_address;

        PositionHolder(View view) {
            super(view);
            tv_interview_name = view.findViewById(R.id.tv_interview_name);
            tv_interview_state = view.findViewById(R.id.tv_interview_state);
            tv_interview_title = view.findViewById(R.id.tv_interview_title);
            tv_interview_time = view.findViewById(R.id.tv_interview_time);
            tv_interview_address = view.findViewById(R.id.tv_interview_address);

        }
    }

    /**
     * Appends to whatever list mDatas currently is, which after updateList is the caller's own
     * list, then redraws every row.
     */
    public void addList(List<InviteInterviewListBean> list) {
        if (null == mDatas) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(InterviewAdp.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(View view, int position);
    }

    /**
     * Keeps the given list itself, not a copy, so later addList and removeData change the caller's
     * list; null is ignored.
     */
    public void updateList(List<InviteInterviewListBean> list) {
        if (null == list) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0 to size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
}
