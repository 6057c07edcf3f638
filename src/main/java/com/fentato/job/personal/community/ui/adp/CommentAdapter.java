/*
 * Lists the comments on a post in a RecyclerView, with a single row type built by CommentHolder.
 * Each row shows the author's name, the comment text, an avatar loaded with Glide, a formatted
 * time, a delete button and a like counter. The list is a private copy that updateList replaces
 * and removeData shortens. Like taps change the copy's CommentBean in place and update the row at
 * once. Both like and delete taps are reported to the ItemClickListener set through
 * setOnItemClickListener. Logged-out users see no delete button and are sent to LoginAct when they
 * tap like.
 */
package com.fentato.job.personal.community.ui.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.personal.community.bean.CommentBean;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CommentBean> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * When true, a logged-in user sees the delete button on every comment. When false, it shows
     * only on comments whose userId matches SPUtil.getUserId().
     */
    private boolean istrue;


    public CommentAdapter(Context mContext, boolean istrue) {
        this.mContext = mContext;
        this.istrue = istrue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 1 creates a holder and any other value returns null. getItemViewType never
        // produces another value because it always returns 1.
        View inflate;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
                holder = new CommentAdapter.CommentHolder(inflate);
                break;
        }
        return holder;
    }

    /**
     * Keeps a copy of retList rather than a reference. The held copy is cleared first, so the
     * caller's list is never emptied.
     */
    public void updateList(List<CommentBean> retList) {
        if (mDatas == null) {
            return;
        }
        mDatas.clear();
        mDatas = new ArrayList<>(retList);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or ArrayList.remove throws. notifyItemRemoved lets
     * RecyclerView animate the single removal instead of rebinding every row.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // mData is the same object held in mDatas, so the like handler's setters change the list's
        // entry and the new state survives rebinding.
        final CommentBean mData = mDatas.get(position);
        switch (getItemViewType(position)) {
            case 1:
                final CommentHolder mTestHolder = (CommentHolder) holder;
                //用户昵称
                UIUtil.setTxt(mTestHolder.tv_commName_item, mData.getTrueName());
                //用户评论
                UIUtil.setTxt(mTestHolder.tv_cmtitem_content, mData.getComment());
                //用户头像
                Glide.with(mContext).load(mDatas.get(position).getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(mTestHolder.iv_personnel_head);
                //评论时间
                UIUtil.setTxt(mTestHolder.tv_commun_time, RelativeDateUtil.format(Long.valueOf(mData.getCreateTime())));
                //登录状态下 显示删除按钮
                if (UserTool.getLoginState()) {
                    // Visibility is set in every branch because holders are recycled. Without
                    // that, a button left VISIBLE for another comment would stay on this row.
                    if (istrue) {
                        mTestHolder.tv_del_item.setVisibility(View.VISIBLE);
                    } else {
                        if (SPUtil.getUserId().equals(mData.getUserId())) {
                            mTestHolder.tv_del_item.setVisibility(View.VISIBLE);
                        } else {
                            mTestHolder.tv_del_item.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mTestHolder.tv_del_item.setVisibility(View.GONE);
                }
                mTestHolder.tv_del_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnItemClickListener must be called before the first tap; the index
                        // passed is the holder's current layout position.
                        itemClickListener.delClick(v, mTestHolder.getLayoutPosition());
                    }
                });
                //评论点赞数量
                UIUtil.setTxt(mTestHolder.tv_zan_count_item, String.valueOf(mData.getPraiseCount()));

                if (UserTool.getLoginState()) {
                    // isPraise is a numeric string: 0 shows the plain icon and any other value
                    // shows the highlighted one. A value that is not an integer makes parseInt
                    // throw.
                    if (Integer.parseInt(mData.getIsPraise()) == 0) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                        // setCompoundDrawables draws nothing without bounds, so each drawable
                        // first gets its minimum size as bounds.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTestHolder.tv_zan_count_item.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTestHolder.tv_zan_count_item.setCompoundDrawables(null, null, drawable, null);
                    }
                }

                mTestHolder.tv_zan_count_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserTool.getLoginState()) {
                            // Updates locally without waiting for any reply. From a count of 4 and
                            // not liked, a tap shows 5, stores 5 and isPraise "1", then calls
                            // zanClick with true. A second tap goes back to 4 with isPraise "0"
                            // and calls zanClick with false.
                            if (Integer.parseInt(mData.getIsPraise()) == 0) {
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mTestHolder.tv_zan_count_item.setCompoundDrawables(null, null, drawable, null);
                                // position is the index captured at bind time, unlike delClick,
                                // which reads the layout position at tap time. This call also
                                // needs the listener to be set.
                                itemClickListener.zanClick(view, position, true);
                                mData.setIsPraise("1");
                                UIUtil.setTxt(mTestHolder.tv_zan_count_item, String.valueOf(mData.getPraiseCount() + 1));
                                mData.setPraiseCount(mData.getPraiseCount() + 1);
                            } else {
                                UIUtil.setTxt(mTestHolder.tv_zan_count_item, String.valueOf((mData.getPraiseCount() - 1)));
                                mData.setIsPraise("0");
                                mData.setPraiseCount(mData.getPraiseCount() - 1);
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mTestHolder.tv_zan_count_item.setCompoundDrawables(null, null, drawable, null);
                                itemClickListener.zanClick(view, position, false);
                            }
                        } else {
                            // When logged out, the tap only opens LoginAct with isLogOut false and
                            // leaves the count and icon unchanged.
                            T.showShort("请先登录");
                            Intent noLogin = new Intent(mContext, LoginAct.class);
                            noLogin.putExtra("isLogOut", false);
                            mContext.startActivity(noLogin);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Looks up its six child views once per holder, so binding only sets their content.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView iv_personnel_head;
        private TextView tv_commName_item;
        private TextView tv_cmtitem_content;
        private TextView tv_commun_time;
        private TextView tv_zan_count_item;
        private TextView tv_del_item;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            iv_personnel_head = itemView.findViewById(R.id.iv_personnel_head);
            tv_commName_item = itemView.findViewById(R.id.tv_commName_item);
            tv_cmtitem_content = itemView.findViewById(R.id.tv_cmtitem_content);
            tv_commun_time = itemView.findViewById(R.id.tv_commun_time);
            tv_zan_count_item = itemView.findViewById(R.id.tv_zan_count_item);
            tv_del_item = itemView.findViewById(R.id.tv_del_item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 1, the only case that onCreateViewHolder and onBindViewHolder handle.
        return 1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface ItemClickListener {
        /**
         * isZan is true when the tap added a like and false when it removed one.
         */
        void zanClick(View v, int position, boolean isZan);

        void delClick(View v, int position);
    }

    /**
     * Set this before any row can be tapped, because the click handlers call the listener without
     * a null check.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
