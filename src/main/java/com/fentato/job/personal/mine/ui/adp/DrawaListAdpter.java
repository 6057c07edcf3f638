/*
 * Shows a list of withdrawal records in a RecyclerView, with one item_drawalist row per
 * DrawalistBean. updateList swaps in a new list and redraws every row. onBindViewHolder fills each
 * row with the relative creation date, the amount with a leading plus sign, and a status label.
 * Each holder keeps the text colors its layout started with, so a reused row that showed a failed
 * record can go back to its default colors.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.DrawalistBean;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawaListAdpter extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before updateList runs. updateList then replaces it with
     * the caller's own list object rather than a copy.
     */
    private List<DrawalistBean> mDatas = new ArrayList<>();


    public DrawaListAdpter(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drawalist, parent, false);
        return new DrawaListHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DrawaListHolder drawaListHolder = (DrawaListHolder) holder;
        DrawalistBean drawalistBean = mDatas.get(position);
        UIUtil.setTxt(drawaListHolder.tv_jf_date, RelativeDateUtil.format(drawalistBean.getCreateTime()));
        UIUtil.setTxt(drawaListHolder.tv_jf_money, "+"+drawalistBean.getMoney());
        // A recycled holder may still have the red colors or the hidden label of an earlier row.
        // Visibility and both colors are therefore reset to the layout defaults before the status
        // is checked.
        drawaListHolder.tv_jf_status.setVisibility(View.VISIBLE);
        drawaListHolder.tv_jf_status.setTextColor(drawaListHolder.statusColors);
        drawaListHolder.tv_jf_money.setTextColor(drawaListHolder.moneyColors);
        // Status 1 shows "审核中" (under review) in the default color. Status 3 shows "提现失败"
        // (withdrawal failed) and turns both the label and the amount red. Any other status hides
        // the label with INVISIBLE, which keeps its space in the row.
        if (drawalistBean.getStatus() == 1) {
            drawaListHolder.tv_jf_status.setText("审核中");

        } else if (drawalistBean.getStatus() == 3) {
            drawaListHolder.tv_jf_status.setText("提现失败");
            drawaListHolder.tv_jf_status.setTextColor(mContext.getResources().getColor(R.color.my_red));
            drawaListHolder.tv_jf_money.setTextColor(mContext.getResources().getColor(R.color.my_red));


        } else {
            drawaListHolder.tv_jf_status.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class DrawaListHolder extends RecyclerView.ViewHolder {
       TextView tv_jf;
       TextView tv_jf_date;
       TextView tv_jf_money;
       TextView tv_jf_status;
       /**
        * Both color lists are read once from the freshly inflated views, before any bind changes
        * them. onBindViewHolder uses them to restore the default colors.
        */
       ColorStateList statusColors;
       ColorStateList moneyColors;

        DrawaListHolder(View inflate) {
            super(inflate);
            tv_jf=inflate.findViewById(R.id.tv_jf);
            tv_jf_date=inflate.findViewById(R.id.tv_jf_date);
            tv_jf_money=inflate.findViewById(R.id.tv_jf_money);
            tv_jf_status=inflate.findViewById(R.id.tv_jf_status);
            statusColors=tv_jf_status.getTextColors();
            moneyColors=tv_jf_money.getTextColors();

        }
    }
    /**
     * A null list is ignored, and the current rows stay as they are.
     */
    public void updateList(List<DrawalistBean> drawalistBeans) {
        if (drawalistBeans == null) {
            return;
        }
        mDatas = drawalistBeans;
        notifyDataSetChanged();

    }
}
