/*
 * Lists CompanyDetail entries as rows that show the company name and address, and passes the
 * tapped entry to an optional ItemClickListener. The backing list starts empty. addList appends to
 * it and updateList swaps in the caller's list; both rebind every row, while removeData drops one
 * row with an item-removed notice. Every row has view type 1, so creation and binding only handle
 * that case.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * After updateList this field is the caller's own list, so a later addList appends into that
     * list and removeData removes from it.
     */
    private List<CompanyDetail> mDatas = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public SelectCompanyAdp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is read when the tap happens, so setOnItemClickListener may be called after
        // rows are bound. The item passed is the one at the row's current layout position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.click(v, mDatas.get(currentPosition));
                }

            }
        });

        // getItemViewType returns 1 for every position, so this branch binds every row; the
        // default case leaves a row's texts as they were.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                SelectOneHolder viewHolder = (SelectOneHolder) holder;
                CompanyDetail detail = mDatas.get(position);
                UIUtil.setTxt(viewHolder.tv_third_address, detail.getAddress());
                UIUtil.setTxt(viewHolder.tv_third_name, detail.getCompanyName());
                break;
            default:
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
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_company, parent, false);
                return new SelectOneHolder(view);
        }
        return null;
    }

    public void addList(List<CompanyDetail> mDatas) {
        if (this.mDatas == null) {
            return;
        }

        this.mDatas.addAll(mDatas);
        // A full rebind is used rather than a range-inserted notice, so every visible row is
        // redrawn even when only new rows were appended.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateList(List<CompanyDetail> mDatas) {
        // A null argument leaves the current rows in place and sends no notice.
        if (mDatas == null) {
            return;
        }

        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must lie in 0..size-1 or List.remove throws IndexOutOfBoundsException;
        // notifyItemRemoved animates the row out and shifts later rows without a full rebind.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_third_name, tv_third_address;

        SelectOneHolder(View itemView) {
            super(itemView);
            tv_third_name = (TextView) itemView.findViewById(R.id.tv_third_name);
            tv_third_address = (TextView) itemView.findViewById(R.id.tv_third_address);
        }
    }

    public interface ItemClickListener {
        void click(View v, CompanyDetail detail);
    }
}
