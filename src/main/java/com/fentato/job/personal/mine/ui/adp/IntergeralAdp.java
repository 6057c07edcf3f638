/*
 * Shows points records as item_intergeral rows with the business type name, the creation time as
 * given, and a signed total. updateList swaps in the caller's list and redraws. Each bind sets the
 * sign and color from busiType and hides the divider under the last row.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.IntergeralBean;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class IntergeralAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Empty until updateList runs. After that it is the caller's own list object.
     */
    private List<IntergeralBean> mDatas = new ArrayList<>();

    public IntergeralAdp(Context context) {
        this.mContext = context;

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_intergeral, parent, false);
        return new IntgealHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        IntergeralBean intergeralBean = mDatas.get(position);
        IntgealHolder intgealHolder = (IntgealHolder) holder;
        UIUtil.setTxt(intgealHolder.tv_interger_type, intergeralBean.getBusiTypeName());
        UIUtil.setTxt(intgealHolder.tv_time, intergeralBean.getCreateTime());
        // busiType 2 is shown as a deduction
        if (intergeralBean.getBusiType() != 2 ) {
            // Every busiType other than 2 shows a plus sign in black, so a total of 50 reads "+
            // 50". busiType 2 reads "- 50" in red_normal.
            UIUtil.setTxt(intgealHolder.tv_interger_money, "+ " + intergeralBean.getTotalNum());
            intgealHolder.tv_interger_money.setTextColor(mContext.getResources().getColor(R.color.black));

        } else {
            UIUtil.setTxt(intgealHolder.tv_interger_money, "- " + intergeralBean.getTotalNum());
            intgealHolder.tv_interger_money.setTextColor(mContext.getResources().getColor(R.color.red_normal));

        }
        // Only the last row hides its divider. With four records, position 3 gives 3 + 1 == 4. The
        // else branch is needed because a recycled holder may have been the last row before.
        if (position + 1 == mDatas.size()) {
            intgealHolder.tv_line.setVisibility(View.GONE);
        } else {
            intgealHolder.tv_line.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class IntgealHolder extends RecyclerView.ViewHolder {

        TextView tv_interger_type;
        TextView tv_time;
        TextView tv_interger_money;
        TextView tv_line;
        public IntgealHolder(@NonNull View itemView) {
            super(itemView);
            tv_interger_type=itemView.findViewById(R.id.tv_interger_type);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_interger_money=itemView.findViewById(R.id.tv_interger_money);
            tv_line=itemView.findViewById(R.id.tv_line);
        }
    }




    /**
     * The parameter shadows the field, so the assignment needs this.mDatas. A null list is
     * ignored.
     */
    public void updateList(List<IntergeralBean> mDatas) {
        if (mDatas ==null) {
            return;
        }
        this.mDatas = mDatas;
        notifyDataSetChanged();

    }

}
