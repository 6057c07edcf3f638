/*
 * A RecyclerView adapter that shows map search tips, one row per Tip with its name, and passes row
 * clicks to a listener. updateList replaces the backing list, addList appends to it and removeData
 * deletes one entry, and each of them then notifies the RecyclerView. getItemViewType returns 1
 * for every position, so onCreateViewHolder always builds an AddressTipHolder and onBindViewHolder
 * always fills in the name.
 */
package com.fentato.job.common.act.modules.amap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.fentato.job.R;
import com.fentato.job.common.ui.adapter.SelectOneAdp;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressTipAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so rows can be counted and bound before any data arrives.
     */
    private List<Tip> mDatas = new ArrayList<>();
    private Context mContext;
    private SelectOneAdp.ItemClickListener itemClickListener;
    private int checkedPositon = -1;
    public AddressTipAdp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is attached again on each bind so that it reports the position this row was
        // last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.click(v, position);
                }
            }
        });
        // The view type is always 1, so this branch runs for every row.
        if (getItemViewType(position) == 1){
            AddressTipHolder oneHolder = (AddressTipHolder) holder;
            Tip tip = mDatas.get(position);
            UIUtil.setTxt(oneHolder.tv_one_name,tip.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View testView ;
        RecyclerView.ViewHolder holder = null;
        // Only type 1 gets a holder, and getItemViewType produces no other type.
        if (viewType ==1){
            testView = LayoutInflater.from(mContext).inflate(R.layout.item_select_one, parent, false);
            holder = new AddressTipHolder(testView);
        }
        return holder;
    }

    public void addList(List<Tip> list) {
        // mDatas is never null here, because it starts as a list and updateList skips null input.
        if (mDatas == null) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SelectOneAdp.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void check(int position) {
        checkedPositon = position;
        notifyDataSetChanged();
    }

    public void updateList(List<Tip> list) {
        if (list == null) {
            return;
        }
        // The caller's list is kept by reference, so later addList and removeData calls also
        // change the caller's list.
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * This is a separate type from SelectOneAdp.ItemClickListener, which is the type
     * setOnItemClickListener actually accepts.
     */
    public interface ItemClickListener {
        void click(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        return type;
    }

    class AddressTipHolder extends RecyclerView.ViewHolder {

        TextView tv_one_name;

        AddressTipHolder(View v) {
            super(v);
            tv_one_name = v.findViewById(R.id.tv_one_name);

        }
    }


    public void removeData(int position) {
        mDatas.remove(position);
        // Notifies only the removed row, so the other rows are not rebound.
        notifyItemRemoved(position);
    }
}
