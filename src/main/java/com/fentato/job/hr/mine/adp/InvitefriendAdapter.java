/*
 * Lists invited users as numbered rows. The rank is the adapter index plus one, and backgrounds
 * alternate with the rank. Each row shows the user's mobile through Util_Phone.getStarMobile, the
 * registration time and the score total. updateList replaces the whole list.
 */
package com.fentato.job.hr.mine.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.InviteBean;
import com.fentato.job.util.Util_Phone;

import java.util.ArrayList;
import java.util.List;

public class InvitefriendAdapter extends RecyclerView.Adapter {
    List<InviteBean.UsersBean> mDatas=new ArrayList<>();
    private Context context;

    public InvitefriendAdapter(Context context) {
        this.context = context;
    }

    @NonNull

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interfriend, viewGroup, false);
        return new InviteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        InviteHolder holder = (InviteHolder) viewHolder;
        InviteBean.UsersBean usersBean = mDatas.get(i);
        // Rank is 1-based; odd ranks get bg_invite and even ranks white, so i=0 gives rank 1 on
        // bg_invite and i=1 gives rank 2 on white.
        int position=i+1;
        if (position%2==0) {
            holder.ll_item_ivfriends.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else  {
            holder.ll_item_ivfriends.setBackgroundColor(context.getResources().getColor(R.color.bg_invite));
        }
        // Rows from index 10 onward get a leading space: i=10 shows " 11", while i=9 shows "10"
        // without one.
        if (i > 9) {
            holder.tv_position.setText(" " + position);
        } else {
            holder.tv_position.setText(position + "");
        }
        holder.tv_phone.setText(Util_Phone.getStarMobile(usersBean.getMobile()));
        holder.tv_time.setText("注册时间："+usersBean.getCreateTime());
        // Concatenation turns the score into text, because setText with a bare int would treat it
        // as a resource id.
        holder.tv_jfen.setText(usersBean.getScoreTotal()+"");

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Keeps the given list itself and redraws everything; null is ignored and the old data stays.
     */
    public void updateList(List<InviteBean.UsersBean> list) {
        if (null == list) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }
    class InviteHolder extends RecyclerView.ViewHolder{
        TextView tv_position,tv_phone,tv_time,tv_jfen;
        LinearLayout ll_item_ivfriends;

        InviteHolder(View itemView) {
            super(itemView);
            ll_item_ivfriends=itemView.findViewById(R.id.ll_item_ivfriends);
            tv_position=itemView.findViewById(R.id.tv_position);
            tv_phone =itemView. findViewById(R.id.tv_phone);
            tv_time =itemView. findViewById(R.id.tv_time);
            tv_jfen =itemView. findViewById(R.id.tv_jfen);
        }
    }
}
