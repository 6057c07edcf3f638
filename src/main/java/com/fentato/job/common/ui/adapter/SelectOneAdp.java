/*
 * Lists JobBean names one per row and tells an optional ItemClickListener the index of the tapped
 * row, leaving the caller to look up the item. Data arrives through addList, which appends, or
 * updateList, which replaces the list with the caller's own; removeData drops one row. check
 * stores a position in checkedPositon and then rebinds every row.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectOneAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JobBean> mDatas = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * -1 stands for no chosen row; only check assigns it.
     */
    private int checkedPositon = -1;

    public SelectOneAdp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is read at tap time, so it may be set after binding. The index passed is
        // the row's current layout position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.click(v, current);
                }
            }
        });

        // Every position reports type 1, so each bound row gets its bean's name.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                SelectOneHolder viewHolder = (SelectOneHolder) holder;
                JobBean bean = mDatas.get(position);
                UIUtil.setTxt(viewHolder.tv_one_name, bean.getName());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_one, parent, false);
                return new SelectOneHolder(view);
        }
        return null;
    }

    public void addList(List<JobBean> mDatas) {
        // Appends the given items after the current ones, then rebinds all rows; with 3 rows and 2
        // new items the list holds 5.
        if (this.mDatas == null) {
            return;
        }

        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void check(int postion) {
        // Any int is accepted here, with no range check against the list size.
        this.checkedPositon = postion;
        notifyDataSetChanged();
    }

    public void updateList(List<JobBean> mDatas) {
        // Null is ignored, keeping the old rows; otherwise the caller's list is stored by
        // reference, so later addList and removeData calls change that list.
        if (mDatas == null) {
            return;
        }

        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must be within 0..size-1 or List.remove throws; later rows shift down by one
        // and animate into place.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_one_name;

        SelectOneHolder(View itemView) {
            super(itemView);
            tv_one_name = (TextView) itemView.findViewById(R.id.tv_one_name);
        }
    }

    public interface ItemClickListener {
        /**
         * postion is the row's layout position read at tap time, an index into the adapter's
         * current list.
         */
        void click(View v, int postion);
    }
}
