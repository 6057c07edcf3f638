/*
 * Lists JobBean names as rows, highlights one chosen row in the theme color and reports the tapped
 * JobBean to an ItemClickListener. A tap, when a listener is set, makes the tapped row the chosen
 * one, and check can set it directly; either way every row is rebound so the old highlight is
 * cleared. Data comes from addList, which appends, or updateList, which swaps in the caller's
 * list, and removeData drops one row.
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

public class SelectThirdAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<JobBean> mDatas = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * -1 matches no row index, so no row is highlighted until a tap or check.
     */
    private int checkedPositon = -1;

    public SelectThirdAdp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched by the row's layout position at tap time, and the highlight moves
        // only when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.click(v, mDatas.get(adapterPosition));
                    // Example: 5 rows, row 1 highlighted, tap row 3: the listener gets
                    // mDatas.get(3), checkedPositon becomes 3, and the rebind paints row 3 in
                    // theme_color and row 1 back in txt_theme.
                    checkedPositon = adapterPosition;
                    notifyDataSetChanged();
                }

            }
        });

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                SelectOneHolder viewHolder = (SelectOneHolder) holder;
                JobBean bean = mDatas.get(position);
                // Both branches set a color because holders are recycled; without the else a
                // reused view would keep another row's highlight.
                if (checkedPositon == position) {
                    viewHolder.tv_third_name.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                } else {
                    viewHolder.tv_third_name.setTextColor(mContext.getResources().getColor(R.color.txt_theme));
                }
                UIUtil.setTxt(viewHolder.tv_third_name, bean.getName());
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
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_third, parent, false);
                return new SelectOneHolder(view);
        }
        return null;
    }

    public void addList(List<JobBean> mDatas) {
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
        // Sets the highlight without calling the listener; any int is accepted, and one outside
        // the list highlights nothing.
        this.checkedPositon = postion;
        notifyDataSetChanged();
    }

    public void updateList(List<JobBean> mDatas) {
        // Null is ignored; otherwise the caller's list is kept by reference and checkedPositon is
        // left as it was.
        if (mDatas == null) {
            return;
        }

        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // checkedPositon is left unchanged, so it is not shifted down to follow the row that was
        // chosen.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_third_name;

        SelectOneHolder(View itemView) {
            super(itemView);
            tv_third_name = (TextView) itemView.findViewById(R.id.tv_third_name);
        }
    }

    public interface ItemClickListener {
        void click(View v, JobBean bean);
    }
}
