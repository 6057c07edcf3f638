/*
 * Lists PositionDetail titles one per row and passes the tapped PositionDetail to an optional
 * ItemClickListener. Rows come from addList, which appends, or updateList, which swaps in the
 * caller's list; both redraw every row. removeData takes out a single row. All rows use view type
 * 1, inflated from item_select_position.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Starts empty; after updateList it is the caller's list itself, so addList and removeData act
     * on that list.
     */
    private List<PositionDetail> mDatas = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public SelectPositionAdp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is read at tap time, and the item is fetched by the row's current layout
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.click(v, mDatas.get(pos));
                }

            }
        });

        // getItemViewType returns 1 for every position, so the title is set for each bound row.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                SelectOneHolder viewHolder = (SelectOneHolder) holder;
                PositionDetail detail = mDatas.get(position);
                UIUtil.setTxt(viewHolder.tv_position_title, detail.getTitle());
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
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_position, parent, false);
                return new SelectOneHolder(view);
        }
        return null;
    }

    public void addList(List<PositionDetail> mDatas) {
        // Appends the given details after the existing ones and rebinds everything; 4 rows plus 2
        // added gives 6.
        if (this.mDatas == null) {
            return;
        }

        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateList(List<PositionDetail> mDatas) {
        // Null is ignored, leaving the current rows shown.
        if (mDatas == null) {
            return;
        }

        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must be within 0..size-1 or List.remove throws; the item-removed notice shifts
        // later rows without a full rebind.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_position_title;

        SelectOneHolder(View itemView) {
            super(itemView);
            tv_position_title = (TextView) itemView.findViewById(R.id.tv_position_title);
        }
    }

    public interface ItemClickListener {
        void click(View v, PositionDetail detail);
    }
}
