/*
 * Wraps another adapter and puts header rows before its items. Headers are registered by index
 * with a layout id and data. Positions below the header count map to headers, and the rest are
 * shifted down by that count and handed to the inner adapter. For example, headers at 0 and 1 plus
 * 30 inner items give 32 rows, and row 2 binds inner position 0.
 */
package com.fentato.job.common.act.modules.citylist;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 给另一个适配器加头部：头部按序号排在前面，viewType 用头部的布局 id，数据由子类在 onBindHeaderHolder 填充
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Keyed by header index. SparseIntArray keeps its keys sorted, so valueAt orders the headers
     * by index even when they were added out of order or with gaps.
     */
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();

    public HeaderAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(MyViewHolder holder, int headerPos, int layoutId, Object o);

    /** 设置（或替换）第 headerPos 个头部 */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // Does not notify; callers refresh the adapter after changing headers.
        mHeaderLayouts.put(headerPos, layoutId);
        mHeaderDatas.put(headerPos, data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return mHeaderLayouts.valueAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header view types are layout ids, so an inner view type equal to a header layout id
        // would be inflated as that header.
        if (mHeaderLayouts.indexOfValue(viewType) >= 0) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            // The cast holds because header view types are created as MyViewHolder above.
            onBindHeaderHolder((MyViewHolder) holder, position, mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
