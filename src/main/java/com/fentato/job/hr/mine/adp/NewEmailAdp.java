/*
 * Shows UserNotice rows, each with an avatar falling back to a default head image, the sender's
 * name, a delivery sentence built around the notice title, and a formatted creation time. The
 * constructor's type decides clickability: only EMAIL binding attaches a click listener, and it
 * passes the row's layout position on only when CheckUtil.isFastClick() returns true. addList,
 * updateList and removeData change the backing list and notify the RecyclerView.
 */
package com.fentato.job.hr.mine.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.CheckUtil;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class NewEmailAdp extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Compared only with EMAIL during binding; any other value leaves rows without a click
     * listener set here.
     */
    private int type;
    private List<UserNotice> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    public static final int EMAIL = 1;
    public static final int PERSONNEL = 2;
    public static final int COLLECTION = 3;

    public NewEmailAdp(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 1, matching the single layout inflated in onCreateViewHolder.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case 1: {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_newemail, viewGroup, false);
                return new PositionHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        PositionHolder holder = (PositionHolder) viewHolder;
        UserNotice bean = mDatas.get(position);
        if (type == EMAIL) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // A tap is passed to the listener only when isFastClick() returns true;
                        // otherwise it is dropped.
                        if (!CheckUtil.isFastClick()) {
                            return;
                        }
                        // Position is read at tap time so removed rows do not leave a stale index.
                        int pos = viewHolder.getLayoutPosition();
                        itemClickListener.click(v, pos);
                    }
                }
            });
        }
        // DefaultPicUtil.getDefaultHeadPic() supplies the request options, including the default
        // head image.
        Glide.with(mContext).load(mDatas.get(position).getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(holder.civ_mine_head);
        UIUtil.setTxt(holder.tv_email_name, bean.getTrueName());
        UIUtil.setTxt(holder.tv_content, "投递了您发布的【" + bean.getTitle() + "】岗位");
        // createTime must be a numeric string; Long.valueOf throws NumberFormatException on null
        // or non-digits before DateUtil formats it.
        UIUtil.setTxt(holder.tv_time, DateUtil.getFormatTime(Long.valueOf(bean.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class PositionHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_mine_head;
        TextView tv_email_name, tv_content, tv_time;

        PositionHolder(View view) {
            super(view);
            civ_mine_head = view.findViewById(R.id.civ_mine_head);
            tv_email_name = view.findViewById(R.id.tv_email_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addList(List<UserNotice> list) {
        if (null == mDatas) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy; null is ignored and the old data stays.
     */
    public void updateList(List<UserNotice> list) {
        if (null == list) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(View view, int position);

        void onButton(View view, int position);
    }

}
