/*
 * Base RecyclerView adapter for a single row layout: it inflates mLayoutId for every holder and
 * passes each position's item to the subclass's convert.
 */
package com.fentato.job.common.act.modules.citylist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的列表适配器，子类在 convert 里填充每一行
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(MyViewHolder holder, T t);

    /**
     * Replaces the list reference and refreshes the whole list, whereas the constructor stores its
     * list without notifying.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A subclass that overrides this must call super, as CityAdapter does, or convert is never
        // reached.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}
