/*
 * Shows DicCode names as RadioButton rows, and the row at checkedPositon is drawn with the check
 * background and theme color. Taps are only reported to the ItemClickListener, with the position
 * the row was bound at. The highlight moves when the caller calls check, and clearAllSelect puts
 * it back on row 0. The list given to the constructor is held by reference, and no method here
 * changes it.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.util.UIUtil;

import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DicCode> mDatas;
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first row is drawn checked until check picks another; a value outside
     * 0..size-1 leaves every row unchecked.
     */
    private int checkedPositon = 0;

    public SelectorAdapter(Context mContext, List<DicCode> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the value captured at this bind, not the layout position read at
                    // tap time, and the tap does not move the highlight itself.
                    itemClickListener.click(v, position);
                }
            }
        });

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                CompanyHolder holders = (CompanyHolder) holder;
                DicCode code = mDatas.get(position);
                UIUtil.setTxt(holders.tvName, code.getName());

                // Both branches set background and text color, because a recycled RadioButton
                // keeps whatever the previous row it showed was given.
                if (checkedPositon == position) {
                    holders.tvName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_check));
                    holders.tvName.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                } else {
                    holders.tvName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_uncheck));
                    holders.tvName.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_selector, parent, false);
                CompanyHolder comHolder = new CompanyHolder(view);
                return comHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class CompanyHolder extends RecyclerView.ViewHolder {
        RadioButton tvName;

        CompanyHolder(View itemView) {
            super(itemView);
            tvName = (RadioButton) itemView.findViewById(R.id.tvName);
        }
    }

    public void clearAllSelect() {
        // Resets to 0, so row 0 shows as checked rather than no row.
        checkedPositon = 0;
        notifyDataSetChanged();
    }

    public void check(int positon) {
        // Rebinds every row so the old checked row is redrawn unchecked.
        checkedPositon = positon;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void click(View v, int postion);
    }
}
