/*
 * Lists resumes the user has sent, with one item_post_resume row per PostResume. Each row shows
 * the company logo, company name, position title, relative delivery time, and whether the resume
 * has been viewed. updateList replaces the list with the caller's, addList appends, and removeData
 * drops one row with an item-removed notice. Row clicks pass the row's current position to the
 * listener set by setOnItemClickListener.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentato.job.R;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.personal.mine.bean.PostResume;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PostResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the list shows no rows before data arrives. updateList replaces it with the
     * caller's own list object.
     */
    private List<PostResume> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public PostResumeAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The click reports the row's current layout position. Clicks do nothing until a
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.click(v, currentPosition);
                }
            }
        });
        // getItemViewType always returns 1, so this branch runs for every row. The cast matches
        // the holder that onCreateViewHolder created.
        if (getItemViewType(position) == 1) {
            PostResumeHolder postResumeHolder = (PostResumeHolder) holder;
            PostResume postResume = mDatas.get(position);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.notice_morenpic)//图片加载出来前 显示的图片
                    .fallback(R.drawable.notice_morenpic) //url为空的时候显示的图片
                    .error(R.drawable.notice_morenpic);//图片加载失败后 显示的图片

            // Reading mDatas.get(position) gives the same entry as postResume, so the logo matches
            // the row's text.
            Glide.with(mContext)
                    .load(mDatas.get(position).getAvatar())
                    .apply(options)
                    .into(postResumeHolder.iv_company_logo);
            UIUtil.setTxt(postResumeHolder.tv_company, postResume.getCompanyName());
            UIUtil.setTxt(postResumeHolder.tv_postion, "面试职位", postResume.getTitle());
            // The delivery time goes through RelativeDateUtil.format instead of being shown raw.
            UIUtil.setTxt(postResumeHolder.tv_time, RelativeDateUtil.format(postResume.getDeliveryTime()));
            // Only an isNew value of exactly "1" counts as viewed ("已被查看"). Null, empty, "0" or
            // any other text shows "未被查看" (not viewed). TextUtils.isEmpty runs first, so equals is
            // never called on null.
            if (TextUtils.isEmpty(postResume.getIsNew()) || !postResume.getIsNew().equals("1")) {
                UIUtil.setTxt(postResumeHolder.tv_status, "投递状态", "未被查看");

            } else {
                UIUtil.setTxt(postResumeHolder.tv_status, "投递状态", "已被查看");

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 1 is inflated, which matches what getItemViewType returns.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_resume, parent, false);
                return new PostResumeHolder(view);

        }
        return null;
    }

    /**
     * Appends to the current list and rebinds every row. postResumes must not be null, because
     * addAll would throw.
     */
    public void addList(List<PostResume> postResumes) {
        if (mDatas == null) {
            return;
        }
        mDatas.addAll(postResumes);
        notifyDataSetChanged();
    }

    class PostResumeHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_company;
        TextView tv_postion;
        RoundAngleImageView iv_company_logo;
        TextView tv_status;

        PostResumeHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_company = view.findViewById(R.id.tv_company);
            tv_postion = view.findViewById(R.id.tv_postion);
            iv_company_logo = view.findViewById(R.id.iv_company_logo);
            tv_status = view.findViewById(R.id.tv_status);
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateList(List<PostResume> heanLists) {
        if (heanLists == null) {
            return;
        }
        mDatas = heanLists;
        notifyDataSetChanged();

    }

    /**
     * position must be between 0 and size minus 1. notifyItemRemoved lets RecyclerView animate
     * just that row out.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    public interface ItemClickListener {
        void click(View view, int position);
    }
}
